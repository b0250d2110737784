/*
 * Opens a progress dialog on the main thread, runs UpdateMapCoroutine(key, params) on the IO
 * dispatcher, then passes result, uploader callback and dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogJob(
    private val repository: ApiService,
    private val uploader: ResultCallback,
    private val context: ContextWrapper,
    private val key: String,
    private val params: Map<*, *>
) {
    suspend fun run() {
        // Android UI must be built on the main thread; withContext finishes this before the IO
        // work starts.
        val dialog = withContext(Dispatchers.Main) { ProgressDialogCoroutine(context) }
        val result = withContext(Dispatchers.IO) { app.classroom.jobs.UpdateMapCoroutine(key, params) }
        repository.processDialogAsync(result, uploader, dialog)
    }
}
