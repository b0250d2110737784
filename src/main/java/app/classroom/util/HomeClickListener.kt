/*
 * Handles clicks on HomeActivity's views, with the constructor index choosing the action so that
 * one class serves many views. Menu entries (0, 1, 2 and the default) paint their row, record
 * selectedMenuId and swap in a fragment. The activity's requestCode holds which menu panel is
 * open; indexes 5, 6 and 12 change it before refreshMenu redraws the menu. Account rows (8, 9, 10)
 * read a list position from the view's tag, look up the LoginSession there, and launch a popup
 * through the activity's launcher with a PinResultHandler whose mode number tells how to act on
 * the result.
 */
package app.classroom.util

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import app.home.MilestonesFragment
import app.home.MilestonesFragment3
import app.session.LoginSession
import app.util.AppState
import app.util.StringUtils
import app.util.ViewSizeUtils
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment
import com.brivolin.androidClassroom.fragment.ChecklistsFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.fragment.MaintenanceFragment
import com.brivolin.androidClassroom.fragment.HealthFragment
import com.brivolin.androidClassroom.fragment.InboxFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.androidClassroom.popup.TextAlertPopup
import com.brivolin.androidClassroom.popup.UpdatePINPopupView

/**
 * The index must match the view this listener is set on; any index outside 0 to 13 falls to the
 * health entry.
 */
class HomeClickListener(val activity: HomeActivity, val index: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val activity = this.activity
    when (index) {
      0 -> {
        (activity.mainContainer.messagesItem as RelativeLayout).setBackgroundResource(R.drawable.menu_background)
        activity.selectedMenuId = R.id.rlMessages
        activity.highlightMenuItem(-1)
        activity.showFragment(InboxFragment(), false)
      }
      1 -> {
        (activity.mainContainer.reportsItem as RelativeLayout).setBackgroundResource(R.drawable.menu_background)
        activity.selectedMenuId = R.id.rlReports
        activity.highlightMenuItem(-1)
        activity.showFragment(ReportsFragment(), false)
      }
      2 -> {
        activity.mainContainer.checklistsItem.setBackgroundResource(R.drawable.menu_background)
        activity.selectedMenuId = R.id.rlChecklists
        activity.highlightMenuItem(-1)
        activity.showFragment(ChecklistsFragment(), false)
      }
      // Switches the menu from the program list to the room list, retitles it, and hides the
      // back-to-rooms row and its separator.
      3 -> {
        ViewSizeUtils.show(activity.roomContainer)
        ViewSizeUtils.hide(activity.programContainer)
        val title = activity.getString(R.string.strSelectRoom)
        activity.menuBinding.tvMenuTitle.setText(title)
        ViewSizeUtils.hide(activity.menuBinding.rlBackRoomsSeparator)
        ViewSizeUtils.hide(activity.menuBinding.rlBackRooms)
      }
      4 -> {
        val mediaPicker = activity.mediaPicker
        mediaPicker.started = true
        mediaPicker.showPicker(false)
      }
      5 -> {
        // Toggles between panels 1 and 0: 1 becomes 0, and any other value (0, 2, 3) becomes 1.
        activity.requestCode = if (activity.requestCode == 1) 0 else 1
        activity.refreshMenu()
      }
      6 -> {
        // Without a login the menu is reset to panel 0 instead of toggling.
        if (!activity.sharedViewModel.isLoggedIn()) {
          activity.requestCode = 0
          activity.refreshMenu()
        } else {
          val current = activity.requestCode
          var next = 0
          // Opens panel 3 unless panel 3 or 4 is already open, which closes it: 0 becomes 3, while
          // 3 and 4 become 0.
          if (current != 3 && current != 4) {
            next = 3
          }
          activity.requestCode = next
          // Only closing applies the room chosen in checkedInList at selectedRoomIndex; opening
          // goes straight to refreshMenu.
          if (next == 0) {
            val currentRoomId = activity.authManager.currentRoomId
            val id = (activity.checkedInList[activity.selectedRoomIndex] as RoomModel).id
            // A null or blank room id reloads the account data and returns without refreshMenu.
            if (id == null || StringUtils.isBlank(id)) {
              activity.loadAccountData(true)
              return
            }
            // Picking the room that is already current changes nothing and falls through to
            // refreshMenu.
            if (id != currentRoomId) {
              // The room and location ids are read back from authManager after selectRoom, so
              // crash keys and analytics receive the values it now holds.
              activity.authManager.selectRoom(id)
              // The classroom screen reads the current room from AppState.
              AppState.getInstance().selectRoom(id)
              val roomId = activity.authManager.currentRoomId
              val locationId = activity.authManager.currentLocationId
              activity.refreshMenu()
              activity.crashlyticsInstance.setCustomKey("room_id", roomId)
              activity.analyticsInstance.setUserProperty("room_id", roomId)
              val bundle = Bundle()
              bundle.putString("method", "mm_room")
              bundle.putString("location_id", locationId)
              bundle.putString("room_id", roomId)
              activity.analyticsInstance.logEvent("update_room", bundle)
              activity.loadUserData()
              // The classroom screen HomeActivity opens is never its currentFragment.
              (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ClassroomFragment)?.reloadPage(true)
              // Reload whichever page is showing for the new room
              when (val fragment = activity.currentFragment) {
                is ClassroomFragment -> fragment.reloadPage(true)
                is ReportsFragment -> fragment.reloadPage()
                is ReportsDetailFragment -> fragment.reloadPage()
                is DailyActivityFragment2 -> fragment.reloadPage()
                is DailyActivityDetailFragment -> fragment.reloadPage()
                is MilestonesFragment -> fragment.reloadPage()
                is MilestonesFragment3 -> fragment.viewModel.refresh()
                is HealthFragment -> fragment.reloadPage()
                is AttendanceTrackerFragment -> fragment.reloadPage()
                is MaintenanceFragment -> fragment.reloadPage()
                is ChecklistsFragment -> fragment.reloadPage()
                is CheckInRequestsFragment -> fragment.reloadPage()
              }
              // Returns here so refreshMenu, already called above, is not called a second time.
              return
            }
          }
          activity.refreshMenu()
        }
      }
      7 -> {
        // Flips the toggle flag; updateMenuToggle then applies it.
        activity.menuToggleOn = !activity.menuToggleOn
        activity.updateMenuToggle()
      }
      8 -> {
        val tag = v.tag
        // The row's tag must be an Int list position; any other tag makes the cast throw
        // ClassCastException.
        val position = tag as Int
        activity.closeMenu()
        // The position indexes cachedLocationList, whose entry must be a LoginSession.
        val session = (activity.cachedLocationList as List<*>)[position] as LoginSession
        val hasToken = StringUtils.isNotEmpty(session.token)
        val email = session.email
        // The PIN popup is shown only when the session has no token and needs no refresh; for
        // example, a session holding a token skips the popup and goes straight to
        // subscribeFronteggListener with its email.
        if (!hasToken && !session.needsRefresh()) {
          Log.d("HomeActivity", "Checking pin for $email")
          val intent = Intent(activity, UpdatePINPopupView::class.java)
          intent.putExtra("popup_style", 2)
          intent.putExtra("title", activity.getString(R.string.strEnterPin))
          intent.putExtra("enable_cancel", true)
          intent.putExtra("easy_dismissible", false)
          intent.putExtra("content1", activity.getString(R.string.strEnterPinToSwitch))
          intent.putExtra("user_data", session)
          // Mode 0 goes with the PIN popup; the logout confirmation below uses mode 2 and the
          // remove confirmation uses mode 1.
          activity.launcher.launch(intent, PinResultHandler(session, activity, 0))
        } else {
          activity.subscribeFronteggListener(email)
        }
      }
      9 -> {
        activity.closeMenu()
        val tag = v.tag
        val position = tag as Int
        val session = (activity.cachedLocationList as List<*>)[position] as LoginSession
        // The confirmation text is built from the tapped session's first and last names.
        val message = activity.getString(R.string.strConfirmLogoutFormat, session.fName, session.lName)
        val intent = TextAlertPopup.createSimpleAlertIntent(activity, message)
        activity.launcher.launch(intent, PinResultHandler(session, activity, 2))
      }
      10 -> {
        activity.closeMenu()
        val tag = v.tag
        val position = tag as Int
        val session = (activity.cachedLocationList as List<*>)[position] as LoginSession
        val message = activity.getString(R.string.strConfirmRemoveFormat, session.fName, session.lName)
        val intent = TextAlertPopup.createSimpleAlertIntent(activity, message)
        activity.launcher.launch(intent, PinResultHandler(session, activity, 1))
      }
      11 -> {
        activity.closeMenu()
        // Passes no email, unlike the account row, which passes the tapped session's email.
        activity.subscribeFronteggListener(null)
      }
      12 -> {
        if (!activity.sharedViewModel.isLoggedIn()) {
          activity.requestCode = 0
          activity.refreshMenu()
        } else {
          val model: UserMetaModel? = activity.authManager.userMetadata
          val size = model?.locations?.size ?: 0
          // The location panel toggles between 2 and 0 only with more than one location; with null
          // metadata, or zero or one location, the click does nothing and the menu is not redrawn.
          if (size > 1) {
            activity.requestCode = if (activity.requestCode == 2) 0 else 2
            activity.refreshMenu()
          }
        }
      }
      13 -> {
        val fragment = activity.currentFragment
        // An already shown classroom page is reloaded in place; otherwise a new ClassroomFragment
        // is shown.
        if (fragment is ClassroomFragment) {
          fragment.reloadPage(true)
        } else {
          activity.showFragment(ClassroomFragment(), false)
        }
      }
      else -> {
        (activity.mainContainer.healthItem as RelativeLayout).setBackgroundResource(R.drawable.menu_background)
        activity.selectedMenuId = R.id.rlHealth
        activity.highlightMenuItem(-1)
        activity.showFragment(HealthFragment(), false)
      }
    }
  }
}
