/*
 * Builds a PinRequestRunner from the title, id and message, runs it on the IO dispatcher, then
 * passes its result and the popup to processDialogAsync with no dialog. A null id instead runs
 * TokenMissingFailTask on the main dispatcher and returns.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.popup.PopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PopupMessageContinuation(
    private val id: String?,
    private val viewModel: ApiService,
    private val popup: PopupView,
    private val title: String,
    private val message: String
) {
    suspend operator fun invoke() {
        if (id == null) {
            withContext(Dispatchers.Main) {
                TokenMissingFailTask(popup, viewModel)
            }
            return
        }

        val result = withContext(Dispatchers.IO) {
            PinRequestRunner(viewModel, title, id, message)()
        }
        viewModel.processDialogAsync(result, popup, null)
    }
}
