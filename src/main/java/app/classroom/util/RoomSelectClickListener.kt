/*
 * Handles clicks on rows in HomeActivity's menu, with kind deciding what position means. For kind
 * 0, position is a program index. Offline, this kind only rebuilds the menu. Online, it stores the
 * program, selects the room at selectedRoomIndex again, reports it, and sends or queues a move
 * request if menuToggleOn is set, then reloads the visible screens. For any other kind, position
 * is a room index: the handler stores it, sets requestCode to 4 and rebuilds the menu.
 */
package app.classroom.util

import android.os.Bundle
import android.view.View
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
import com.brivolin.androidClassroom.fragment.ChecklistsFragment
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.fragment.HealthFragment
import com.brivolin.androidClassroom.fragment.InboxFragment
import com.brivolin.androidClassroom.fragment.MaintenanceFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import com.brivolin.androidClassroom.model.RoomModel
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.OfflineQueue
import app.login.LoginCallback
import app.util.AppState
import app.home.MilestonesFragment
import app.home.MilestonesFragment3

class RoomSelectClickListener(
    val activity: HomeActivity,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // requestCode is reset to 0 first, so the menu rebuilt below sees that value on
                // both the offline and online paths.
                activity.requestCode = 0
                // Offline, the program choice is dropped and only the menu is rebuilt.
                if (!activity.sharedViewModel.isOnline()) {
                    activity.refreshMenu()
                } else {
                    activity.selectedProgramIndex = position
                    activity.authManager.programId = position

                    activity.closeMenu()

                    val rooms = activity.checkedInList
                    // selectedRoomIndex must be a valid index into checkedInList and must point to
                    // a RoomModel, or the lookup or cast throws; the other kind of this listener
                    // sets that index from a clicked row.
                    val roomModel = rooms[activity.selectedRoomIndex] as RoomModel
                    activity.authManager.selectRoom(roomModel.id)
                    // The classroom screen reads the current room and program from AppState.
                    AppState.getInstance().selectRoom(roomModel.id)
                    // AppState stores the program position as selectedTab, matching programId.
                    AppState.getInstance().selectedTab = position

                    // These are read back after selectRoom, so reporting and params use the values
                    // authManager stored.
                    val currentRoomId = activity.authManager.currentRoomId
                    val currentLocationId = activity.authManager.currentLocationId

                    activity.refreshMenu()

                    activity.crashlyticsInstance.setCustomKey("room_id", currentRoomId)
                    activity.analyticsInstance.setUserProperty("room_id", currentRoomId)
                    val bundle = Bundle()
                    bundle.putString("method", "mm_program")
                    bundle.putString("location_id", currentLocationId)
                    bundle.putString("room_id", currentRoomId)
                    activity.analyticsInstance.logEvent("update_room", bundle)

                    // The move request is sent or queued only while menuToggleOn is set; otherwise
                    // nothing is sent.
                    if (activity.menuToggleOn) {
                        // The string template turns a null room id into the text "null" instead of
                        // leaving it out.
                        val params = hashMapOf<String, Any>("roomId" to "$currentRoomId")

                        // isOnline is called a second time here; this branch runs only if it now
                        // returns false after the earlier check returned true.
                        if (!activity.sharedViewModel.isOnline()) {
                            val userMeta = activity.authManager.userMetadata
                            // The queued label is the first and last name joined by a space, or
                            // "unknown" when no user metadata is loaded.
                            val nameBuilder = StringBuilder()
                            if (userMeta == null) {
                                nameBuilder.append("unknown")
                            } else {
                                nameBuilder.append(userMeta.fname)
                                nameBuilder.append(" ")
                                nameBuilder.append(userMeta.lname)
                            }
                            val apiRequest = ApiRequest2().apply {
                                endpoint = "apiUsersMovePost"
                                this.userName = nameBuilder.toString()
                                this.params = params
                                // The title is the name of the room at selectedRoomIndex, taken
                                // from the same list used above.
                                title = (rooms[activity.selectedRoomIndex] as RoomModel).name
                                iconRes = R.mipmap.noprofilepicboy
                            }
                            OfflineQueue.getInstance().enqueue(apiRequest)
                        } else {
                            // Online, pullUpdates runs with the application context, a fresh
                            // transaction id and a LoginCallback bound to the activity.
                            val transactionId = AppHelper.generateUniqueId()
                            activity.settings.pullUpdates(
                                activity.application,
                                transactionId,
                                params,
                                LoginCallback(activity)
                            )
                        }
                    }

                    activity.loadUserData()
                    // The classroom screen HomeActivity opens is never its currentFragment.
                    (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ClassroomFragment)?.reloadPage(true)

                    // This is the same refresh chain used after a room check-in, plus
                    // InboxFragment, which reloads through loadInbox(0, true).
                    val currentFragment = activity.currentFragment

                    if (currentFragment is ClassroomFragment) {
                        currentFragment.reloadPage(true)
                    } else if (currentFragment is ReportsFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is InboxFragment) {
                        currentFragment.loadInbox(0, true)
                    } else if (currentFragment is ReportsDetailFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is DailyActivityFragment2) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is DailyActivityDetailFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is MilestonesFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is MilestonesFragment3) {
                        currentFragment.viewModel.refresh()
                    } else if (currentFragment is HealthFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is AttendanceTrackerFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is MaintenanceFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is ChecklistsFragment) {
                        currentFragment.reloadPage()
                    } else if (currentFragment is CheckInRequestsFragment) {
                        currentFragment.reloadPage()
                    }
                }
            }
            else -> {
                // For any other kind, the handler stores the clicked room index and sets
                // requestCode to 4, then rebuilds the menu; nothing is sent or saved.
                activity.requestCode = 4
                activity.selectedRoomIndex = position
                activity.refreshMenu()
            }
        }
    }
}
