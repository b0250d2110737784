/*
 * Shows a FetchProgressDialog on the main dispatcher and authenticates the class id and name on
 * the IO dispatcher. It then hands the result, the fragment and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ChildProfileCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogFetchContinuation(
    private val viewModel: ClassroomRepository,
    private val fragment: ChildProfileCallback,
    private val host: q0_2,
    private val classId: String,
    private val className: String
) {
    suspend operator fun invoke() {
        // The dialog is created first, so it is already showing during the whole IO call and can
        // be passed along afterwards.
        val dialog = withContext(Dispatchers.Main) {
            FetchProgressDialog.show(host)
        }
        val result = withContext(Dispatchers.IO) {
            ClassroomAuthenticator.authenticate(viewModel, classId, className)
        }
        viewModel.processDialogAsync(result, fragment, dialog)
    }
}
