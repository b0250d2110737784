/*
 * Shows a TaskProgressDialog on the main dispatcher and runs updatePersonalReport with the id and
 * params on the IO dispatcher. It then passes the result, the callback and the dialog to
 * processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogTaskContinuation(
    private val viewModel: ClassroomRepository,
    private val uploader: ResultCallback,
    private val context: ContextWrapper,
    private val id: String,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) {
            TaskProgressDialog.show(context)
        }
        val result = withContext(Dispatchers.IO) {
            PersonalReportUpdater.updatePersonalReport(viewModel, id, params)
        }
        // This call runs on the caller's dispatcher, outside both withContext blocks.
        viewModel.processDialogAsync(result, uploader, dialog)
    }
}
