/*
 * Takes a value from ReplyClickListener on the main dispatcher, runs ChildReceiverFragment with
 * the message and items on the IO dispatcher, then passes the response, view and value to
 * processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressListSubmitCall(
    private val controller: ApiService,
    private val view: FailureCallback,
    private val context: ContextWrapper,
    private val message: String,
    private val items: ArrayList<*>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { ReplyClickListener(context).invoke() }
        val response = withContext(Dispatchers.IO) { ChildReceiverFragment(controller, message, items).invoke() }
        controller.processDialogAsync(response, view, dialog)
    }
}
