package app.login

import android.view.KeyEvent
import app.callbacks.SuccessCallback
import app.classroom.jobs.FailureCallback
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.LoginPreviousEntryActivity

/**
 * One object serves as several callbacks; each override casts the same view to a different
 * activity, so only the callbacks matching that activity's type may be invoked.
 */
class LoginCallback(val callback: KeyEvent.Callback) : ClassroomSessionSource, FailureCallback, SuccessCallback<Map<Any, Any>> {
  override fun signIn(value: String) {
    (callback as LoginPreviousEntryActivity).pendingText = value
  }

  override fun signOut() {
    (callback as LoginPreviousEntryActivity).pendingText = ""
  }

  /**
   * Failures are ignored here; nothing is shown or reset.
   */
  override fun onFail(errorMessage: String) {
  }

  override fun onSuccess(value: Map<Any, Any>) {
    (callback as HomeActivity).onLoginSuccess()
  }
}
