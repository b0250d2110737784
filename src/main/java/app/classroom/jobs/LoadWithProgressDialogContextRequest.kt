/*
 * Shows a progress dialog on the main dispatcher, runs a delete job with id and coordinates on the
 * IO dispatcher, then passes the result, the listener and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiService.LoadWithProgressDialogContextRequest(
    listener: ResultCallback,
    context: ContextWrapper,
    id: String,
    coordinates: String
) {
    val dialog = withContext(Dispatchers.Main, ActivityContextResolver1(context, null) as suspend CoroutineScope.() -> Any?) as ProgressDialog
    // The job also receives this ApiService; its result is cast to Result? before the handoff, so
    // any other non-null type throws ClassCastException.
    val result = withContext(Dispatchers.IO, { RepoDeleteActionJob(this@LoadWithProgressDialogContextRequest, id, coordinates)(this) })
    processDialogAsync(result as Result?, listener, dialog)
}
