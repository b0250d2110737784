package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WrapperProgressLoadJob(
    private val context: ContextWrapper,
    private val callback: ResultCallback,
    private val controller: ClassroomRepository,
    private val id: String,
    private val name: String,
    private val params: Map<*, *>
) {
    // Shows the dialog on the main thread, loads on IO, then hands the result and the dialog to the controller.
    suspend operator fun invoke(scope: CoroutineScope) {
        // The dialog is created on the main thread from the context wrapper before any loading, so
        // it's visible during the fetch.
        val dialog: ProgressDialog = withContext(Dispatchers.Main, CreateWrapperDialogTask(context))
        // The fetch runs on IO with id, name and params. The dialog is passed to the controller
        // only after it finishes.
        val result = withContext(Dispatchers.IO, FetchWrapperItemsTask(controller, id, name, params))
        controller.processDialogAsync(result, callback, dialog)
    }
}
