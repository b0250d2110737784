package app.listeners

import app.classroom.jobs.ResultCallback
import app.classroom.util.HomeDialogRunnable
import app.session.LoginSession
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.model.LoginUserData
import com.brivolin.androidClassroom.model.UserMetaModel

/**
 * Result of reading users/meta with a stored session's token (kind 15: the PIN of that session
 * was confirmed in HomeActivity): the progress dialog closes and the screen switches to that
 * account; a failure shows the user-meta alert.
 */
class PreviewListener(val kind: Int, val activity: HomeActivity, val session: LoginSession) : ResultCallback {
    override fun onFail(message: String?) {
        activity.hideProgress()
        activity.runOnUiThread(HomeDialogRunnable(activity, 1))
    }

    override fun onSuccess(receipt: Any?) {
        activity.hideProgress()
        val meta = UserMetaModel(receipt as Map<*, *>)
        activity.runOnUiThread {
            HomeActivity.handleLoginResult(activity, LoginUserData(session.email, session.password, session.token, meta))
        }
    }
}
