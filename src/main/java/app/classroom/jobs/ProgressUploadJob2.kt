/*
 * Shows a progress dialog on the main thread, then runs SaveMapCoroutine(key, params) on IO and
 * hands the result, uploader and dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressUploadJob2(
    private val repository: ApiService,
    private val uploader: ResultCallback,
    private val context: ContextWrapper,
    private val key: String,
    private val params: Map<*, *>
) {
    suspend fun run() {
        val dialog = withContext(Dispatchers.Main) { ProgressDialogCoroutine(context) }
        val result = withContext(Dispatchers.IO) { app.classroom.jobs.SaveMapCoroutine(key, params) }
        // This job never closes the dialog itself; it only passes it on with the result.
        repository.processDialogAsync(result, uploader, dialog)
    }
}
