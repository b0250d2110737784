/*
 * Builds a ProgressDialog on the main thread, runs generateKid2 with the user id and parameters on
 * the IO dispatcher, then passes the response, handler and dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressUploadJob(
    val repository: ClassroomRepository,
    val handler: ResultCallback,
    val context: ContextWrapper,
    val userId: String,
    val params: Map<String, String>,
) {
    suspend fun run() {
        // The dialog is only constructed on Main; nothing in this method calls show() on it.
        val dialog = withContext(Dispatchers.Main) {
            ProgressDialog(context)
        }
        val response = withContext(Dispatchers.IO) {
            repository.generateKid2(userId, params)
        }
        repository.processDialogAsync(
            data = response, callback = handler, progressDialog = dialog
        )
    }
}
