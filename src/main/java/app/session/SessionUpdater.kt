package app.session

import app.classroom.jobs.ResultCallback
import app.classroom.util.DialogRunnable
import app.model.UserProfile
import app.util.AppState
import com.brivolin.androidClassroom.LoginPreviousEntryActivity
import com.brivolin.androidClassroom.model.UserMetaModel
import kotlinx.coroutines.Job

/**
 * Opens the stored account of LoginPreviousEntryActivity with the access token of a new sign-in:
 * the user's metadata is read from users/meta with that token and loaded into the app state (its
 * rooms into AppState, which the classroom screen reads as home opens), then onDone runs on the
 * main thread. The returned Job is the request's, so the screen can cancel it
 * when it is destroyed. A failed request hides the progress and shows the sign-in error code.
 */
class SessionUpdater(private val activity: LoginPreviousEntryActivity) {

    fun updateSession(token: String?, onDone: () -> Unit): Job =
        activity.settings.requestSession(token, object : ResultCallback {
            override fun onSuccess(receipt: Any?) {
                activity.authManager.setUserMetadata(UserMetaModel(receipt as Map<*, *>), false)
                AppState.getInstance().applyRoomInfo(UserProfile(receipt))
                activity.runIfAlive { onDone() }
            }

            override fun onFail(message: String?) {
                activity.runIfAlive {
                    DialogRunnable(activity, 0).run()
                    activity.showLoginError("LS-015a")
                }
            }
        })
}
