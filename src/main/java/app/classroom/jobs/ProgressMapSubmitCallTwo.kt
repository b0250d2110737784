/*
 * Gets a value from ContextWrapperActivityProvider on the main dispatcher and a response from
 * SubmitChildDataCall on the IO dispatcher, one after the other, then passes both with the view to
 * processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressMapSubmitCallTwo(
    private val controller: ApiService,
    private val view: FailureCallback,
    private val context: ContextWrapper,
    private val message: String,
    private val params: Map<*, *>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { ContextWrapperActivityProvider(context).invoke() }
        val response = withContext(Dispatchers.IO) { SubmitChildDataCall(controller, message, params).invoke() }
        controller.processDialogAsync(response, view, dialog)
    }
}
