/*
 * Handles results from PIN and login screens launched from HomeActivity for one stored
 * LoginSession, with action choosing the branch. Every branch acts only on RESULT_OK and saves the
 * changed session through the repository cast to LoginSessionRepositoryImpl. An expired token
 * marks the session expired and then either refreshes the user list or, in the last branch, logs
 * out and restarts at LoginActivity. A confirmed PIN records hasPinCode, then leads to a session
 * request or a success popup.
 */
package app.classroom.util

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.room.util.performBlocking
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.TextAlertPopup
import app.session.LoginSession
import app.session.LoginSessionRepositoryImpl
import app.session.LoginSessionWriter
import app.listeners.PreviewListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class PinResultHandler(
    val pin: LoginSession,
    val activity: HomeActivity,
    val action: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        val resultCode = activityResult.resultCode
        when (action) {
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    if (intent != null) {
                        // Both flags default to false, so a result without these extras counts as
                        // not expired and without a PIN.
                        val hasPin = intent.getBooleanExtra("success", false)
                        val expired = intent.getBooleanExtra("is_token_expired", false)
                        val email = pin.email

                        // When the token has expired, the session is saved, the cached list is
                        // replaced with otherUsers and the list is redrawn, and a listener is
                        // subscribed for this email.
                        if (expired) {
                            pin.expired = true
                            (activity.repository as LoginSessionRepositoryImpl).save(pin)
                            activity.cachedLocationList = activity.otherUsers
                            activity.refreshUserList()
                            activity.subscribeFronteggListener(email)
                        } else {
                            Log.d("HomeActivity", "Pin confirmed for $email")
                            pin.hasPinCode = hasPin
                            (activity.repository as LoginSessionRepositoryImpl).save(pin)
                            // The progress dialog is shown before the session request starts;
                            // HomeDialogRunnable action 0 does nothing if the dialog is already
                            // showing.
                            activity.runOnUiThread(HomeDialogRunnable(activity, 0))
                            Log.d("HomeActivity", "Requesting metadata")
                            val token = pin.token
                            // The session's token goes to requestSession, and the PreviewListener
                            // receives this session.
                            activity.settings.requestSession(token, PreviewListener(15, activity, pin))
                        }
                    }
                }
            }
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    pin.expired = true
                    val repo = activity.repository as LoginSessionRepositoryImpl
                    // Unlike the other branches, this write goes through performBlocking on the
                    // DAO's database with LoginSessionWriter instead of repository.save. The user
                    // list refreshes only after that call returns.
                    performBlocking(
                        repo.loginSessionDao.database,
                        false,
                        true,
                        LoginSessionWriter(repo.loginSessionDao, pin, 1)
                    )
                    activity.cachedLocationList = activity.otherUsers
                    activity.refreshUserList()
                }
            }
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    pin.expired = true
                    (activity.repository as LoginSessionRepositoryImpl).save(pin)
                    activity.cachedLocationList = activity.otherUsers
                    activity.refreshUserList()
                }
            }
            else -> {
                if (resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data!!
                    val hasPin = data.getBooleanExtra("success", false)
                    val expired = data.getBooleanExtra("is_token_expired", false)

                    // When the token has expired here, the user is logged out and LoginActivity
                    // starts in a new task that clears the current one, so HomeActivity does not
                    // stay behind it.
                    if (expired) {
                        pin.expired = true
                        (activity.repository as LoginSessionRepositoryImpl).save(pin)
                        activity.authManager.logout(true)
                        val intent = Intent(activity, LoginActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        activity.startActivity(intent)
                    } else {
                        pin.hasPinCode = hasPin
                        (activity.repository as LoginSessionRepositoryImpl).save(pin)
                        // The popup receives this session, and its result returns to
                        // HomeResultHandler action 0, which reopens the check-in popup.
                        val successIntent = TextAlertPopup.createIntent(
                            activity,
                            activity.getString(R.string.strSuccess_),
                            activity.getString(R.string.strPinCreated),
                            pin,
                            false
                        )
                        activity.launcher.launch(successIntent, HomeResultHandler(activity, 0))
                    }
                }
            }
        }
    }
}
