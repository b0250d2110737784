package app.classroom.jobs

import android.app.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressLoadFragmentJob(
    private val fragmentActivity: androidx.fragment.app.q0_2,
    private val callback: ResultCallback,
    private val controller: ClassroomRepository,
    private val id: String
) {
    // Shows the dialog on the main thread, loads on IO, then hands the result and the dialog to the controller.
    suspend operator fun invoke(scope: CoroutineScope) {
        // The dialog is built on the main thread from the fragment activity before any loading
        // starts, so it's showing while the fetch runs.
        val dialog: ProgressDialog = withContext(Dispatchers.Main, CreateFragmentDialogTask(fragmentActivity))
        // The fetch runs on IO. The controller only receives the dialog after this returns, so
        // it's still open while the fetch runs.
        val result = withContext(Dispatchers.IO, FetchFragmentItemsTask(controller, id))
        controller.processDialogAsync(result, callback, dialog)
    }
}
