/*
 * Shows a MapProgressDialog on the main dispatcher and runs updateMilestoneReport on the IO
 * dispatcher. It then passes the result, the callback and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogMapContinuation(
    private val context: ContextWrapper,
    private val uploader: ResultCallback,
    private val viewModel: ClassroomRepository,
    private val id: String,
    private val name: String,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) {
            MapProgressDialog.show(context)
        }
        // Each withContext suspends until its block finishes, so the update starts only after the
        // dialog exists.
        val result = withContext(Dispatchers.IO) {
            MilestoneReportUpdater.updateMilestoneReport(viewModel, id, name, params)
        }
        viewModel.processDialogAsync(result, uploader, dialog)
    }
}
