package listeners

import android.os.Bundle
import android.view.View
import app.api.AppHelper
import app.login.LoginCallback
import app.util.AppState
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import databinding.MenuItemBinding

/**
 * A tap on a location row of HomeActivity's side menu (kind 2): marks the row, makes the location
 * current with its first room (posted and reported like a room change), closes the location list,
 * rebuilds the menu and reloads the classroom screen.
 */
class ItemClickListener(
    val activity: HomeActivity,
    val item: MenuItemBinding,
    val location: LocationModel,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        for (icon in activity.locationViews) {
            icon.setImageBitmap(null)
        }
        item.icon.setImageResource(R.mipmap.ic_menu_location_select)
        val auth = activity.authManager
        if (auth.currentLocation != location) {
            val room = location.getRoomsWithHeaders().firstOrNull { (it as RoomModel).type != 0 } as RoomModel?
            if (room != null && auth.selectRoom(room.id)) {
                // As a room choice: AppState (read by the classroom screen) takes the room, and the
                // move is posted before the menu's reload of the user data, which then keeps it.
                AppState.getInstance().selectRoom(room.id)
                if (activity.menuToggleOn) {
                    activity.settings.pullUpdates(activity.application, AppHelper.generateUniqueId(),
                        hashMapOf("roomId" to room.id), LoginCallback(activity))
                }
                activity.crashlyticsInstance.setCustomKey("location_id", auth.currentLocationId)
                activity.crashlyticsInstance.setCustomKey("room_id", auth.currentRoomId)
                activity.analyticsInstance.setUserProperty("location_id", auth.currentLocationId)
                activity.analyticsInstance.setUserProperty("room_id", auth.currentRoomId)
                val bundle = Bundle()
                bundle.putString("method", "mm_location")
                bundle.putString("location_id", auth.currentLocationId)
                bundle.putString("room_id", auth.currentRoomId)
                activity.analyticsInstance.logEvent("update_room", bundle)
            }
        }
        activity.requestCode = 0
        activity.refreshMenu()
        activity.bindUserInfo()
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ClassroomFragment)?.reloadPage(true)
    }
}
