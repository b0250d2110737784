/*
 * Gets a progress dialog, starts a session request with the tag and params, then hands the result,
 * the handler and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ContextLoader(
    private val repository: ApiService,
    private val fragment: ResponseHandler,
    private val context: Context,
    private val tag: String,
    private val params: HashMap<String, Any?>,
) {
    suspend operator fun invoke() {

        // Progress dialog is created on the main thread, the request runs on IO
        val dialog = withContext(Dispatchers.Main) {
            Login.getProgressDialog(context)
        }
        // Starts only after the dialog has been created.
        val result = withContext(Dispatchers.IO) {
            repository.initSession(tag, params)
        }
        // Once IO finishes, this runs on the caller's dispatcher, not on Main.
        repository.processDialogAsync(result, fragment, dialog)
    }
}
