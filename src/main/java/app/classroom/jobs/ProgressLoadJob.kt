package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressLoadJob(
    private val controller: ClassroomRepository,
    private val callback: ResultCallback,
    private val context: ContextWrapper,
    private val id: String,
    private val items: ArrayList<*>
) {
    // Shows the dialog on the main thread, loads on IO, then hands the result and the dialog to the controller.
    suspend operator fun invoke(scope: CoroutineScope) {
        // The dialog has to be created on the main thread because Android views can't be built off
        // it. The load waits until the dialog exists so it's already on screen while the load
        // runs.
        val dialog: ProgressDialog = withContext(Dispatchers.Main, CreateProgressDialogTask(context))
        // The fetch runs on the IO dispatcher so the network or disk work doesn't block the UI
        // thread that's showing the dialog.
        val result = withContext(Dispatchers.IO, FetchItemsTask(controller, id, items))
        controller.processDialogAsync(result, callback, dialog)
    }
}
