/*
 * Shows an UploadProgressDialog on the main dispatcher and runs performPhotoSync on the IO
 * dispatcher. It then passes the result, the callback and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogUploadContinuation(
    private val context: ContextWrapper,
    private val uploader: ResultCallback,
    private val viewModel: ClassroomRepository,
    private val id: String,
    private val name: String,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) {
            UploadProgressDialog.show(context)
        }
        val result = withContext(Dispatchers.IO) {
            // If the sync throws, the exception propagates out of invoke and processDialogAsync is
            // not reached.
            PhotoSyncHelper.performPhotoSync(viewModel, id, name, params)
        }
        viewModel.processDialogAsync(result, uploader, dialog)
    }
}
