/*
 * Closes the progress dialog, then routes an outcome to the callback: success passes its value, a
 * network failure a localized no-internet string, a generic error its message.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.R

class ResultDispatcher(
    private val progressDialog: ProgressDialog?,
    private val outcome: Result,
    private val resultCallback: ResultCallback,
    private val apiRepository: ApiService
) {
    fun dispatch() {
        // An exception from dismiss is only printed, so the callback below is still reached.
        try {
            progressDialog?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        when (outcome) {
            is Success -> {
                resultCallback.onSuccess(outcome.value)
            }

            is NetworkConnectionFailure -> {
                val errorMessage = apiRepository.app.getString(R.string.strNoInternet)
                resultCallback.onFail(errorMessage)
            }

            is GenericErrorResult -> {
                val errorMessage = outcome.error.message

                resultCallback.onFail(errorMessage)
            }
        }
    }
}
