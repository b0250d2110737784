/*
 * Builds a progress dialog from the fragment on the main thread, then runs the transaction request
 * with the token, pin and title on IO. The result is handed to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import callbacks.ResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowProgressAndSaveCall(repository: ClassroomRepository, callback: ResultListener, activity: q0_2, userKey: String, token: String, pin: String, title: String) {
    val dialog = withContext(Dispatchers.Main, FragmentResolver3(activity)) as ProgressDialog
    val result = withContext(Dispatchers.IO, RunInTransactionRequest(repository, userKey, token, pin, title)) as Result<*, *>
    repository.processDialogAsync(result, callback, dialog)
}
