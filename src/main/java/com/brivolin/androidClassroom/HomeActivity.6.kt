package com.brivolin.androidClassroom

import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import avatar.AvatarDrawable
import app.classroom.util.BaseActivity
import app.binding.MenuBinding
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.fragment.CallbackTask
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.model.PermissionsModel
import app.api.AppHelper
import app.api.FilesCallback
import handlers.PageChangeHandler
import helpers.CollectionUtils
import helpers.RoleFormatter
import imaging.ImageOptions
import media.MediaItem
import presenter.HealthCheckPresenter
import receiver.DownloadReceiver
import java.util.Timer
import ui.DrawableUtils
import views.ViewSizeUtils

class HomeActivity : BaseActivity(), View.OnTouchListener, View.OnClickListener, FilesCallback {
    var contentLayout: LinearLayout? = null
    var currentFragment: NetworkAwareFragment? = null
    var hasLocationsLoaded: Boolean = false

    var progressDialog: ProgressDialog? = null

    var avatarDrawable: AvatarDrawable? = null

    var requestCode: Int = 0
    var pendingRequest: HealthCheckPresenter? = null
    var filePath: String? = null
    var selectedMedia: MediaData? = null
    var wasPaused: Boolean = false

    var refreshTimer: Timer? = null
    var broadcastReceiver: DownloadReceiver? = null

    lateinit var menuBinding: MenuBinding

    var availableHeight: Int = 0

    companion object {
        val IconSizeLarge: Int = x4_2.o(0, 46F)
        val DIVIDER_HEIGHT: Int = x4_2.o(0, 1F)
    }

    override fun onDestroy() {
        // The receiver is unregistered only if one was set, before the superclass teardown.
        broadcastReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        refreshTimer?.run {
            cancel()
            purge()
            refreshTimer = null
        }
    }

    override fun onResume() {
        super.onResume()

        // Metadata and extra data are loaded only when missing, so a resume with a filled session
        // makes no new requests.
        if(getSession().getUserMetadata() == null) {
            loadMetadata()
        }
        if (getSession().getExtraData() == null)
            fetchUserData(false)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (wasPaused)
            wasPaused = false

        // The flag is cleared before popping, so the pop runs once per time the flag is set.
        if (hasLocationsLoaded) {
            hasLocationsLoaded = false
            dismissKeyboardAndPop()
        }

        // Any timer left over is cancelled first, so repeated resumes never leave two timers
        // scheduling the same task.
        refreshTimer?.run {
            cancel()
            purge()
            refreshTimer = null
        }

        refreshTimer = Timer()
        // The first run happens at once, then every 2 minutes (2 * 60 * 1000 = 120000 ms). onPause
        // cancels this timer, so nothing runs while the screen is paused.
        refreshTimer?.schedule(CallbackTask(this@HomeActivity, 4), 0, 2 * 60 * 1000L)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when(motionEvent.action ) {
            MotionEvent.ACTION_DOWN -> {
                when(view.id) {
                    R.id.rlCheckInHistory,
                    R.id.rlCheckInRequests,
                    R.id.rlChecklists,
                    R.id.rlClassroom,
                    R.id.rlDailyActivity,
                    R.id.rlDailySummary,
                    R.id.rlDesktopMode,
                    R.id.rlEventCal,
                    R.id.rlGallery,
                    R.id.rlHealth,
                    R.id.rlKnowledgeBase,
                    R.id.rlLogout,
                    R.id.rlMaintenance,
                    R.id.rlMessages,
                    R.id.rlMilestones,
                    R.id.rlQueue,
                    R.id.rlQuickMedia,
                    R.id.rlReports,
                    R.id.rlSettings,
                    R.id.rlTracker -> {
                        // Returning false on a menu row leaves the event unconsumed, so the row's
                        // click handling still runs. The highlight is cleared again on UP or
                        // CANCEL.
                        highlightMenuItem(view.id)
                        return false
                    }
                    else -> highlightMenuItem(-1)
                }
            }
            MotionEvent.ACTION_UP -> {
                highlightMenuItem(-1)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                highlightMenuItem(-1)
            }
        }

        // Events not handled in a branch above go to the activity's own touch handling.
        return onTouchEvent(motionEvent)
    }

    override fun onFilesSelected(files: MutableList<*>) {
        // Only the first selected item is used, and an empty list changes nothing. If cropping
        // fails, selectedMedia becomes null but filePath keeps the new path.
        if(files.isNotEmpty()) {
            val item = files[0] as MediaItem
            try {
                filePath = item.path
                selectedMedia = MediaData(cropImage(filePath!!),
                    item.type, false, null)
            } catch(e: Exception) {
                selectedMedia = null
            }
        }
    }

    fun fetchUserData(noHistory: Boolean) {
        getRepository().fetchHomeScreenProgress(
            PageChangeHandler(this@HomeActivity, 24),
            noHistory, this@HomeActivity)
    }

    fun updateMenuIcon() {
        val ulID = getSession().getUserMetadata()?.currentRoomId

        // The check-in icon is used only when the session's current room equals the metadata room.
        // A missing metadata room is compared as null.
        val suitableIcon = if(getSession().getCurrentRoomId() == ulID) {
            R.mipmap.ic_menu_checkin
        } else {
            R.mipmap.ic_menu_roomview
        }

        val curDrawable = DrawableUtils.getDrawable(this, suitableIcon)
        menuBinding.roomIcon.setImageDrawable(curDrawable)
    }

    fun bindUserInfo() {
        val userData = getSession().getUserMetadata()
        val currentLocation = if(userData != null && userData.locations != null)
            CollectionUtils.firstOrNull(userData.locations) else null

        // With no first location, loadAccountData runs and none of the menu views are updated on
        // this call.
        if(currentLocation == null) {
            loadAccountData(true)
            return
        }

        val userMeta = getSession().getUserMetadata()
        if(userMeta != null) {
            with(userMeta) {
                val fullName = "$fname $lname"
                menuBinding.userName.text = fullName
                menuBinding.userRole.text = RoleFormatter.format(role)
                // When checkIn is empty, the avatar gets a color filter and no time is shown.
                // Otherwise the filter is cleared and the formatted time is shown.
                if("" == checkIn) {
                    AppHelper.applyColorFilter(menuBinding.avatar, true)
                    menuBinding.checkInTime.text = ""
                } else {
                    menuBinding.avatar.clearColorFilter()
                    menuBinding.checkInTime.text = AppHelper.formatTime(checkIn)
                }
                menuBinding.profileBadge.setVisibility(View.GONE)
                getMainContainer().menuBadge.setVisibility(View.GONE)

                // The drawable is created once and then renamed on later binds. The signed-out
                // branch below always replaces it.
                if(avatarDrawable == null) {
                    avatarDrawable = AvatarDrawable(fname, menuBinding.avatar.size, lname)
                }
                avatarDrawable!!.setName(fname, lname)
                avatarDrawable!!.setColor(resources.getColor(R.color.bg_teacher_avatar, null))

                Glide.d(applicationContext).n().M(photo).g(ImageOptions.DEFAULT).c()
                    .t(avatarDrawable)
                    .J(menuBinding.avatar)

                // The location switch is shown only when the user has more than one location.
                ViewSizeUtils.setVisible(menuBinding.locationSwitch,
                    locations.size > 1)
            }
        } else {
            menuBinding.userName.text = ""
            menuBinding.userRole.text = ""
            menuBinding.checkInTime.text = ""
            menuBinding.profileBadge.setVisibility(View.GONE)
            getMainContainer().menuBadge.setVisibility(View.GONE)

            // With no user metadata, placeholder initials are used and the avatar image is
            // cleared.
            avatarDrawable = AvatarDrawable("K", menuBinding.avatar.size, "T")
            avatarDrawable!!.setName("K", "T")
            avatarDrawable!!.setColor(resources.getColor(R.color.bg_teacher_avatar, null))

            menuBinding.avatar.setImageDrawable(null)

            ViewSizeUtils.hide(menuBinding.locationSwitch)
        }

        var content = 7
        try {
            val location = getSession().getCurrentLocation()
            val permissions: PermissionsModel? = location?.permissions

            ViewSizeUtils.setVisible(getMainContainer().rlClassroom,
                permissions != null && permissions.classroom)

            ViewSizeUtils.setVisible((getMainContainer().rlHealth as RelativeLayout),
                permissions != null && permissions.health)

            ViewSizeUtils.show((getMainContainer().rlGeneral as RelativeLayout))

            content += 1

            ViewSizeUtils.setVisible((getMainContainer().rlReports as RelativeLayout),
                permissions != null && permissions.reports)

            ViewSizeUtils.setVisible(getMainContainer().rlChecklists,
                permissions != null && permissions.checklists)

            ViewSizeUtils.setVisible((getMainContainer().rlAttendance as RelativeLayout),
                permissions != null && permissions.attendance)

            ViewSizeUtils.setVisible((getMainContainer().rlMaintenance as RelativeLayout),
                permissions != null && permissions.maintenance)

            ViewSizeUtils.hide((getMainContainer().rlDisabled as RelativeLayout))
            ViewSizeUtils.hide(getMainContainer().rlUnavailable)
            ViewSizeUtils.hide(getMainContainer().rlInactive)

            ViewSizeUtils.setVisible(getMainContainer().rlDailyActivity,
                permissions != null && permissions.daily_activity)

            ViewSizeUtils.show(getMainContainer().rlBasic)

            content += 1

            ViewSizeUtils.setVisible((getMainContainer().rlMilestones as RelativeLayout),
                permissions != null && permissions.milestones)

            // Each granted permission adds one row, matching the setVisible calls above. The count
            // starts at 7, plus General and Basic, so it ranges from 9 with no permissions to 17
            // with all eight. If an exception is thrown partway, the count keeps only the rows
            // added before it.
            content += if(permissions != null && permissions.classroom) 1 else 0

            content += if(permissions != null && permissions.health) 1 else 0

            content += if(permissions != null && permissions.reports) 1 else 0

            content += if(permissions != null && permissions.checklists) 1 else 0

            content += if(permissions != null && permissions.attendance) 1 else 0

            content += if(permissions != null && permissions.maintenance) 1 else 0

            content += if(permissions != null && permissions.daily_activity) 1 else 0

            content += if(permissions != null && permissions.milestones) 1 else 0

        } catch(e: Exception) { e.printStackTrace() }

        // Height left after the header, three dividers and the counted rows, but at least one row high
        val defaultPadding = DIVIDER_HEIGHT * 3 + (content * IconSizeLarge + menuBinding.menuHeader.height)

        // Example: if availableHeight is 1000 and defaultPadding is 900, the spacer gets 100. If
        // the result is below IconSizeLarge, including negative values, the spacer is set to
        // IconSizeLarge.
        val result = availableHeight - defaultPadding

        x4_2.D(
            getMainContainer().spacer,
            if(result < IconSizeLarge) IconSizeLarge else result
        )
    }
}
