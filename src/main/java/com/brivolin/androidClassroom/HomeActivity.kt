/*
 * Runs the signed-in home screen: a drawer menu with feature rows, location, room and program
 * pickers, a list of the other stored accounts, and a container that shows one feature fragment at
 * a time. onCreate inflates the bindings and sets up the rows, then after the first layout
 * measures the menu frame, draws the menu, shows the first fragment and starts the PIN and
 * check-in prompts. refreshMenu reads the user metadata, location and room held by authManager and
 * rebuilds rows only when they differ from the copies kept in locations, locationModel and
 * currentRoom, while requestCode picks which panels are visible. Row clicks reach onClick, which
 * records selectedMenuId, redraws highlights and calls showFragment. An account switch goes
 * through handleLoginResult, which clears the selection state before drawing again, and onResume
 * schedules a repeating refresh task that onPause cancels.
 */
package com.brivolin.androidClassroom

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.api.AppGlobal
import app.api.AppHelper
import app.api.FilesCallback
import app.api.FontManager
import app.binding.HomeBinding
import app.binding.MenuBinding
import databinding.MenuItemBinding
import app.classroom.core.ui.avatar.AvatarDrawable
import account.AccountLoadCallback
import app.classroom.util.BaseActivity
import app.classroom.util.HomeActivityLookup
import app.classroom.util.HomeClickListener
import app.classroom.util.HomeDialogRunnable
import app.classroom.util.HomeDrawerToggle
import app.classroom.util.HomeResultHandler
import app.classroom.util.HomeSyncCoroutine
import app.classroom.util.MainViewModel
import metadata.MetadataCallback
import app.classroom.util.MillisCountPair
import app.classroom.util.PinResultHandler
import app.classroom.util.RoomSelectClickListener
import toast.ToastTask
import app.common.FunctionHub
import app.dispatch3.PageChangeHandler
import app.gallery.MediaItem
import app.home.MilestonesFragment3
import app.home.SharedCounters
import app.list.ActionClickListener2
import app.model.RoomInfo
import app.session.AccountRepository
import app.session.LambdaDispatcher
import app.session.LoginSession
import app.session.LoginSessionRepositoryImpl
import app.util.AppState
import app.util.MediaPicker
import app.util.MediaPickerCallback
import app.util.StringUtils
import app.util.ViewSizeUtils
import app.util.ViewFinder
import com.bumptech.glide.Glide
import listeners.ItemClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.MainActivity.ProgramItem
import com.brivolin.androidClassroom.fragment.AccountSettingsFragment
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
import com.brivolin.androidClassroom.fragment.CallbackTask
import com.brivolin.androidClassroom.fragment.CheckInFragment
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment
import com.brivolin.androidClassroom.fragment.ChecklistsFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2
import com.brivolin.androidClassroom.fragment.EventTrackerFragment
import com.brivolin.androidClassroom.fragment.FormsFragment
import com.brivolin.androidClassroom.fragment.GalleryFragment
import com.brivolin.androidClassroom.fragment.HealthFragment
import com.brivolin.androidClassroom.fragment.InboxFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.fragment.MaintenanceFragment
import com.brivolin.androidClassroom.fragment.QueueFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.LoginUserData
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.model.PermissionsModel
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.androidClassroom.popup.UpdatePINPopupView
import com.brivolin.androidClassroom.popup.UserCheckInPopupView
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import com.frontegg.android.FronteggApp
import com.frontegg.android.exceptions.FronteggException
import com.google.gson.Gson
import com.soundcloud.android.crop.CropImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.Timer
import app.util.FileUtils
import app.util.LayoutHelper

/**
 * Implements the touch and click listeners for the menu rows itself, so every row handler is
 * dispatched by view id in onTouch and onClick, and FilesCallback so picked media arrives in
 * onFilesSelected.
 */
class HomeActivity : BaseActivity(), View.OnTouchListener, View.OnClickListener, FilesCallback {
    /**
     * Scoped to this activity by viewModels(); sharedViewModel returns this same instance.
     */
    val viewModel: MainViewModel by viewModels()
    /**
     * Icon views of the location rows, in the same order as locations, so selectedLocationIndex
     * addresses both; refreshMenu clears all icons and marks only the selected one.
     */
    val locationViews = ArrayList<ImageView>()
    /**
     * Holds the other stored sessions (the result of otherUsers), not locations; refreshMenu
     * redraws the user list only when a fresh otherUsers differs from it, and refreshUserList
     * treats null as an empty list.
     */
    var cachedLocationList: List<LoginSession>? = null
    /**
     * Chooses between the on and off toggle images in updateMenuToggle.
     */
    var menuToggleOn = true
    /**
     * Path of the last picked file; onFilesSelected puts the previous value back when cropping
     * cannot start.
     */
    var filePath: String? = null
    /**
     * Index into checkedInList and roomList for the room being viewed; starts at 1 and
     * handleLoginResult resets it to 1, and refreshMenu replaces it with
     * authManager.currentRoomIndex when the room changes.
     */
    var selectedRoomIndex = 1
    var isRefreshing = false
    /**
     * Set by dismissKeyboardAndPop when a pop could not run because the fragment state was already
     * saved; onResume clears it and pops then.
     */
    var hasLocationsLoaded = false
    var hasRoomsLoaded = false
    var isActive = false
    var wasPaused = false
    @JvmField
    var currentFragment: NetworkAwareFragment? = null
    /**
     * Dialog shown while work runs.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Locations as last drawn into the menu; refreshMenu rebuilds the location rows only when the
     * metadata list is not equal to this.
     */
    var locations: List<LocationModel> = emptyList()
    /**
     * Holds the program entries rather than a history: the position of each entry is its program
     * index, used by the program rows and in the room title.
     */
    val fragmentHistory = ArrayList<ProgramItem>()
    var contentLayout: LinearLayout? = null
    /**
     * Menu mode read by refreshMenu: 1 shows the secondary panel, 2 opens the location list, 3
     * opens the room list, 4 opens the program list, and any other value shows the collapsed room
     * title; 0 alone also shows defaultModeView and the content overlay.
     */
    var requestCode = 0
    /**
     * Unregistered in onDestroy when set.
     */
    var broadcastReceiver: BroadcastReceiver? = null
    /**
     * A synchronized Lazy whose initializer is HomeActivityLookup(this, 0); it is typed Any, so
     * the repository getter casts it back to Lazy<AccountRepository> on every read.
     */
    val lazyLock: Any = lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeActivityLookup(this, 0))
    /**
     * Created once in bindUserInfo and renamed on later calls, so the same placeholder serves the
     * menu avatar each time.
     */
    var avatarDrawable: AvatarDrawable? = null
    var errorOverlay: AvatarDrawable? = null
    lateinit var navBinding: MenuItemBinding
    lateinit var binding: HomeBinding
    lateinit var menuBinding: MenuBinding
    var locationModel: LocationModel? = null
    /**
     * Icon views of the room rows, one per checkedInList entry in the same order.
     */
    val roomList = ArrayList<ImageView>()
    /**
     * Rooms of the current location with their header entries; refreshMenu refills it whenever the
     * location changes.
     */
    val checkedInList = ArrayList<RoomModel>()
    /**
     * Room as last drawn; refreshMenu compares it with authManager.currentRoom by identity.
     */
    var currentRoom: RoomModel? = null
    /**
     * Added as the drawer listener in onCreate.
     */
    var drawerToggle: HomeDrawerToggle? = null
    /**
     * Result of the last pick: the crop output path plus the video flag.
     */
    var selectedMedia: MediaData? = null
    /**
     * Index into locations and locationViews, copied from authManager under AppGlobal.lock.
     */
    var selectedLocationIndex = 0
    /**
     * Id of the menu row treated as selected; highlightMenuItem looks it up in menuView, so it
     * must name a view there before any highlight call.
     */
    var selectedMenuId = -1
    /**
     * Index into fragmentHistory whose name is shown after the room name in the collapsed title.
     */
    var selectedProgramIndex = 0
    /**
     * Height of the menu frame in pixels; 400 only until onCreate measures the frame after its
     * first layout, and bindUserInfo sizes the spacer from it.
     */
    var availableHeight = 400
    val recentItems = ArrayList<Any>()
    lateinit var mediaPicker: MediaPicker
    var progressShowing = false
    var offlineMode = false
    var checkInPending = true
    /**
     * Timer for the periodic task; onResume replaces it and onPause cancels it, so at most one
     * runs while the screen is in front.
     */
    var refreshTimer: Timer? = null
    lateinit var menuLayout: LinearLayout
    var menuOpened = false
    var menuBusy = false
    lateinit var menuView: LinearLayout

    companion object {
        /**
         * Pixel sizes computed once through LayoutHelper.toPx when the companion is first loaded;
         * every row, icon and label in the menu is sized from these.
         */
        @JvmField val ROW_PADDING_LARGE = LayoutHelper.toPx(3, 18.0f)
        @JvmField val ROW_PADDING_SMALL = LayoutHelper.toPx(3, 12.0f)
        @JvmField val IconSizeLarge = LayoutHelper.toPx(0, 46.0f)
        @JvmField val BUTTON_SIZE = LayoutHelper.toPx(3, 105.0f)
        @JvmField val DIVIDER_HEIGHT = LayoutHelper.toPx(0, 1.0f)
        @JvmField val ICON_SIZE = LayoutHelper.toPx(0, 21.5f)
        @JvmField val LABEL_TEXT_SIZE = LayoutHelper.toPx(1, 25.0f)
        /**
         * PaddingSmall and PaddingMedium are both 16 scaled units; PaddingSmall sizes the logos in
         * the center and room rows.
         */
        @JvmField val PaddingSmall = LayoutHelper.toPx(0, 16.0f)
        @JvmField val PaddingMedium = LayoutHelper.toPx(0, 16.0f)
        @JvmField val PaddingTiny = LayoutHelper.toPx(0, 6.0f)
        private const val TAG = "HomeActivity"

        /**
         * Turns one DownloadManager row into a snackbar: successful downloads offer an Open action
         * on the local file, failed ones show the reason name, and any other status shows nothing.
         * The cursor must already be positioned on the row; pair.count picks the kind of material
         * shown.
         */
        fun showDownloadStatus(
            activity: HomeActivity,
            cursor: Cursor,
            pair: MillisCountPair
        ) {
            // The status and reason columns are those of DownloadManager; reason is only used when
            // the status is a failure.
            val status = cursor.getInt(cursor.getColumnIndex("status"))
            val reason = cursor.getInt(cursor.getColumnIndex("reason"))
            // The local file URI feeds both the shown file name (its last path segment) and the
            // Open action.
            val uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri")))
            val fileName = uri.lastPathSegment
            val mime = cursor.getString(cursor.getColumnIndexOrThrow("media_type"))
            // Icon by pair.count: 1 gives the lessons icon, 2 the printer icon, and 0 or any other
            // value keeps the flashcard icon; for example, a count of 2 gives the printer icon
            // with the printables label.
            var iconRes = R.drawable.ic_flashcard
            if (pair.count != 0) {
                iconRes = if (pair.count != 1) {
                    if (pair.count == 2) R.drawable.ic_printer else iconRes
                } else {
                    R.drawable.ic_lessons
                }
            }
            val message: String
            when (status) {
                // DownloadManager.STATUS_SUCCESSFUL
                8 -> {
                    // Label by the same count, with a plain fallback for counts above 2, followed
                    // by a space and the downloaded text.
                    var label: String
                    label = when (pair.count) {
                        0 -> activity.getString(R.string.strFlashcards)
                        1 -> activity.getString(R.string.strEducatorGuide)
                        2 -> activity.getString(R.string.strPrintables)
                        else -> "Unknown"
                    }
                    label += "${" "}${activity.getString(R.string.strDownloaded)}"

                    // The open action gets the file URI, its MIME type from media_type, and the
                    // mode value 3; a null file name shows as an empty subtitle.
                    val snack = FunctionHub.showSnackbar(
                        activity.binding.root,
                        iconRes,
                        label,
                        fileName ?: "",
                        null,
                        activity.getString(R.string.strOpen),
                        ActionClickListener2(
                            uri,
                            activity,
                            mime,
                            3
                        )
                    )
                    snack?.show()
                }

                // DownloadManager.STATUS_FAILED
                16 -> {
                    // Maps the DownloadManager error constant to its own name; a reason not in the
                    // list gives an empty message.
                    message = when (reason) {
                        DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                        DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
                        DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
                        DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
                        DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
                        DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
                        DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
                        DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
                        DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
                        else -> ""
                    }
                    // Failure snackbar uses a gray color and a plain OK button with no action.
                    val color = activity.getColor(R.color.colorGray1)

                    val snack = FunctionHub.showSnackbar(
                        activity.binding.root,
                        iconRes,
                        "STATUS_FAILED",
                        message,
                        color,
                        activity.getString(R.string.strOK),
                        null
                    )
                    snack?.show()
                }
            }
        }

        /**
         * Applies a sign-in result: setUserMetadata returns a positive value on success, and -1,
         * -2 and -3 each refresh the stored tokens and show their own message code; 0 or values
         * below -3 change nothing.
         */
        fun handleLoginResult(homeActivity: HomeActivity, data: LoginUserData) {
            // The true flag is passed through to setUserMetadata with the new metadata; everything
            // after depends on its return code.
            val result = homeActivity.authManager.setUserMetadata(data.userMeta, true)
            if (result > 0) {
                homeActivity.authManager.userEmail = data.email
                homeActivity.authManager.userPassword = data.password
                homeActivity.authManager.token = data.token
                // Emptying locations and nulling locationModel makes the comparisons in
                // refreshMenu fail, so the following refreshMenu call rebuilds the location and
                // room rows for the new account.
                homeActivity.locations = emptyList()
                homeActivity.locationModel = null
                homeActivity.selectedLocationIndex = 0
                homeActivity.checkedInList.clear()
                homeActivity.currentRoom = null
                // Same starting value as the field, so the room selection restarts as on a fresh
                // screen.
                homeActivity.selectedRoomIndex = 1
                homeActivity.bindUserInfo()
                homeActivity.refreshMenu()
                // Cleared first so showFragment cannot skip the classroom screen as already shown.
                homeActivity.currentFragment = null
                // The classroom row is highlighted and recorded as selected before the fragment is
                // shown.
                homeActivity.mainContainer.sectionFour.setBackgroundResource(R.drawable.menu_background)
                homeActivity.selectedMenuId = R.id.rlClassroom
                homeActivity.showFragment(ClassroomFragment(), false)
                // Set again so the check-in popup can be offered to the new account once its PIN
                // step is done.
                homeActivity.checkInPending = true
                homeActivity.ensurePinSet()
            } else if (result == -1) {
                // On each failure code the stored session of the current email gets a token
                // refresh attempt, the progress dialog is hidden and the code is shown.
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-005a")
            } else if (result == -2) {
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-006a")
            } else if (result == -3) {
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-007a")
            }
        }

        /**
         * Reloads the signed-in account's metadata: a dialog is shown on the main thread, then the
         * session request uses the current token and AccountLoadCallback receives the success
         * message and the silent flag.
         */
        fun loadAccountData(
            homeActivity: HomeActivity,
            isSilent: Boolean = false,
            successMessage: String? = null
        ) {
            homeActivity.runOnUiThread(HomeDialogRunnable(homeActivity, 0))
            homeActivity.settings.requestSession(
                homeActivity.authManager.token,
                AccountLoadCallback(homeActivity, successMessage, isSilent)
            )
        }
    }

    /**
     * Back handling: hides the keyboard, then pops one fragment only when at least two back-stack
     * entries exist, so the first screen always stays and back never leaves this screen from here.
     */
    fun dismissKeyboardAndPop() {
        val focusedView = currentFocus
        if (focusedView != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            val size = supportFragmentManager.fragments.size
            val backCount = supportFragmentManager.backStackEntryCount
            // Example: after classroom then settings the stack holds two entries, so back pops to
            // classroom; with only classroom there is one entry and nothing happens.
            if (backCount >= 2 && size >= 1) {
                // A pop after the state is saved is not allowed by the fragment manager, so the
                // request is remembered and onResume performs it.
                if (supportFragmentManager.isStateSaved) {
                    hasLocationsLoaded = true
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * Offers the check-in popup at most once per pending flag: only when the metadata has no
     * check-in value and a location is known, listing classrooms on one tab and common rooms on
     * the other.
     */
    fun showCheckInPopup() {
        if (checkInPending) {
            val account = authManager.userMetadata
            val todayCheckIn = account?.checkIn
            // A null or blank check-in value means the user has not checked in yet.
            if (todayCheckIn == null || todayCheckIn.isBlank()) {
                if (locationModel != null) {
                    // The popup lists RoomInfo items.
                    val classrooms = ArrayList(RoomInfo.fromModels(locationModel!!.classrooms))
                    // Wrapped in ArrayList because putParcelableArrayListExtra only accepts an
                    // ArrayList.
                    val commonRooms = ArrayList(RoomInfo.fromModels(locationModel!!.commonrooms))
                    val intent = Intent(this, UserCheckInPopupView::class.java)
                    intent.putExtra("title", getString(R.string.strWantCheckin))
                    intent.putExtra("first_tab", getString(R.string.strClassrooms))
                    intent.putExtra("second_tab", getString(R.string.strCommonAreas))
                    // bottom, like the other extras, is read by UserCheckInPopupView.
                    intent.putExtra("bottom", true)
                    intent.putParcelableArrayListExtra("first_data", classrooms)
                    intent.putParcelableArrayListExtra("second_data", commonRooms)
                    // The popup result goes to HomeResultHandler with mode 1.
                    launcher.launch(intent, HomeResultHandler(this, 1))
                }
            }
        }
        // Cleared on every path, including no metadata or no location, so later calls show nothing
        // until handleLoginResult sets it again.
        checkInPending = false
    }

    /**
     * Makes sure the current account has a PIN before the check-in prompt: without a stored
     * session for the email nothing is shown, without a PIN a PIN popup opens, otherwise the
     * check-in popup is tried.
     */
    fun ensurePinSet() {
        val repository = repository
        val email = authManager.userEmail
        // Relies on the repository being LoginSessionRepositoryImpl; a session is looked up by the
        // signed-in email.
        val session = (repository as LoginSessionRepositoryImpl).getByEmail(email) ?: return
        if (!session.hasPinCode) {
            // The note combines the note prefix and the invalid-PIN text with one space.
            val note = "${getString(R.string.strNote_)} ${getString(R.string.strNoteInvalidPin)}"
            val intent = Intent(this, UpdatePINPopupView::class.java)
            intent.putExtra("popup_style", 0)
            intent.putExtra("title", getString(R.string.strCreateYourPin))
            intent.putExtra("description", getString(R.string.strCreatePinDescription))
            // enable_cancel and easy_dismissible are both false, so the popup is meant to be
            // finished rather than dismissed; the session travels in user_data.
            intent.putExtra("enable_cancel", false)
            intent.putExtra("easy_dismissible", false)
            intent.putExtra("content1", getString(R.string.strUpdatePinDescription))
            intent.putExtra("content2", getString(R.string.strConfirmPin))
            intent.putExtra("note", note)
            intent.putExtra("user_data", session)
            // PinResultHandler gets the session and mode 3 for the result.
            launcher.launch(intent, PinResultHandler(session, this, 3))
        } else {
            showCheckInPopup()
        }
    }

    /**
     * Closes the drawer if it is open and puts the plain menu image back on the button.
     */
    fun closeMenu() {
        if (drawerLayout.isDrawerOpen(mainMenuFrame)) {
            drawerLayout.closeDrawer(mainMenuFrame)
            menuButton.setImageResource(R.mipmap.menu)
        }
    }

    /**
     * Starts a square crop of the file at source into a new temp JPEG and returns that output path
     * at once; the cropped image arrives through HomeResultHandler mode 2 after the crop screen
     * finishes, so the path exists before its content does.
     */
    fun cropImage(source: String): String {
        val srcFile = File(source)
        // With no temp file available the call throws instead of launching, and onFilesSelected
        // shows that message.
        val outputFile =
            FileUtils.createTempFileInTmp("Cropped_", ".jpg") ?: throw RuntimeException("No enough space to progress image")
        val inputUri = Uri.fromFile(srcFile)
        val outputUri = Uri.fromFile(outputFile)
        val intent = Intent()
        intent.data = inputUri
        intent.putExtra("output", outputUri)
        // aspect_x and aspect_y of 1 keep the crop square.
        intent.putExtra("aspect_x", 1)
        intent.putExtra("aspect_y", 1)
        intent.setClass(this, CropImageActivity::class.java)
        launcher.launch(intent, HomeResultHandler(this, 2))
        return outputFile.path
    }

    /**
     * Posts the hide through HomeDialogRunnable mode 2 so background callbacks may call it.
     */
    fun hideProgress() {
        runOnUiThread(HomeDialogRunnable(this, 2))
    }

    /**
     * These getters read the bindings on each access, so they only work after onCreate has set
     * binding, navBinding and menuBinding.
     */
    val menuButton: ImageView get() = navBinding.btnMenu as ImageView
    val locationContainer: LinearLayout get() = menuBinding.llLocationContainer
    val programContainer: LinearLayout get() = menuBinding.llProgramContainer
    val roomContainer: LinearLayout get() = menuBinding.llRoomContainer
    val userItemsContainer: LinearLayout get() = menuBinding.llUserItemsContainer
    /**
     * The first read runs the HomeActivityLookup initializer once; the synchronized mode makes
     * every thread get that same instance.
     */
    val repository: AccountRepository get() = (lazyLock as Lazy<AccountRepository>).value
    val drawerLayout: DrawerLayout get() = binding.drawerLayout
    val mainMenuFrame: FrameLayout get() = binding.mainMenuFrame
    val mainContainer: MenuBinding.MainContainerBinding get() = menuBinding.mainContainer
    /**
     * Other stored accounts: all saved sessions except those whose email equals the signed-in
     * email, built into a new list on every read.
     */
    val otherUsers: ArrayList<LoginSession>
        get() {
            val rv =
                ArrayList((repository as LoginSessionRepositoryImpl).getAll())
            val email = authManager.userEmail
            // Walks from the end so a removal never shifts an entry that is still to be checked;
            // example: sessions [a, b] with a signed in leave [b].
            var index = rv.size
            while (index >= 1) {
                if (email == (rv[index - 1] as LoginSession).email) {
                    rv.remove(rv[index - 1])
                }
                index--
            }
            return rv
        }
    val roomLayout: RelativeLayout get() = menuBinding.rlRoomContainer

    val sharedViewModel: MainViewModel get() = viewModel

    /**
     * Builds the screen in an order the getters need: main binding, navigation bar, then the menu
     * inflated into mainMenuFrame, before any row is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced here and again in onResume and onConfigurationChanged.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as MyApplication).homeActivity = this
        // The view model gets the current token before any fragment uses it.
        viewModel.updateAccessToken(authManager.token)
        navBinding = MenuItemBinding.inflateNavigation(layoutInflater, binding.navContainer)
        navBinding.btnMenu.setOnClickListener(this)
        menuBinding = MenuBinding.inflate(layoutInflater, mainMenuFrame, true)
        menuView = menuBinding.root
        // The picker is registered while the activity is created; what it picks comes back as
        // files, like the other file results of this screen.
        mediaPicker = MediaPicker(this, object : MediaPickerCallback {
            // Several picks are treated as JPEG images and a single pick as an MP4 video with the
            // video flag set; each size comes from File.length of the path.
            override fun onMultipleSelected(paths: List<String>, source: Int) {
                onFilesSelected(paths.map { MediaItem(0, 0, 0, 0L, File(it).length(), it, "image/jpeg", null, false) }.toMutableList())
            }

            override fun onSingleSelected(path: String, source: Int) {
                onFilesSelected(mutableListOf(MediaItem(0, 0, 0, 0L, File(path).length(), path, "video/mp4", null, true)))
            }
        })
        // Program entries in display order; their position is the program index of the room
        // title and of AppGlobal.programId.
        fragmentHistory.clear()
        // ProgramItem takes the name shown in rows and titles, its icon and its index; the entries
        // are added in index order, 0 to 4.
        fragmentHistory.add(ProgramItem("Show All", R.mipmap.program_showall, 0))
        fragmentHistory.add(ProgramItem("Before School", R.mipmap.program_infantsmorning, 1))
        fragmentHistory.add(ProgramItem("Daytime", R.mipmap.program_infantsdaytime, 2))
        fragmentHistory.add(ProgramItem("After School", R.mipmap.program_afterschool, 3))
        fragmentHistory.add(ProgramItem("Custom", R.mipmap.program_camp, 4))
        // The toggle draws the arrow drawable and listens to drawer slides once added below.
        drawerToggle = HomeDrawerToggle(this, DrawerArrowDrawable(this), drawerLayout)
        drawerLayout.addDrawerListener(drawerToggle!!)
        // Row sizing and listeners run now; the parts that depend on measured height wait for the
        // post below.
        setupMenuRows()
        // Connection changes switch offline mode.
        lifecycleScope.launch { HomeSyncCoroutine(this@HomeActivity).run() }
        // The menu heights depend on the measured frame, so the menu is built after the first
        // layout, and the first screen is shown with it.
        mainMenuFrame.post {
            // Measured height of the menu frame, which bindUserInfo needs for the spacer, so
            // refreshMenu and bindUserInfo run only after this.
            availableHeight = mainMenuFrame.height
            refreshMenu()
            bindUserInfo()
            // Maintenance users start on the maintenance screen and skip the check-in prompt,
            // since clearing checkInPending makes showCheckInPopup do nothing; everyone else
            // starts on the classroom screen.
            if ("maintenance" == authManager.userMetadata?.role) {
                selectedMenuId = R.id.rlMaintenance
                mainContainer.rlMaintenance.setBackgroundResource(R.drawable.menu_background)
                showFragment(MaintenanceFragment(), false)
                checkInPending = false
            } else {
                selectedMenuId = R.id.rlClassroom
                mainContainer.rlClassroom.setBackgroundResource(R.drawable.menu_background)
                showFragment(ClassroomFragment(), false)
            }
            // Opened with a token alone (the re-entry route), the account is still loading: its
            // PIN and check-in step follows the load (AccountLoadCallback).
            if (authManager.userMetadata != null) ensurePinSet()
        }
    }

    /** A room move was stored: the user's data is read again so the menu shows where they are. */
    fun onLoginSuccess() {
        // Requests the metadata again with MetadataCallback.
        loadUserData()
    }

    fun hideLoading() {
        hideProgress()
    }

    /** Login failures show their message code, like the other sign-in results of this screen. */
    fun showLoginError(code: String) {
        // Uses the same toast path as the other result codes.
        showMessageOnUiThread(code)
    }

    /**
     * An account added from the menu has signed in: its metadata is read with the new token, the
     * session is saved with its tokens and the screen switches to that account.
     */
    fun openSession(refreshToken: String?) {
        // Without an access token from the sign-in library nothing is requested.
        val accessToken = FronteggApp.getInstance().auth.accessToken.value ?: return
        settings.requestSession(accessToken, object : app.classroom.jobs.ResultCallback {
            // A failed metadata request hides the loading state and shows its code.
            override fun onFail(message: String?) {
                hideLoading()
                showLoginError("LS-015a")
            }

            override fun onSuccess(receipt: Any?) {
                // The callback's receipt is read as the raw metadata map.
                val meta = UserMetaModel(receipt as Map<*, *>)
                // Email comes from the metadata, else from the sign-in user; with neither the
                // session is not saved.
                val email = meta.email ?: FronteggApp.getInstance().auth.user.value?.email ?: return
                // An existing session for the email keeps its PIN flag, so re-adding an account
                // does not ask for a PIN again; otherwise the metadata's flag is used.
                val stored = (repository as LoginSessionRepositoryImpl).getByEmail(email)
                (repository as LoginSessionRepositoryImpl).save(
                    LoginSession(email, null, accessToken, refreshToken, false, stored?.hasPinCode ?: meta.hasPinCode,
                        meta.uid ?: "", meta.client_id ?: "", meta.fname ?: "", meta.lname, meta.photo, meta.role, Date())
                )
                // Posted to the main thread because handleLoginResult changes views and fragments.
                runOnUiThread { handleLoginResult(this@HomeActivity, LoginUserData(email, null, accessToken, meta)) }
            }
        })
    }

    /** Reloads the signed-in account; isSilent hides the success message. */
    fun loadAccountData(isSilent: Boolean) {
        // Uses no success message.
        loadAccountData(this, isSilent, null)
    }

    /**
     * Asks the sign-in service for fresh tokens of the stored session; the new access token
     * reaches the stored session through the listener of subscribeFronteggListener.
     */
    suspend fun refreshTokens(token: String, refreshToken: String) {
        // Needs the sign-in library to be initialized; a false result from refreshTokenIfNeeded is
        // only logged.
        val auth = FronteggApp.getInstance().auth
        if (!auth.refreshTokenIfNeeded()) {
            Log.d(TAG, "Token refresh failed for the stored session")
        }
    }

    /**
     * Shorthands so refreshMenu can size row titles with receiver syntax.
     */
    private fun TextView.setSubtitleTextSize(size: Float, type: Int) = FontManager.setSubtitleTextSize(this, size, type)

    private fun TextView.setScaledTextSize(size: Float, type: Int) = FontManager.setScaledTextSize(this, size, type)

    /**
     * The progress overlay is removed from layout with GONE; showProgressOverlay sets it back to
     * VISIBLE.
     */
    fun hideOverlay() {
        (binding.overlay.overlayFrame as FrameLayout).visibility = View.GONE
    }

    /** Sizes, labels and wires up the home screen rows and the side menu entries. */
    fun setupMenuRows() {
        // The menu frame width is scaled from 450 units before any row inside it is sized.
        LayoutHelper.setWidthScaled(mainMenuFrame, 450f, 2)

        val mainContainer = mainContainer

        // Every feature row gets the same recipe: row height IconSizeLarge, large left and small
        // right padding, a square icon of ICON_SIZE, a label offset by LABEL_TEXT_SIZE at text
        // size 17, and this activity as touch and click listener so onTouch and onClick act on the
        // row id.
        mainContainer.containerOne.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.rightDivider.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueTen.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strMilestones)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionFour.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconThree.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.labelFive.let { labelTv ->
                LayoutHelper.setLeftMargin(labelTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(labelTv, 17f, 0)
                labelTv.text = getString(R.string.strClassroom)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadOne.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.topDivider.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueFour.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strHealth)
            }
            // Count labels are INVISIBLE rather than GONE so they keep their space and the row
            // layout does not shift if they appear.
            mainContainer.valueSix.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadThree.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.leftDivider.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueEight.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strMessages)
            }
            mainContainer.valueNine.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionSeven.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconSix.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueTwo.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strEventCalendar)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.attendanceRow.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerSix.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueFive.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strAttendanceTracker)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.containerThree.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerFive.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.dividerTwo.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strReports)
            }
            mainContainer.dividerThree.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionThree.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconTwo.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.labelTwo.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strChecklists)
            }
            mainContainer.labelThree.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionFive.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconFour.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.labelFour.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strDailyActivity)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionSix.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconFive.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueOne.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strDailySummary)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionTwo.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconOne.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.labelOne.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strCheckInOutRequests)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadTwo.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.bottomDivider.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueSeven.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strMaintenance)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.containerTwo.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerFour.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueEleven.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strQuickMedia)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionEight.apply {
            LayoutHelper.setHeight(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconSeven.let {
                LayoutHelper.setSquareSize(it, ICON_SIZE)
            }
            mainContainer.valueThree.let { valueTv ->
                LayoutHelper.setLeftMargin(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, 0)
                valueTv.text = getString(R.string.strGallery)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        // At this point cachedLocationList is still null, so the user list shows the empty message
        // until refreshMenu fills it.
        refreshUserList()

        // The top spacer is twice the divider height.
        LayoutHelper.setHeight(menuBinding.spacerTop, DIVIDER_HEIGHT * 2)
        LayoutHelper.setHeight(menuBinding.dividerTop, DIVIDER_HEIGHT)

        LayoutHelper.setHeight(menuBinding.centerRow, IconSizeLarge)
        menuBinding.centerRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.centerIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.centerLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.centerLabel, 17f, 0)
        // The center logo uses the 16-unit size rather than the row icon size.
        LayoutHelper.setSquareSize(menuBinding.centerLogo, PaddingSmall)
        val centerName = getString(R.string.strQueensway)
        menuBinding.centerLabel.text = centerName

        LayoutHelper.setHeight(menuBinding.roomDividerTop, DIVIDER_HEIGHT)
        LayoutHelper.setHeight(menuBinding.roomRow, IconSizeLarge)
        menuBinding.roomRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.roomIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.roomLabel, LABEL_TEXT_SIZE)
        LayoutHelper.setRightMargin(menuBinding.roomLabel, ROW_PADDING_SMALL)
        FontManager.setSubtitleTextSize(menuBinding.roomLabel, 17f, 0)
        LayoutHelper.setSquareSize(menuBinding.roomLogo, PaddingSmall)
        LayoutHelper.setHeight(menuBinding.roomDividerBottom, DIVIDER_HEIGHT)

        LayoutHelper.setHeight(menuBinding.checkInButtonContainer, BUTTON_SIZE)
        // The check-in button gets a 2.5-unit border, its margins and a 72-unit square; its clicks
        // go to HomeClickListener mode 4.
        menuBinding.checkInButton.setBorderWidth(LayoutHelper.toPx(0, 2.5f))
        LayoutHelper.setLeftMargin(menuBinding.checkInButton, ROW_PADDING_LARGE)
        LayoutHelper.setRightMarginScaled(menuBinding.checkInButton, 10f)
        LayoutHelper.setSquareSizeScaled(menuBinding.checkInButton, 72f, 3)
        menuBinding.checkInButton.setOnClickListener(HomeClickListener(this@HomeActivity, 4))
        FontManager.setScaledTextSize(menuBinding.checkInTimeValue, 20f, 4)
        // Check-in and check-out values start empty; only the check-in label gets text here.
        menuBinding.checkInTimeValue.text = ""
        FontManager.setSubtitleTextSize(menuBinding.checkOutTimeValue, 20f, 4)
        menuBinding.checkOutTimeValue.text = ""
        FontManager.setBodyTextSize(menuBinding.checkInTimeLabel, 12f, 4)
        menuBinding.checkInTimeLabel.text = getString(R.string.strCheckInTime)
        FontManager.setBodyTextSize(menuBinding.checkOutTimeLabel, 12f, 4)
        menuBinding.checkOutTimeLabel.text = ""
        // The status button is sized and padded from scaled units and its clicks go to
        // HomeClickListener mode 5.
        LayoutHelper.setSquareSizeScaled(menuBinding.statusButton, 59f, 1)
        LayoutHelper.setPaddingAllScaled(menuBinding.statusButton, 14f, 1)
        LayoutHelper.setEndMarginScaled(menuBinding.statusButton, 2f, 1)
        LayoutHelper.setBottomMarginScaled(menuBinding.statusButton, 2f, 1)
        menuBinding.statusButton.setOnClickListener(HomeClickListener(this@HomeActivity, 5))

        // Bottom rows (offline queue, check-in history, desktop mode, settings, knowledge base,
        // logout) follow the feature row recipe and also route through onTouch and onClick.
        LayoutHelper.setHeight(menuBinding.offlineDividerTop, DIVIDER_HEIGHT)
        LayoutHelper.setHeight(menuBinding.offlineQueueRow, IconSizeLarge)
        menuBinding.offlineQueueRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.offlineQueueIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.offlineQueueLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.offlineQueueLabel, 17f, 0)
        menuBinding.offlineQueueLabel.text = getString(R.string.strOfflineQueue)
        menuBinding.offlineQueueRow.setOnTouchListener(this@HomeActivity)
        menuBinding.offlineQueueRow.setOnClickListener(this@HomeActivity)

        LayoutHelper.setHeight(menuBinding.checkInHistoryRow, IconSizeLarge)
        menuBinding.checkInHistoryRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.checkInHistoryIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.checkInHistoryLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.checkInHistoryLabel, 17f, 0)
        menuBinding.checkInHistoryLabel.text = getString(R.string.strCheckInHistory)
        menuBinding.checkInHistoryRow.setOnTouchListener(this@HomeActivity)
        menuBinding.checkInHistoryRow.setOnClickListener(this@HomeActivity)

        LayoutHelper.setHeight(menuBinding.desktopModeRow, IconSizeLarge)
        menuBinding.desktopModeRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.desktopModeIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.desktopModeLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.desktopModeLabel, 17f, 0)
        menuBinding.desktopModeLabel.text = getString(R.string.strDesktopMode)
        menuBinding.desktopModeRow.setOnTouchListener(this@HomeActivity)
        menuBinding.desktopModeRow.setOnClickListener(this@HomeActivity)

        LayoutHelper.setHeight(menuBinding.settingsRow, IconSizeLarge)
        menuBinding.settingsRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.settingsIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.settingsLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.settingsLabel, 17f, 0)
        menuBinding.settingsLabel.text = getString(R.string.strSettings)
        menuBinding.settingsRow.setOnTouchListener(this@HomeActivity)
        menuBinding.settingsRow.setOnClickListener(this@HomeActivity)

        LayoutHelper.setHeight(menuBinding.knowledgeBaseRow, IconSizeLarge)
        menuBinding.knowledgeBaseRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.knowledgeBaseIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.knowledgeBaseLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.knowledgeBaseLabel, 17f, 0)
        menuBinding.knowledgeBaseLabel.text = getString(R.string.strKnowledgeBase)
        menuBinding.knowledgeBaseRow.setOnTouchListener(this@HomeActivity)
        menuBinding.knowledgeBaseRow.setOnClickListener(this@HomeActivity)

        LayoutHelper.setHeight(menuBinding.logoutRow, IconSizeLarge)
        menuBinding.logoutRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        LayoutHelper.setSquareSize(menuBinding.logoutIcon, ICON_SIZE)
        LayoutHelper.setLeftMargin(menuBinding.logoutLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.logoutLabel, 17f, 0)
        menuBinding.logoutLabel.text = getString(R.string.strLogout)
        menuBinding.logoutRow.setOnTouchListener(this@HomeActivity)
        menuBinding.logoutRow.setOnClickListener(this@HomeActivity)
    }

    /**
     * Rebuilds the rows of other accounts from cachedLocationList, or a centered message when
     * there are none, then sizes the add-user row; every row is recreated on each call.
     */
    fun refreshUserList() {
        val userList = cachedLocationList ?: emptyList()
        userItemsContainer.removeAllViews()

        // An empty list shows a centered message instead of rows; the gravity is set back to none in
        // the other branch so rows stack from the top after users are added.
        if (userList.isEmpty()) {
            // The container must sit in a FrameLayout, since its params are cast to FrameLayout
            // params to switch gravity.
            val layoutParams = userItemsContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            userItemsContainer.layoutParams = layoutParams

            val tv = TextView(this)
            tv.setText(R.string.strDescNoUsers)
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            val p = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Side margins of 32 scaled units keep the message off the edges.
            p.leftMargin = LayoutHelper.toPx(2, 32.0f)
            p.rightMargin = LayoutHelper.toPx(2, 32.0f)

            tv.layoutParams = p
            tv.setTextColor(getColor(R.color.colorGrayText))
            FontManager.setBodyTextSize(tv, 18.0f, 0)

            userItemsContainer.addView(tv)
        } else {
            // Rows stack from the top once any account exists.
            val layoutParams = userItemsContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.NO_GRAVITY
            userItemsContainer.layoutParams = layoutParams

            userList
                .forEachIndexed { index, user ->
                    val parentView = userItemsContainer
                    val li = layoutInflater
                    // Inflated with attachToRoot false and added by hand so each row is placed in
                    // the list explicitly.
                    val view: View = li.inflate(R.layout.item_user_list, parentView, false)
                    parentView.addView(view)

                    // Each required child is looked up in the row; a missing one throws with its
                    // resource name, so a layout change that drops a view fails here at once.
                    val btnLogout: Button =
                        ViewFinder.findChildViewById(view, R.id.btnLogout)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        R.id.btnLogout
                                    )
                                )
                            )

                    val btnRemove: Button =
                        ViewFinder.findChildViewById(view, R.id.btnRemove)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        R.id.btnRemove
                                    )
                                )
                            )

                    val imgItem: AvatarView =
                        ViewFinder.findChildViewById(view, R.id.imgItem) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.imgItem
                                )
                            )
                        )

                    val containerView: RelativeLayout =
                        ViewFinder.findChildViewById(view, R.id.rlContainer) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.rlContainer
                                )
                            )
                        )

                    val txtItem: TextView =
                        ViewFinder.findChildViewById(view, R.id.txtItem) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.txtItem
                                )
                            )
                        )

                    val txtItemData: TextView =
                        ViewFinder.findChildViewById(
                            view,
                            R.id.txtItemData
                        ) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.txtItemData
                                )
                            )
                        )

                    (view as RelativeLayout).tag = index
                    // The row and both buttons carry the row index in their tag and share
                    // HomeClickListener modes 8, 9 and 10, which tell the actions apart.
                    view.setOnClickListener(HomeClickListener(this, 8))
                    btnLogout.tag = index
                    btnLogout.setOnClickListener(HomeClickListener(this, 9))
                    // Logout is enabled only for an admin or superadmin and only when the session
                    // does not need a refresh.
                    ViewSizeUtils.setEnabledIf(btnLogout, isCurrentUserAdmin() && !user.needsRefresh())

                    btnRemove.tag = index
                    btnRemove.setOnClickListener(HomeClickListener(this, 10))
                    // Removal is enabled for any admin or superadmin.
                    ViewSizeUtils.setEnabledIf(btnRemove, isCurrentUserAdmin())

                    LayoutHelper.setHeightScaled(containerView, 84.0f, 1)
                    LayoutHelper.setSquareSizeScaled(imgItem, 74.0f, 1)
                    LayoutHelper.setLeftMarginScaled(imgItem, 18.0f, 1)
                    LayoutHelper.setRightMarginScaled(imgItem, 12.0f)
                    LayoutHelper.setEndMarginScaled(btnLogout, 8.0f, 1)
                    LayoutHelper.setSizeScaled(btnLogout, 86.0f, 32.0f, 2)
                    FontManager.setBodyTextSize(btnLogout, 14.0f, 2)
                    LayoutHelper.setEndMarginScaled(btnRemove, 18.0f, 1)
                    LayoutHelper.setSizeScaled(btnRemove, 86.0f, 32.0f, 2)
                    FontManager.setBodyTextSize(btnRemove, 14.0f, 2)

                    // Sessions needing a refresh get a grayscale avatar with a gray border and
                    // gray name, others a blue border and blue name.
                    if (user.needsRefresh()){
                        AppHelper.setGrayscale(imgItem, true)
                        imgItem.setBorderColor(resources.getColor(R.color.colorGray2, null))
                    }else{
                        imgItem.clearColorFilter()
                        imgItem.setBorderColor(resources.getColor(R.color.colorDarkerBlue, null))
                    }
                    imgItem.setBorderWidth(LayoutHelper.toPx(2, 4.0f))
                    // Initials drawable from first and last name, shown while the photo loads.
                    val drawable =
                        AvatarDrawable(
                            user.fName,
                            imgItem.borderStyle,
                            user.lName
                        )
                    drawable.setBackgroundColor(resources.getColor(R.color.bg_teacher_avatar, null))

                    // Glide caches the downloaded source data on disk and center-crops it into the
                    // avatar.
                    Glide.with(this)
                        .asBitmap()
                        .load(user.photoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .placeholder(drawable)
                        .into(imgItem)

                    FontManager.setScaledTextSize(txtItem, 19.0f, 2)
                    // Name shown as "first last".
                    txtItem.text = String.format(
                        "%s %s",
                        user.fName,
                        user.lName
                    )
                    txtItem.setTextColor(
                        getColor(
                            if (user.needsRefresh()) R.color.colorGray1
                            else R.color.colorBlue
                        )
                    )
                    FontManager.setBodyTextSize(txtItemData, 17.0f, 2)
                    // Role text comes from StringUtils.formatRole.
                    txtItemData.text = StringUtils.formatRole(user.role)
                }
        }

        LayoutHelper.setHeight(menuBinding.divider, DIVIDER_HEIGHT)
        // Add-user row is 1.4 times a normal row and its icon 1.4 times a normal icon, truncated
        // to whole pixels; example: a 100 px row gives 140 px.
        val h = (IconSizeLarge * 1.4f).toInt()
        LayoutHelper.setHeight(menuBinding.txtAddUser, h)
        val w = (ICON_SIZE * 1.4f).toInt()
        LayoutHelper.setSquareSize(menuBinding.imgAddUser, w)
        LayoutHelper.setLeftMargin(menuBinding.txtAddUser, ROW_PADDING_SMALL)

        FontManager.setBodyTextSize(menuBinding.txtAddUser, 19.0f, 0)
        val s = getString(R.string.strAddUser)
        menuBinding.txtAddUser.text = s
        // The whole add-user layout is the tap target, HomeClickListener mode 11.
        val addUserClick = HomeClickListener(this, 11)
        menuBinding.addUserLayout.setOnClickListener(addUserClick)

    }

    /**
     * Signs an account in through the sign-in library, which must be initialized or a
     * FronteggException is thrown. With an email, access token updates are stored for that account
     * and its sign-in starts.
     */
    fun subscribeFronteggListener(email: String?) {
        val app = FronteggApp.instance ?: throw FronteggException("frontegg.error.app_must_be_initialized", null)

        // No email means a new account: its sign-in result opens a session for it.
        if (email == null) {
            // The result is handled by LambdaDispatcher mode 9.
            app.auth.login(this, null, LambdaDispatcher(this, 9))
            return
        }
        // Subscribed before login starts so the token produced by this sign-in is seen; every
        // non-null token then updates the stored session for this email.
        app.auth.accessToken.subscribe { accessToken ->
            if (accessToken != null) refreshUserTokens(accessToken, email)
        }
        app.auth.login(this, email, null)
    }

    private fun refreshUserTokens(accessToken: String, email: String) {
        (repository as LoginSessionRepositoryImpl).getByEmail(email)?.let {
            // The stored session gets the new access token, no refresh token, and is no longer
            // marked expired; an email with no stored session is ignored.
            val updated = it.copy(token = accessToken, refreshToken = null, expired = false)
            (repository as LoginSessionRepositoryImpl).upsert(updated)

            // The list is redrawn after storing, on the main thread (the token comes on the sign-in's
            // thread) and from the stored sessions, so the enable state and grey styling reflect the
            // updated session.
            runOnUiThread {
                // Also asks for fresh tokens for the signed-in account before the list is redrawn.
                refreshStoredTokens()
                cachedLocationList = otherUsers
                refreshUserList()
            }
        }
    }


    /**
     * True only for role admin or superadmin, ignoring case; no metadata gives false.
     */
    fun isCurrentUserAdmin(): Boolean {
        val userModel = authManager.userMetadata
        return userModel != null && (userModel.role.equals("admin", true) || userModel.role.equals("superadmin", true))
    }

    /**
     * Requests fresh tokens for the signed-in account's stored session on the IO dispatcher, only
     * when both its access and refresh tokens are stored; otherwise only a log line is written.
     */
    fun refreshStoredTokens() {
        val currentEmail = authManager.userEmail
        // Requires a signed-in email; the stored session is looked up by it.
        val currentUser = (repository as LoginSessionRepositoryImpl).getByEmail(currentEmail!!)
        val token = currentUser?.token
        val refreshToken = currentUser?.refreshToken

        if (token != null){
            if (refreshToken!= null){
                lifecycleScope.launch(Dispatchers.IO){
                    refreshTokens(
                        token,
                        refreshToken
                    )
                }
            }else{
                Log.d(TAG, "No refresh token found")
            }
        }else{
            Log.d(TAG, "No token found")
        }
    }

    // Rebuilds the side menu: fills the location, room and program rows, updates the selected
    // labels and icons, and shows or hides the panels for the current menu mode.
    fun refreshMenu(){
        // Nothing to do without user metadata
        val meta = authManager.userMetadata
        // Everything below reads the metadata, so without it nothing is drawn.
        if(meta == null){
            return
        }


        // Refresh user list if there are new users
        val users = otherUsers
        // List comparison is by content, so a new list with the same sessions does not trigger a
        // redraw.
        if (cachedLocationList != users) {
            cachedLocationList = users
            refreshUserList()
        }

        // A current location and room are required
        if ((authManager.currentLocation == null) || (authManager.currentRoom == null)) {
            // Without a current location or room the menu is not drawn at all; a silent account
            // reload runs instead.
            loadAccountData(true)
            return
        }

        // Refresh location list if changed
        if (meta.locations.firstOrNull() != null) {
            // Location rows are rebuilt only when the metadata list differs by content from the
            // last drawn one.
            if (meta.locations != locations) {
                locations = meta.locations
                val userData = authManager.userMetadata

                val defaultLocation = userData?.locations?.firstOrNull()

                // A missing first location falls back to a silent account reload and no rows are
                // built.
                if (defaultLocation == null) {
                    // No location available
                    loadAccountData(true)
                } else {
                    with(menuBinding) {
                        // Clear existing location views
                        locationItems.removeAllViews()
                        locationViews.clear()

                        // Create location menu items
                        for (loc in locations) {
                            // One row per location; its icon starts empty and its click goes to
                            // ItemClickListener with the row binding, the location and mode 2.
                            val item = MenuItemBinding.inflateMenu(layoutInflater, locationItems)

                            val relativeLayout = item.rowLayout
                            LayoutHelper.setHeight(relativeLayout, IconSizeLarge)
                            relativeLayout.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)

                            item.icon.apply {
                                LayoutHelper.setSquareSize(this, ICON_SIZE)
                                setImageBitmap(null)
                            }

                            item.title.apply {
                                setSubtitleTextSize(17f, 0)
                                text = loc.name
                                LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                            }

                            locationViews.add(item.icon)
                            
                            item.itemLayout.setOnClickListener(
                                ItemClickListener(this@HomeActivity, item, loc, 2)
                            )
                        }


                        // Header taps go to HomeClickListener mode 12.
                        locationHeader.setOnClickListener(
                            HomeClickListener(
                                this@HomeActivity,
                                12
                            )
                        )
                    }
                }
            }

            // Highlight selected location
            if (authManager.currentLocation != locationModel) {
                // A location change also rebuilds the room and program rows below, so those lists
                // are only redrawn when the location changes.
                locationModel = authManager.currentLocation

                // Copy the location index under the global lock
                val appGlobal = authManager
                // The index is read under AppGlobal.lock so it pairs with writers that hold the
                // same lock.
                synchronized(AppGlobal.lock) {
                    selectedLocationIndex = appGlobal.currentLocationIndex
                }

                for (v in locationViews) {
                    v.setImageBitmap(null)
                }

                // getOrNull leaves every icon empty when the index is beyond the rows.
                locationViews.getOrNull(selectedLocationIndex)?.setImageResource(R.mipmap.ic_menu_location_select)

                // Update room list based on selected location
                with(checkedInList) {
                    // Any exception while refilling the rooms, reloading metadata or resetting
                    // highlights is swallowed, and the room rows below are built from whatever
                    // checkedInList holds by then.
                    try {
                        clear()
                        // Rooms come with their header entries, which are cast to RoomModel like
                        // the rooms.
                        authManager.currentLocation?.let { addAll(it.getRoomsWithHeaders() as List<RoomModel>) }
                        // Fresh metadata is requested so the check-in state matches the new
                        // location.
                        loadUserData()

                        selectedMenuId = R.id.rlClassroom
                        // With the classroom row recorded as selected, highlightMenuItem(-1)
                        // clears all other highlights and marks only it.
                        highlightMenuItem(-1)
                    } catch (e: Exception) {
                    }
                    with(menuBinding) {
                        // Clear existing room menu items
                        roomItems.removeAllViews()
                        roomList.clear()

                        // Create room menu items
                        var index = 0
                        // index is the position of the row in checkedInList and roomList, and is
                        // passed to the room click listener.
                        for (room in checkedInList) {
                            val nextIndex = index + 1

                            val item = MenuItemBinding.inflateMenu(layoutInflater, roomItems)

                            item.rowLayout.apply {
                                LayoutHelper.setHeight(this, IconSizeLarge)
                                setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                            }

                            LayoutHelper.setSquareSize(item.icon, ICON_SIZE)

                            item.title.apply {
                                LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                                text = room.name

                                // Type 0 entries are headers: they use the scaled text size and
                                // get no click listener, so only rooms can be picked.
                                if (room.type == 0) {
                                    setScaledTextSize(17f, 0)
                                } else {
                                    setSubtitleTextSize(17f, 0)
                                }
                            }

                            roomList.add(item.icon)
                            item.icon.setImageBitmap(null)

                            if (room.type != 0) {
                                // Room rows use RoomSelectClickListener mode 1 with their index.
                                item.itemLayout.setOnClickListener(
                                    RoomSelectClickListener(
                                        this@HomeActivity,
                                        index,
                                        1
                                    )
                                )
                            }

                            index = nextIndex
                        }

                        // Make the room header clickable if there are more than two rooms
                        if (size > 2) {
                            // Taps on the room header go to HomeClickListener mode 6.
                            roomHeader.setOnClickListener(
                                HomeClickListener(
                                    this@HomeActivity,
                                    6
                                )
                            )
                        }


                        // Layout: Check-in selected room option
                        LayoutHelper.setHeight(checkInDivider, DIVIDER_HEIGHT)
                        // Row for checking in to the room being viewed.
                        checkInRow.apply {
                            LayoutHelper.setHeight(this, IconSizeLarge)
                            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                        }

                        checkInText.apply {
                            LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                            setSubtitleTextSize(17f, 0)
                            text = getString(R.string.strCheckInSelectedRoom)
                        }

                        LayoutHelper.setSquareSize(checkInIcon, ICON_SIZE)
                        // The tap target is the icon, not the row, with HomeClickListener mode 7.
                        checkInIcon.setOnClickListener(
                            HomeClickListener(
                                this@HomeActivity,
                                7
                            )
                        )

                        // The toggle image follows menuToggleOn whenever the rooms are rebuilt.
                        updateMenuToggle()

                        // Layout: Back to rooms option
                        LayoutHelper.setHeight(backRoomsDivider, DIVIDER_HEIGHT)
                        // Row that returns from the program list to the room list,
                        // HomeClickListener mode 3.
                        backRoomsRow.apply {
                            LayoutHelper.setHeight(this, IconSizeLarge)
                            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                        }

                        LayoutHelper.setSquareSize(backRoomsIcon, ICON_SIZE)

                        backRoomsText.apply {
                            LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                            setSubtitleTextSize(17f, 0)
                            text = getString(R.string.strBackRooms)
                        }

                        backRoomsRow.setOnClickListener(
                            HomeClickListener(
                                this@HomeActivity,
                                3
                            )
                        )


                        // Current room row and program menu items
                        LayoutHelper.setHeight(currentRoomRow, IconSizeLarge)
                        // Row that shows the viewed room while the program list is open.
                        currentRoomRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)

                        LayoutHelper.setSquareSize(currentRoomIcon, ICON_SIZE)

                        currentRoomText.apply {
                            LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                            setScaledTextSize(17f, 0)
                        }

                        programItems.removeAllViews()
                        var programIndex = 0
                        // One row per fragmentHistory entry; its index goes to
                        // RoomSelectClickListener with mode 0, the mode that tells programs from
                        // rooms.
                        for (program in fragmentHistory) {
                            val nextProgramIndex = programIndex + 1

                            val item = MenuItemBinding.inflateMenu(layoutInflater, programItems)

                            item.rowLayout.apply {
                                LayoutHelper.setHeight(this, IconSizeLarge)
                                setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                            }

                            item.icon.apply {
                                LayoutHelper.setSquareSize(this, ICON_SIZE)
                                setImageResource(program.iconRes)
                            }

                            item.title.apply {
                                LayoutHelper.setLeftMargin(this, LABEL_TEXT_SIZE)
                                setSubtitleTextSize(17f, 0)
                                text = program.name
                            }

                            item.itemLayout.setOnClickListener(RoomSelectClickListener(this@HomeActivity, programIndex, 0))

                            programIndex = nextProgramIndex
                        }
                    }
                }
            }

            // Highlight selected room
            if (authManager.currentRoom !== currentRoom) {
                // Compared by identity, so a new room object with equal content still redraws the
                // room icons.
                currentRoom = authManager.currentRoom

                // Copy the room index under the global lock
                val appGlobal = authManager
                synchronized(AppGlobal.lock) {
                    // Read under the same lock as the location index.
                    selectedRoomIndex = appGlobal.currentRoomIndex
                }

                var index = 0
                for (v in roomList) {
                    val nextIndex = index + 1

                    val checkInModel = checkedInList.getOrNull(index)

                    // Every room matching the metadata's currentRoomId gets the check-in icon and
                    // every other room an empty icon; with no currentRoomId all icons are cleared.
                    if (!meta.currentRoomId.isNullOrBlank()
                        && (checkInModel?.id == meta.currentRoomId)
                    ) {
                        v.setImageResource(R.mipmap.ic_menu_location_select)
                    } else {
                        v.setImageBitmap(null)
                    }

                    index = nextIndex
                }

                // The viewed room shows the check-in icon when it is the checked-in room,
                // otherwise the eye icon; example: checked in at index 2 while viewing index 3
                // gives index 2 the check-in icon and index 3 the eye.
                val checkInModel = checkedInList.getOrNull(selectedRoomIndex)

                val isSelected = (!meta.currentRoomId.isNullOrBlank()
                        && (checkInModel?.id == meta.currentRoomId))

                roomList.getOrNull(selectedRoomIndex)?.setImageResource(if (isSelected) R.mipmap.ic_menu_location_select else R.mipmap.room_eye)
            }

            // Control UI layout visibility based on current mode
            if (requestCode == 1) {
                // Mode 1 swaps to the secondary panel; every other mode shows the primary one.
                ViewSizeUtils.show(menuBinding.secondaryPanel)
                ViewSizeUtils.hide(menuBinding.primaryPanel)
            } else {
                ViewSizeUtils.hide(menuBinding.secondaryPanel)
                ViewSizeUtils.show(menuBinding.primaryPanel)
            }

            // Mode 2 opens the location list and hides the room header; otherwise the header shows
            // the selected location name, which needs selectedLocationIndex inside locations.
            if (requestCode == 2) {
                locationContainer.visibility = View.VISIBLE
                menuBinding.locationArrow.setImageResource(R.mipmap.ic_arrow_up)
                menuBinding.locationTitle.apply {
                    text = getString(R.string.strSelectLocation)
                    setScaledTextSize(17f, 0)
                }
                ViewSizeUtils.hide(menuBinding.roomHeader)
                ViewSizeUtils.hide(menuBinding.roomHeaderDivider)
            } else {
                locationContainer.visibility = View.GONE
                menuBinding.locationArrow.setImageResource(R.mipmap.ic_arrow_down)
                menuBinding.locationTitle.apply {
                    text = locations[selectedLocationIndex].name
                    setSubtitleTextSize(17f, 0)
                }
                ViewSizeUtils.show(menuBinding.roomHeader)
                ViewSizeUtils.show(menuBinding.roomHeaderDivider)
            }

            // Modes 3 and 4 open the room area with the room list or the program list; any other
            // mode closes it and shows the room title.
            when (requestCode) {
                3 -> {
                    ViewSizeUtils.show(roomLayout)
                    menuBinding.roomArrow.setImageResource(R.mipmap.ic_arrow_up)
                    menuBinding.roomTitle.apply {
                        setScaledTextSize(17f, 0)
                        text = getString(R.string.strSelectRoom)
                    }
                    ViewSizeUtils.show(roomContainer)
                    ViewSizeUtils.hide(programContainer)
                    ViewSizeUtils.hide(menuBinding.backRoomsDivider)
                    ViewSizeUtils.hide(menuBinding.backRoomsRow)
                }

                4 -> {
                    ViewSizeUtils.show(roomLayout)
                    menuBinding.roomTitle.apply {
                        text = getString(R.string.strSelectProgram)
                        setScaledTextSize(17f, 0)
                    }
                    ViewSizeUtils.hide(roomContainer)
                    ViewSizeUtils.show(programContainer)
                    ViewSizeUtils.show(menuBinding.backRoomsDivider)
                    ViewSizeUtils.show(menuBinding.backRoomsRow)
                    // The viewed room name is shown above the programs; selectedRoomIndex must be
                    // inside checkedInList.
                    menuBinding.currentRoomText.text = checkedInList[selectedRoomIndex].name
                }

                else -> {
                    ViewSizeUtils.hide(roomLayout)
                    menuBinding.roomArrow.setImageResource(R.mipmap.ic_arrow_down)
                    menuBinding.roomTitle.apply {
                        setSubtitleTextSize(17f, 0)
                        // Offline, the title shows the offline label after the room name; online,
                        // it shows the program, for example "<room name> (Daytime)" when
                        // selectedProgramIndex is 2.
                        text = if (!sharedViewModel.isOnline()) {
                            String.format(
                                "%s (%s)",
                                checkedInList[selectedRoomIndex].name,
                                getString(R.string.strOfflineMode)
                            )
                        } else {
                            String.format(
                                "%s (%s)",
                                checkedInList[selectedRoomIndex].name,
                                fragmentHistory[selectedProgramIndex].name
                            )
                        }
                    }
                    // The room icon is updated only in the collapsed mode.
                    updateMenuIcon()
                }
            }

            // Show/hide navigation menu
            ViewSizeUtils.setVisible(menuBinding.defaultModeView, requestCode == 0)
            // The default-mode view and the content overlay are visible only in mode 0.
            ViewSizeUtils.setVisible(mainContainer.contentOverlay, requestCode == 0)
            // Returning here means the metadata had a location, so the reload below runs only when
            // it had none.
            return
        }

        // No locations available
        loadAccountData(true)
    }

    override fun onBackPressed() {
        // Back is handled only by dismissKeyboardAndPop; the default behavior is not called.
        dismissKeyboardAndPop()
    }


    /**
     * Shows a fragment in fragment_container: the menu is closed, a non-back-stack request for the
     * class already current is skipped (forms reload instead), main screens first clear the back
     * stack, and every shown fragment is added to the back stack under a tag made from its class
     * name.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        closeMenu()
        if (!addToBackStack) {
            // Check if the same fragment is already being shown
            if (currentFragment != null && currentFragment!!.javaClass == fragment.javaClass) {
                // Refresh the forms layout
                if (fragment is FormsFragment) {
                    (currentFragment as FormsFragment).reloadPage()
                }
                // Skipping keeps the fragment already on screen with its state.
                return
            }
        }

        // Clear the back stack for main fragments that should replace each other
        if ((fragment is ClassroomFragment) ||
            (fragment is InboxFragment) ||
            (fragment is AttendanceTrackerFragment) ||
            (fragment is HealthFragment) ||
            (fragment is DailySummaryFragment2) ||
            (fragment is MilestonesFragment3) ||
            (fragment is ReportsFragment) ||
            (fragment is ChecklistsFragment) ||
            (fragment is MaintenanceFragment) ||
            (fragment is GalleryFragment) ||
            (fragment is QueueFragment) ||
            (fragment is CheckInFragment) ||
            (fragment is CheckInRequestsFragment)
        ) {


            // Main screens replace one another instead of piling up, so back from them is handled
            // by dismissKeyboardAndPop's two-entry rule.
            val fragmentManager: FragmentManager = supportFragmentManager
            val backStackCount = fragmentManager.backStackEntryCount
            // Each popBackStack call queues one pop; all queued pops run before the transaction
            // committed below, which follows them in order.
            for (i in 0 until backStackCount) {
                fragmentManager.popBackStack()
            }
        }

        // Configurar una transacción personalizada
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Fade in and out is used for both entering and popping.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )

        // Reemplazar el fragmento
        transaction.replace(R.id.fragment_container, fragment)

        // Agregar al backstack con un tag único
        val tag = "tag" + fragment.javaClass.name
        // Every fragment, the first one included, goes on the back stack, which is why
        // dismissKeyboardAndPop needs at least two entries to pop.
        transaction.addToBackStack(tag)
        transaction.commit()
    }


    /**
     * Records an exception in the crash reporter with the signed-in email logged first so the
     * report can be tied to the account.
     */
    fun sendErrorReport(exception: java.lang.Exception?) {
        val userEmail = authManager.userEmail
        crashlyticsInstance.log("USER:'$userEmail'")
        crashlyticsInstance.recordException(exception)
    }

    // Write method to highlight selected option taking selectedID as parameter
    fun highlightMenuItem(selectedId: Int) {
        // All main rows are reset to transparent and all bottom rows to gray before the selected
        // and pressed rows are drawn again.
        mainContainer.rlMilestones.setBackgroundResource(android.R.color.transparent) // Milestones
        mainContainer.rlClassroom.setBackgroundResource(android.R.color.transparent) // Classroom
        mainContainer.rlHealth.setBackgroundResource(android.R.color.transparent) // Health
        mainContainer.rlMessages.setBackgroundResource(android.R.color.transparent) // Messages
        mainContainer.rlEventCal.setBackgroundResource(android.R.color.transparent) // EventCal
        mainContainer.rlTracker.setBackgroundResource(android.R.color.transparent) // tracker
        mainContainer.rlReports.setBackgroundResource(android.R.color.transparent) // reports
        mainContainer.rlChecklists.setBackgroundResource(android.R.color.transparent) // checklists
        mainContainer.rlDailyActivity.setBackgroundResource(android.R.color.transparent) // daily activity
        mainContainer.rlDailySummary.setBackgroundResource(android.R.color.transparent) // daily summaries
        mainContainer.rlCheckInRequests.setBackgroundResource(android.R.color.transparent) // checkin
        mainContainer.rlMaintenance.setBackgroundResource(android.R.color.transparent) // Maintenance
        mainContainer.rlExtraMenuItem.setBackgroundResource(android.R.color.transparent)
        mainContainer.rlGallery.setBackgroundResource(android.R.color.transparent) // Gallery


        menuBinding.rlQueue.setBackgroundResource(R.color.colorGray1) // Queue
        menuBinding.rlCheckInHistory.setBackgroundResource(R.color.colorGray1) // Checkin history
        menuBinding.rlDesktopMode.setBackgroundResource(R.color.colorGray1) // Desktop
        menuBinding.rlSettings.setBackgroundResource(R.color.colorGray1) // Settings
        menuBinding.rlKnowledgeBase.setBackgroundResource(R.color.colorGray1) // Knowledge
        menuBinding.rlLogout.setBackgroundResource(R.color.colorGray1) // Logout

        // Unhighlight current
        if ((selectedMenuId == R.id.rlQueue)
            || (selectedMenuId == R.id.rlCheckInHistory)
            || (selectedMenuId == R.id.rlDesktopMode)
            || (selectedMenuId == R.id.rlSettings)
            || (selectedMenuId == R.id.rlKnowledgeBase)
            || (selectedMenuId == R.id.rlLogout)) {
            // The recorded selection gets its resting background back: the gray style for bottom
            // rows, the normal style for the others.
            val viewToUnSelect: View = menuView.findViewById<View>(selectedMenuId)!!
            viewToUnSelect.setBackgroundResource(R.drawable.menu_background_gray)

        } else {
            val viewToUnSelect: View = menuView.findViewById<View>(selectedMenuId)!!
            viewToUnSelect.setBackgroundResource(R.drawable.menu_background)
        }

        // highlight selected
        if (selectedId != -1) {
            // A pressed row is drawn in the selected style when it is also the recorded selection,
            // otherwise in a plain pressed color, gray-themed for bottom rows and blue for the
            // others.
            when (selectedId) {
                R.id.rlQueue,
                R.id.rlCheckInHistory,
                R.id.rlDesktopMode,
                R.id.rlSettings,
                R.id.rlKnowledgeBase,
                R.id.rlLogout-> {
                    if (selectedId == selectedMenuId) {
                        val viewToSelect: View =
                            menuView.findViewById<View>(selectedId)!!
                        viewToSelect.setBackgroundResource(R.drawable.menu_selected_background_gray)
                    } else {
                        val viewToSelect: View =
                            menuView.findViewById<View>(selectedId)!!
                        viewToSelect.setBackgroundResource(R.color.default_separator)
                    }
                }
                else ->
                {
                    if (selectedId == selectedMenuId) {
                        val viewToSelect: View =
                            menuView.findViewById<View>(selectedId)!!
                        viewToSelect.setBackgroundResource(R.drawable.menu_selected_background)
                    } else {
                        val viewToSelect: View =
                            menuView.findViewById<View>(selectedId)!!
                        viewToSelect.setBackgroundResource(R.color.colorBlue)
                    }
                }
            }
        }
    }

    fun showProgressOverlay() {
        (binding.overlay.overlayFrame as FrameLayout).visibility = View.VISIBLE
    }

    /**
     * The message is shown through ToastTask on the main thread, so background callbacks can call
     * it.
     */
    fun showMessageOnUiThread(message: String?) = runOnUiThread(ToastTask(this, message))



    /**
     * Same request as loadMetadata, without the log line.
     */
    fun loadUserData(){
        // The signed-in user's data is read again from users/meta with the current token.
        settings.requestSession(authManager.token, MetadataCallback(this))
    }

    fun loadMetadata() {
        val accessToken = authManager.token
        Log.d("HomeActivity", "Requesting metadata")
        settings.requestSession(accessToken, MetadataCallback(this))
    }

    /**
     * Reloads the report lists this activity holds (ReportsFragment, ReportsDetailFragment) while
     * their views are alive, so a report saved on a form shows in them. A list whose view is gone
     * reloads itself when it is shown again.
     */
    fun refreshReports() {
        // Only fragments whose view exists are reloaded; the others reload when shown again.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.view == null) continue
            if (fragment is ReportsFragment) fragment.reloadPage()
            else if (fragment is ReportsDetailFragment) fragment.reloadPage()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Portrait is set again on every configuration change.
        super.onConfigurationChanged(newConfig)

        // Forzamos modo retrato siempre
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }



    fun updateMenuToggle() {
        if (menuToggleOn) {
            menuBinding.ivToggle.setImageResource(R.mipmap.toggle_on)
        } else {
            menuBinding.ivToggle.setImageResource(R.mipmap.toggle_off)
        }
    }

    /**
     * Routes row clicks by view id. Most entries record the row as selectedMenuId before calling
     * highlightMenuItem(-1), so the new row keeps its highlight, then show the fragment without
     * adding to the back stack.
     */
    override fun onClick(view: View) {
        // Handle menu item clicks
        when (view.id) {
            // The menu button toggles the drawer.
            R.id.btnMenu -> {
                if (drawerLayout.isDrawerOpen(mainMenuFrame)) {
                    drawerLayout.closeDrawer(mainMenuFrame)
                } else {
                    drawerLayout.openDrawer(mainMenuFrame)
                }
            }
                R.id.rlMessages -> {
                // Highlight menu item
                val viewToSelect: View = mainContainer.rlMessages
                viewToSelect.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlMessages
                highlightMenuItem(-1)
                val fragment: Fragment = InboxFragment()
                showFragment(fragment, false)
            }

            // Opens the help site in a browser without changing the selected row, then closes the
            // drawer.
            R.id.rlKnowledgeBase -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://support.childcare-app.example/")
                )
                startActivity(browserIntent)
                if (drawerLayout.isDrawerOpen(mainMenuFrame)) {
                    drawerLayout.closeDrawer(mainMenuFrame)
                }
            }

            // Settings is a bottom row, so it uses the gray resting style.
            R.id.rlSettings -> {
                val viewToSelect: View = menuBinding.rlSettings
                viewToSelect.setBackgroundResource(R.drawable.menu_background_gray)
                selectedMenuId = R.id.rlSettings
                highlightMenuItem(-1)
                showFragment(AccountSettingsFragment(), false)
            }

            // Logout marks the stored session expired rather than deleting it, signs out through
            // authManager, clears AppState and starts the login screen.
            R.id.rlLogout -> {
                val currentToken = authManager.userEmail
                val lcRepo = repository as LoginSessionRepositoryImpl
                val lcEntity = lcRepo.getByEmail(currentToken)
                if (lcEntity != null) {
                    lcEntity.expired = true
                    (repository as LoginSessionRepositoryImpl).save(lcEntity)
                }


                authManager.logout(true)
                // The account the re-entry handed AppState (its token included) is forgotten, so the
                // login screen does not sign it in again, as MainActivity's logout does.
                AppState.getInstance().clearSession()
                val intent = Intent(this, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes this screen from the task, so back cannot
                // return to it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            R.id.rlMilestones -> {
                mainContainer.rlMilestones.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlMilestones
                highlightMenuItem(-1)
                val fragment = MilestonesFragment3()
                // Start the milestones screen with an empty shared list
                val mil = SharedCounters.instances
                // The shared list is replaced by a new empty list and its count reset before the
                // milestones screen opens.
                SharedCounters.instances = ArrayList<Any>()
                SharedCounters.count = 0
                showFragment(fragment, false)
            }

            R.id.rlHealth -> {
                mainContainer.rlHealth.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlHealth
                highlightMenuItem(-1)
                showFragment(HealthFragment(), false)
            }

            R.id.rlClassroom -> {
                mainContainer.rlClassroom.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlClassroom
                highlightMenuItem(-1)
                showFragment(ClassroomFragment(), false)
            }

            R.id.rlEventCal -> {
                mainContainer.rlEventCal.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlEventCal
                highlightMenuItem(-1)
                showFragment(EventTrackerFragment(), false)
            }

            R.id.rlTracker -> {
                mainContainer.rlTracker.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlTracker
                highlightMenuItem(-1)
                showFragment(AttendanceTrackerFragment(), false)
            }

            R.id.rlReports -> {
                mainContainer.rlReports.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlReports
                highlightMenuItem(-1)
                showFragment(ReportsFragment(), false)
            }
            R.id.rlCheckInHistory -> {
                val viewToSelect: View = menuBinding.rlCheckInHistory
                viewToSelect.setBackgroundResource(R.drawable.menu_background_gray)
                selectedMenuId = R.id.rlCheckInHistory
                highlightMenuItem(-1)
                showFragment(CheckInFragment(), false)
            }
            // Offline queue, also a bottom row with gray styling.
            R.id.rlQueue -> {
                val viewToSelect: View = menuBinding.rlQueue
                viewToSelect.setBackgroundResource(R.drawable.menu_background_gray)
                selectedMenuId = R.id.rlQueue
                highlightMenuItem(-1)
                showFragment(QueueFragment(), false)
            }
            R.id.rlCheckInRequests -> {
                val viewToSelect: View = mainContainer.rlCheckInRequests
                viewToSelect.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlCheckInRequests
                highlightMenuItem(-1)
                val checkInRequestsFragment = CheckInRequestsFragment()

                val args = Bundle()

                val jsonParser = Gson()

                // Gson writes null as the text "null", so both arguments say no request is
                // preselected.
                args.putString("KEY_CHECKIN_REQUEST", jsonParser.toJson(null as Any?))
                args.putString("KEY_CHECKOUT_REQUEST", jsonParser.toJson(null as Any?))
                checkInRequestsFragment.arguments = args

                showFragment(checkInRequestsFragment, false)
            }

            R.id.rlChecklists -> {
                mainContainer.rlChecklists.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlChecklists
                highlightMenuItem(-1)
                showFragment(ChecklistsFragment(), false)
            }
            R.id.rlDailyActivity -> {
                mainContainer.rlDailyActivity.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlDailyActivity
                highlightMenuItem(-1)
                showFragment(DailyActivityFragment2(), false)
            }
            R.id.rlDailySummary -> {
                mainContainer.rlDailySummary.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlDailySummary
                highlightMenuItem(-1)
                val currentDate = Date()
                val fragment = DailySummaryFragment2()
                val args = Bundle()
                // The summary starts on the current time in milliseconds.
                args.putLong("ARG_CURRENT_DATE", currentDate.time)
                fragment.setArguments(args)
                showFragment(fragment, false)
            }


            R.id.rlMaintenance -> {
                mainContainer.rlMaintenance.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlMaintenance
                highlightMenuItem(-1)

                showFragment(MaintenanceFragment(), false)
            }

            // Quick media only closes the menu.
            R.id.rlQuickMedia -> {
                closeMenu()
            }

            R.id.rlGallery -> {
                mainContainer.rlGallery.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlGallery
                highlightMenuItem(-1)
                showFragment(GalleryFragment(), false)
            }
            // Desktop mode opens the web login in a browser and leaves the selection unchanged.
            R.id.rlDesktopMode -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.childcare-app.example/login"))
                startActivity(intent)}
        }
    }

    override fun onDestroy() {
        // Unregistered only when a receiver was registered and kept in this field.
        broadcastReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // cancel stops the timer thread, purge drops its cancelled tasks, and the field is nulled
        // so onResume starts a new timer.
        refreshTimer?.run {
            cancel()
            purge()
            refreshTimer = null
        }
    }

    override fun onResume() {
        super.onResume()

        // Missing metadata is requested again each time the screen comes back.
        if(authManager.userMetadata == null) {
            loadMetadata()
        }
        // fetchUserData(false) runs when the extra data is missing.
        if (authManager.extraData == null)
            fetchUserData(false)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The pause flag is reset on return.
        if (wasPaused)
            wasPaused = false

        // A pop deferred because the state was saved runs now that the state is no longer saved.
        if (hasLocationsLoaded) {
            hasLocationsLoaded = false
            dismissKeyboardAndPop()
        }

        // Any timer left over is stopped before the new one, so two never run together.
        refreshTimer?.run {
            cancel()
            purge()
            refreshTimer = null
        }

        refreshTimer = Timer()
        // CallbackTask mode 4 runs at once (delay 0) and then every 2 × 60 × 1000 = 120000 ms, on
        // the timer's thread.
        refreshTimer?.schedule(CallbackTask(this@HomeActivity, 4), 0, 2 * 60 * 1000L)
    }

    /**
     * Draws the pressed look of menu rows; all cases fall through to the activity's onTouchEvent.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when(motionEvent.action ) {
            MotionEvent.ACTION_DOWN -> {
                when(view.id) {
                    // For a known row, the pressed highlight is drawn and false is returned so the
                    // click still reaches onClick.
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
                        highlightMenuItem(view.id)
                        return false
                    }
                    else -> highlightMenuItem(-1)
                }
            }
            // Release, cancel and outside touches restore the resting highlights.
            MotionEvent.ACTION_UP -> {
                highlightMenuItem(-1)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                highlightMenuItem(-1)
            }
        }

        // Otherwise the activity's onTouchEvent decides the result; when it is false the view
        // keeps handling the event.
        return onTouchEvent(motionEvent)
    }

    override fun onFilesSelected(files: MutableList<*>) {
        // Only the first selected item is used, and an empty list changes nothing. If cropping
        // fails, selectedMedia becomes null, filePath keeps its earlier value and the error
        // message is shown.
        if(files.isNotEmpty()) {
            val item = files[0] as MediaItem
            val previousPath = filePath
            try {
                // The picked path is kept before cropping starts.
                filePath = item.path
                // The media path is the crop output, not the picked file; its content arrives when
                // the crop screen finishes.
                selectedMedia = MediaData(cropImage(filePath!!),
                    item.isVideo, false, null)
            } catch(e: Exception) {
                filePath = previousPath
                selectedMedia = null
                showMessageOnUiThread(e.message)
            }
        }
    }

    fun fetchUserData(noHistory: Boolean) {
        // The progress result goes to PageChangeHandler mode 24; noHistory is passed through with
        // this activity.
        settings.fetchHomeScreenProgress(
            PageChangeHandler(this@HomeActivity, 24),
            noHistory, this@HomeActivity)
    }

    fun updateMenuIcon() {
        // The room icon compares the viewed room id with the checked-in room id of the metadata.
        val ulID = authManager.userMetadata?.currentRoomId

        // Equal ids give the check-in icon, different ids the room view icon; with no metadata or
        // no checked-in room, the comparison is against null.
        val suitableIcon = if(authManager.currentRoomId == ulID) {
            R.mipmap.ic_menu_checkin
        } else {
            R.mipmap.ic_menu_roomview
        }

        val curDrawable = getDrawable(suitableIcon)
        menuBinding.roomIcon.setImageDrawable(curDrawable)
    }

    /**
     * Fills the profile header, shows or hides feature rows by the current location's permissions,
     * and sizes the spacer so the rows fill the measured menu height; with no location in the
     * metadata a silent reload runs instead.
     */
    fun bindUserInfo() {
        val userData = authManager.userMetadata
        val currentLocation = if(userData != null && userData.locations != null)
            userData.locations.firstOrNull() else null

        if(currentLocation == null) {
            loadAccountData(true)
            return
        }

        val userMeta = authManager.userMetadata
        if(userMeta != null) {
            with(userMeta) {
                val fullName = "$fname $lname"
                menuBinding.userName.text = fullName
                menuBinding.userRole.text = StringUtils.formatRole(role)
                // An empty check-in value shows a grayscale avatar and no time; any other value is
                // shown as a display time.
                if("" == checkIn) {
                    AppHelper.setGrayscale(menuBinding.avatar, true)
                    menuBinding.checkInTime.text = ""
                } else {
                    menuBinding.avatar.clearColorFilter()
                    menuBinding.checkInTime.text = AppHelper.toDisplayTime(checkIn)
                }
                // Both badges are hidden on every call.
                menuBinding.profileBadge.setVisibility(View.GONE)
                mainContainer.menuBadge.setVisibility(View.GONE)

                if(avatarDrawable == null) {
                    avatarDrawable = AvatarDrawable(fname, menuBinding.avatar.size, lname)
                }
                // Renamed on every call so a different account's initials replace the old ones.
                avatarDrawable!!.setName(fname, lname)
                avatarDrawable!!.setBackgroundColor(resources.getColor(R.color.bg_teacher_avatar, null))

                // Glide loads through the application context, so the load is not bound to this
                // activity.
                Glide.with(applicationContext).asBitmap().load(photo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()
                    .placeholder(avatarDrawable)
                    .into(menuBinding.avatar)

                // Uses the locations field as last drawn by refreshMenu; after handleLoginResult,
                // which empties it before calling this, the switch stays hidden until a later
                // call.
                ViewSizeUtils.setVisible(menuBinding.locationSwitch,
                    locations.size > 1)
            }
        } else {
            menuBinding.userName.text = ""
            menuBinding.userRole.text = ""
            menuBinding.checkInTime.text = ""
            menuBinding.profileBadge.setVisibility(View.GONE)
            mainContainer.menuBadge.setVisibility(View.GONE)

            avatarDrawable = AvatarDrawable("K", menuBinding.avatar.size, "T")
            avatarDrawable!!.setName("K", "T")
            avatarDrawable!!.setBackgroundColor(resources.getColor(R.color.bg_teacher_avatar, null))

            menuBinding.avatar.setImageDrawable(null)

            ViewSizeUtils.hide(menuBinding.locationSwitch)
        }

        // Counts rows that take menu height: 7 fixed rows, plus 2 for the general and basic rows
        // below, plus 1 for each of the 8 permission-gated rows shown; example: only classroom and
        // health allowed gives 7 + 2 + 2 = 11.
        var content = 7
        try {
            val location = authManager.currentLocation
            // A missing location or permissions hides every permission-gated row.
            val permissions: PermissionsModel? = location?.permissions

            ViewSizeUtils.setVisible(mainContainer.rlClassroom,
                permissions != null && permissions.classroom)

            ViewSizeUtils.setVisible((mainContainer.rlHealth as RelativeLayout),
                permissions != null && permissions.health)

            ViewSizeUtils.show((mainContainer.rlGeneral as RelativeLayout))

            content += 1

            ViewSizeUtils.setVisible((mainContainer.rlReports as RelativeLayout),
                permissions != null && permissions.reports)

            ViewSizeUtils.setVisible(mainContainer.rlChecklists,
                permissions != null && permissions.checklists)

            ViewSizeUtils.setVisible((mainContainer.rlAttendance as RelativeLayout),
                permissions != null && permissions.attendance)

            ViewSizeUtils.setVisible((mainContainer.rlMaintenance as RelativeLayout),
                permissions != null && permissions.maintenance)

            // These three rows are always hidden.
            ViewSizeUtils.hide((mainContainer.rlDisabled as RelativeLayout))
            ViewSizeUtils.hide(mainContainer.rlUnavailable)
            ViewSizeUtils.hide(mainContainer.rlInactive)

            ViewSizeUtils.setVisible(mainContainer.rlDailyActivity,
                permissions != null && permissions.daily_activity)

            ViewSizeUtils.show(mainContainer.rlBasic)

            content += 1

            ViewSizeUtils.setVisible((mainContainer.rlMilestones as RelativeLayout),
                permissions != null && permissions.milestones)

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

        // Example: a 2000 px frame, 100 px rows, 3 px dividers, a 200 px header and 11 rows leave
        // 2000 − (9 + 1100 + 200) = 691 px; with the unmeasured 400 px the result is negative and
        // the spacer is one row high.
        val result = availableHeight - defaultPadding

        LayoutHelper.setHeight(
            mainContainer.spacer,
            if(result < IconSizeLarge) IconSizeLarge else result
        )
    }
}
