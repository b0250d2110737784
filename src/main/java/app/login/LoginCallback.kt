/*
 * Adapts one wrapped object to both OTP entry and result callbacks: a complete code is stored in
 * LoginPreviousEntryActivity's pendingText and an incomplete one clears it, while success calls
 * HomeActivity.onLoginSuccess and failure does nothing.
 */
package app.login

import android.view.KeyEvent
import app.classroom.jobs.ResultCallback
import app.shared.core.ui.otp.OtpCompletionListener
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.LoginPreviousEntryActivity

/**
 * The callback must be the activity type the invoked method casts to, or that call throws
 * ClassCastException.
 */
class LoginCallback(val callback: KeyEvent.Callback) : OtpCompletionListener, ResultCallback {
  override fun onComplete(value: String) {
    (callback as LoginPreviousEntryActivity).pendingText = value
  }

  override fun onIncomplete(value: String) {
    (callback as LoginPreviousEntryActivity).pendingText = ""
  }

  override fun onFail(errorMessage: String?) {
  }

  override fun onSuccess(value: Any?) {
    (callback as HomeActivity).onLoginSuccess()
  }
}
