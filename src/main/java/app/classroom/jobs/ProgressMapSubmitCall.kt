/*
 * Gets a value from ChildReportFragment on the main dispatcher, then SubmitChildMapCall's response
 * on the IO dispatcher, and hands both with the view to processDialogAsync, in that order.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressMapSubmitCall(
    private val controller: ApiService,
    private val view: FailureCallback,
    private val context: ContextWrapper,
    private val message: String,
    private val params: Map<*, *>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { ChildReportFragment(context).invoke() }
        val response = withContext(Dispatchers.IO) { SubmitChildMapCall(controller, message, params).invoke() }
        controller.processDialogAsync(response, view, dialog)
    }
}
