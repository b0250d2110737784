/*
 * Gets a dialog on the main thread, runs the absence request on IO, then gives the result,
 * callback and dialog to the repository.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogBatchTask(
    private val repository: ClassroomRepository,
    private val cache: ResultCallback,
    private val context: ContextWrapper,
    private val key: String,
    private val items: ArrayList<Any?>
) {
    suspend fun run() {
        val dialog = withContext(Dispatchers.Main) { FilterFragment(context)() }
        val result = withContext(Dispatchers.IO) { SubmitAbsenceRequest(repository, key, items)() }
        // Runs on the caller's dispatcher after both withContext blocks return.
        repository.processDialogAsync(result, cache, dialog)
    }
}
