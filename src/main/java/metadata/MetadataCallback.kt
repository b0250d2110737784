package metadata

import app.classroom.jobs.ResultCallback
import app.classroom.util.HomeDialogRunnable
import app.model.UserProfile
import app.util.AppState
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.model.UserMetaModel

/**
 * Result of the users/meta request of HomeActivity: the metadata replaces the signed-in user's,
 * AppState takes the account's rooms, and the menu and profile block are rebuilt from it; a
 * failure shows the user-meta alert.
 */
class MetadataCallback(val activity: HomeActivity) : ResultCallback {
    override fun onFail(message: String?) {
        activity.runOnUiThread(HomeDialogRunnable(activity, 1))
    }

    override fun onSuccess(receipt: Any?) {
        val map = receipt as? Map<*, *> ?: return
        activity.authManager.setUserMetadata(UserMetaModel(map), true)
        // The classroom screen reads the account's rooms from AppState.
        AppState.getInstance().applyRoomInfo(UserProfile(map))
        activity.runOnUiThread {
            activity.refreshMenu()
            activity.bindUserInfo()
        }
    }
}
