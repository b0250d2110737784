package app.classroom.jobs

import android.app.Dialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Shows a progress dialog on the main thread, runs the request on the IO dispatcher
 * and hands the result together with the dialog to the repository.
 */
class ProgressDialogSyncTask(
    private val context: ContextWrapper,
    private val cache: ResultCallback,
    private val repository: ClassroomRepository,
    private val firstKey: String,
    private val secondKey: String,
    private val params: Map<String, Any?>
) {
    /**
     * The dialog is created before the request starts, so it is already on screen while the IO
     * work runs; the repository receives it afterwards, presumably to dismiss it.
     */
    suspend fun run() {
        // Creating the dialog needs the main thread.
        val dialog = withContext(Dispatchers.Main) { ActivityFromWrapperFinder(context)() }
        val result = try {
            withContext(Dispatchers.IO) {
                // Parameters are passed in as given; a failing request surfaces in the result or as a
                // thrown exception.
                SaveFormRequest(repository, firstKey, secondKey, params)()
            }
        } catch (e: Throwable) {
            withContext(NonCancellable + Dispatchers.Main) { (dialog as? Dialog)?.dismiss() }
            throw e
        }
        repository.processDialogAsync(result, cache, dialog)
    }
}
