package com.brivolin.androidClassroom

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.api.FilesCallback
import avatar.AvatarDrawable
import app.classroom.util.BaseActivity
import base.DrawerToggle
import com.brivolin.androidClassroom.fragment.AccountSettingsFragment
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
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
import com.brivolin.androidClassroom.fragment.MaintenanceFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.fragment.QueueFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import app.binding.HomeBinding
import app.binding.MenuBinding
import app.home.MilestonesFragment3
import app.home.SharedCounters
import json.JsonParser
import metadata.MetadataCallback
import offline.OfflineQueue
import app.session.LoginSessionRepositoryImpl
import toast.ToastTask
import java.util.Collections
import java.util.Date

class HomeActivity : BaseActivity(),
    View.OnTouchListener, View.OnClickListener, FilesCallback {

    private var menuToggleOn = false
    private var currentFragment: NetworkAwareFragment? = null


    var selectedMenuId : Int = -1
    private var avatarDrawable: AvatarDrawable? = null
    private var errorOverlay: AvatarDrawable? = null
    private var hasRoomsLoaded = false
    private var hasLocationsLoaded = false
    lateinit var menuView: LinearLayout
    lateinit var binding: HomeBinding
    lateinit var menuBinding: MenuBinding
    var drawerToggle: DrawerToggle?=null


    override fun onBackPressed() {
        dismissKeyboardAndPop()
    }


    /**
     * Every caller in this class passes false, so a tap on the entry for the fragment already on
     * screen returns early instead of creating a new copy.
     */
    private fun showFragment(fragment: NetworkAwareFragment, addToBackStack: Boolean) {
        closeMenu()
        if (!addToBackStack) {
            // Check if the same fragment is already being shown
            if (currentFragment != null && currentFragment!!.javaClass == fragment.javaClass) {
                // Refresh the forms layout
                if (fragment is FormsFragment) {
                    (currentFragment as FormsFragment).reloadPage()
                }
                // For a repeated tap, only FormsFragment is refreshed. Any other fragment of the
                // same class is left as it is.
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


            // These top-level screens replace one another, so the whole back stack is cleared
            // first. Back then never returns to a screen left through the menu.
            val fragmentManager: FragmentManager = supportFragmentManager
            // The count is read once before the loop. popBackStack() is asynchronous and only
            // queues a pop, so the live count would not drop during the loop. One pop is queued
            // for each entry.
            val backStackCount = fragmentManager.backStackEntryCount
            for (i in 0 until backStackCount) {
                fragmentManager.popBackStack()
            }
        }

        // Configurar una transacción personalizada
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The custom fade animations set below are what the user sees for enter, exit and the
        // matching pop directions.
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
        // Every fragment shown here is added to the back stack, whatever addToBackStack says. The
        // tag is "tag" followed by the fully qualified class name, so two instances of one class
        // share a tag.
        transaction.addToBackStack(tag)
        transaction.commit()
    }


    fun sendErrorReport(exception: java.lang.Exception?) {
        val userEmail = getAuthManager().getAccName()
        // The account name is logged before the report is sent, so it is attached to that report.
        getCrashlytics().log("USER:'$userEmail'")
        getCrashlytics().sendReport(exception, Collections.emptyMap<String, String>())
    }

    // Write method to highlight selected option taking selectedID as parameter
    private fun highlightMenuItem(selectedId: Int) {
        // The main-menu rows are reset to transparent first and the bottom rows to gray. The
        // previous selection and the new one are then painted over this reset.
        getMainContainer().rlMilestones.setBackgroundResource(android.R.color.transparent) // Milestones
        getMainContainer().rlClassroom.setBackgroundResource(android.R.color.transparent) // Classroom
        getMainContainer().rlHealth.setBackgroundResource(android.R.color.transparent) // Health
        getMainContainer().rlMessages.setBackgroundResource(android.R.color.transparent) // Messages
        getMainContainer().rlEventCal.setBackgroundResource(android.R.color.transparent) // EventCal
        getMainContainer().rlTracker.setBackgroundResource(android.R.color.transparent) // tracker
        getMainContainer().rlReports.setBackgroundResource(android.R.color.transparent) // reports
        getMainContainer().rlChecklists.setBackgroundResource(android.R.color.transparent) // checklists
        getMainContainer().rlDailyActivity.setBackgroundResource(android.R.color.transparent) // daily activity
        getMainContainer().rlDailySummary.setBackgroundResource(android.R.color.transparent) // daily summaries
        getMainContainer().rlCheckInRequests.setBackgroundResource(android.R.color.transparent) // checkin
        getMainContainer().rlMaintenance.setBackgroundResource(android.R.color.transparent) // Maintenance
        getMainContainer().rlExtraMenuItem.setBackgroundResource(android.R.color.transparent)
        getMainContainer().rlGallery.setBackgroundResource(android.R.color.transparent) // Gallery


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
            // findViewById with a selectedMenuId that is not in menuView returns null, and the
            // View declaration then throws. selectedMenuId must name a row inside menuView before
            // this runs.
            val viewToUnSelect: View = menuView.findViewById(selectedMenuId)
            viewToUnSelect.setBackgroundResource(R.drawable.menu_background_gray)

        } else {
            val viewToUnSelect: View = menuView.findViewById(selectedMenuId)
            viewToUnSelect.setBackgroundResource(R.drawable.menu_background)
        }

        // highlight selected
        if (selectedId != -1) {
            when (selectedId) {
                R.id.rlQueue,
                R.id.rlCheckInHistory,
                R.id.rlDesktopMode,
                R.id.rlSettings,
                R.id.rlKnowledgeBase,
                R.id.rlLogout-> {
                    // The selected drawable is used only when the id is also the stored selection.
                    // Otherwise a plain colour is used.
                    if (selectedId == selectedMenuId) {
                        val viewToSelect: View =
                            menuView.findViewById(selectedId)
                        viewToSelect.setBackgroundResource(R.drawable.menu_selected_background_gray)
                    } else {
                        val viewToSelect: View =
                            menuView.findViewById(selectedId)
                        viewToSelect.setBackgroundResource(R.color.default_separator)
                    }
                }
                else ->
                {
                    if (selectedId == selectedMenuId) {
                        val viewToSelect: View =
                            menuView.findViewById(selectedId)
                        viewToSelect.setBackgroundResource(R.drawable.menu_selected_background)
                    } else {
                        val viewToSelect: View =
                            menuView.findViewById(selectedId)
                        viewToSelect.setBackgroundResource(R.color.colorBlue)
                    }
                }
            }
        }
    }

    fun showProgressOverlay() {
        binding.progressLayout.progressOverlay.visibility = View.VISIBLE
    }

    /**
     * Toasts must run on the main thread, so this can be called from background callbacks.
     */
    fun showMessageOnUiThread(message: String?) = runOnUiThread(ToastTask(this, message))



    fun loadUserData(){
        // getUserId() must not be null here, or the !! throws before any request is made.
        getSettings().requestUserWithCallback(getAuthManager().getUserId()!!, MetadataCallback(this))
    }

    private fun loadMetadata() {
        val accessToken = getAuthManager().getToken()
        Log.d("HomeActivity", "Requesting metadata")
        getSettings().requestMetadata(accessToken, OfflineQueue(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Forzamos modo retrato siempre
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }



    private fun updateMenuToggle() {
        if (menuToggleOn) {
            menuBinding.ivToggle.setImageResource(R.mipmap.toggle_on)
        } else {
            menuBinding.ivToggle.setImageResource(R.mipmap.toggle_off)
        }
    }

    override fun onClick(view: View) {
        // Handle menu item clicks
        when (view.id) {
            R.id.btnMenu -> {
                // The menu button toggles the drawer: it closes the drawer if open and opens it
                // otherwise.
                if (getDrawerLayout().isDrawerOpen(getMainMenuFrame())) {
                    getDrawerLayout().closeDrawer(getMainMenuFrame())
                } else {
                    getDrawerLayout().openDrawer(getMainMenuFrame())
                }
            }
                R.id.rlMessages -> {
                // Highlight menu item
                val viewToSelect: View = getMainContainer().rlMessages
                viewToSelect.setBackgroundResource(R.drawable.menu_background)
                // Each menu branch follows the same order: paint the row, store selectedMenuId,
                // reset highlights, then show the fragment. highlightMenuItem reads
                // selectedMenuId, so it must be stored before that call.
                selectedMenuId = R.id.rlMessages
                highlightMenuItem(-1)
                val fragment: NetworkAwareFragment = InboxFragment()
                showFragment(fragment, false)
            }

            R.id.rlKnowledgeBase -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://support.childcare-app.example/")
                )
                startActivity(browserIntent)
                // The drawer is closed only when it is open. The browser activity starts first
                // either way.
                if (getDrawerLayout().isDrawerOpen(getMainMenuFrame())) {
                    getDrawerLayout().closeDrawer(getMainMenuFrame())
                }
            }

            R.id.rlSettings -> {
                val viewToSelect: View = menuBinding.rlSettings
                viewToSelect.setBackgroundResource(R.drawable.menu_background_gray)
                selectedMenuId = R.id.rlSettings
                highlightMenuItem(-1)
                showFragment(AccountSettingsFragment(), false)
            }

            R.id.rlLogout -> {
                val currentToken = getAuthManager().getAccName()
                // The stored login session for this account is marked expired before the auth
                // logout, so it is not reused on the next start. If no session is found, only the
                // logout runs.
                val lcRepo = getRepository() as LoginSessionRepositoryImpl
                val lcEntity = lcRepo.getByEmail(currentToken)
                if (lcEntity != null) {
                    lcEntity.expired = true
                    (getRepository() as LoginSessionRepositoryImpl).save(lcEntity)
                }


                getAuthManager().logout(true)
                val intent = Intent(this, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath
                // it, so Back from the login screen cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            R.id.rlMilestones -> {
                getMainContainer().rlMilestones.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlMilestones
                highlightMenuItem(-1)
                val fragment = MilestonesFragment3()
                // Start the milestones screen with an empty shared list
                val mil = SharedCounters.instances
                // The shared milestone list and its counter are reset before the fragment is
                // shown, so MilestonesFragment3 starts from an empty list with a count of 0. The
                // old list is only read into mil.
                SharedCounters.instances = ArrayList()
                SharedCounters.count = 0
                showFragment(fragment, false)
            }

            R.id.rlHealth -> {
                getMainContainer().rlHealth.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlHealth
                highlightMenuItem(-1)
                showFragment(HealthFragment(), false)
            }

            R.id.rlClassroom -> {
                getMainContainer().rlClassroom.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlClassroom
                highlightMenuItem(-1)
                showFragment(ClassroomFragment(), false)
            }

            R.id.rlEventCal -> {
                getMainContainer().rlEventCal.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlEventCal
                highlightMenuItem(-1)
                showFragment(EventTrackerFragment(), false)
            }

            R.id.rlTracker -> {
                getMainContainer().rlTracker.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlTracker
                highlightMenuItem(-1)
                showFragment(AttendanceTrackerFragment(), false)
            }

            R.id.rlReports -> {
                getMainContainer().rlReports.setBackgroundResource(R.drawable.menu_background)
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
            R.id.rlQueue -> {
                val viewToSelect: View = menuBinding.rlQueue
                viewToSelect.setBackgroundResource(R.drawable.menu_background_gray)
                selectedMenuId = R.id.rlQueue
                highlightMenuItem(-1)
                showFragment(QueueFragment(), false)
            }
            R.id.rlCheckInRequests -> {
                val viewToSelect: View = getMainContainer().rlCheckInRequests
                viewToSelect.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlCheckInRequests
                highlightMenuItem(-1)
                val checkInRequestsFragment = CheckInRequestsFragment()

                val args = Bundle()

                val jsonParser = JsonParser()

                // Both request arguments carry the JSON form of null. This opens the screen with
                // no pre-selected check-in or check-out request.
                args.putString("KEY_CHECKIN_REQUEST", jsonParser.toJson(null))
                args.putString("KEY_CHECKOUT_REQUEST", jsonParser.toJson(null))
                checkInRequestsFragment.arguments = args

                showFragment(checkInRequestsFragment, false)
            }

            R.id.rlChecklists -> {
                getMainContainer().rlChecklists.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlChecklists
                highlightMenuItem(-1)
                showFragment(ChecklistsFragment(), false)
            }
            R.id.rlDailyActivity -> {
                getMainContainer().rlDailyActivity.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlDailyActivity
                highlightMenuItem(-1)
                showFragment(DailyActivityFragment2(), false)
            }
            R.id.rlDailySummary -> {
                getMainContainer().rlDailySummary.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlDailySummary
                highlightMenuItem(-1)
                val currentDate = Date()
                val fragment = DailySummaryFragment2()
                val args = Bundle()
                // The date is passed as epoch milliseconds, taken at the moment of the tap, so the
                // summary opens on the current day.
                args.putLong("ARG_CURRENT_DATE", currentDate.time)
                fragment.setArguments(args)
                showFragment(fragment, false)
            }


            R.id.rlMaintenance -> {
                getMainContainer().rlMaintenance.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlMaintenance
                highlightMenuItem(-1)

                showFragment(MaintenanceFragment(), false)
            }

            R.id.rlQuickMedia -> {
                // This entry only closes the menu. No fragment is shown and the selection is
                // unchanged.
                closeMenu()
            }

            R.id.rlGallery -> {
                getMainContainer().rlGallery.setBackgroundResource(R.drawable.menu_background)
                selectedMenuId = R.id.rlGallery
                highlightMenuItem(-1)
                showFragment(GalleryFragment(), false)
            }
            // Desktop mode leaves the app for a browser page. The drawer and selection are left as
            // they were.
            R.id.rlDesktopMode -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.childcare-app.example/login"))
                startActivity(intent)}
        }
    }


}
