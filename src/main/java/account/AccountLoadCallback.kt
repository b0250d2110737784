package account

import app.classroom.jobs.ResultCallback
import app.classroom.util.HomeDialogRunnable
import app.model.UserProfile
import app.util.AppState
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UserMetaModel

/**
 * Result of reloading the signed-in account from HomeActivity: the progress dialog that the load
 * opened is closed; on success the metadata replaces the user's, the menu and profile block are
 * rebuilt, AppState takes the account's rooms for the classroom screen, which reloads (on the first load, the PIN and check-in step follows) and successMessage (if any) is shown; a failure shows the user-meta alert unless the
 * load was silent.
 */
class AccountLoadCallback(
    val activity: HomeActivity,
    val successMessage: String?,
    val isSilent: Boolean
) : ResultCallback {
    override fun onFail(message: String?) {
        activity.hideProgress()
        if (!isSilent) {
            activity.runOnUiThread(HomeDialogRunnable(activity, 1))
        }
    }

    override fun onSuccess(receipt: Any?) {
        activity.hideProgress()
        val map = receipt as? Map<*, *> ?: return
        activity.authManager.setUserMetadata(UserMetaModel(map), true)
        // The classroom screen reads the account's rooms from AppState.
        AppState.getInstance().applyRoomInfo(UserProfile(map))
        activity.runOnUiThread {
            activity.refreshMenu()
            activity.bindUserInfo()
            (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ClassroomFragment)?.reloadPage(true)
            // The first load of an account opened with a token alone offers its PIN and check-in.
            if (activity.checkInPending) activity.ensurePinSet()
        }
        if (successMessage != null) {
            activity.showMessageOnUiThread(successMessage)
        }
    }
}
