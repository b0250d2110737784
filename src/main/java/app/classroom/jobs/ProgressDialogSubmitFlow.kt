/*
 * Gets a value from FragmentResultGetter for the fragment host on the main dispatcher, then runs
 * TwoStringRequest with the id and token on the IO dispatcher, and passes both to
 * processDialogAsync with the report callback.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ReportListCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressDialogSubmitFlow(
    private val controller: ClassroomRepository,
    private val fragment: ReportListCallback,
    private val fragmentHost: q0_2,
    private val requestId: String,
    private val requestToken: String,
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) {
            FragmentResultGetter(fragmentHost)()
        }
        val response = withContext(Dispatchers.IO) {
            TwoStringRequest(controller, requestId, requestToken)()
        }
        controller.processDialogAsync(response, fragment, dialog)
    }
}
