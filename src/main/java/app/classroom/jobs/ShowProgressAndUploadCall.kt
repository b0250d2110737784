/*
 * Builds a progress dialog on the main thread, then runs the transaction-with-map request on IO
 * with the user key and fields. The result and the dialog go to processDialogAsync.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowProgressAndUploadCall(repository: ApiService, callback: ResultCallback, activity: ContextWrapper, userKey: String, fields: Map<String, String>) {
    // The dialog is built before the IO work starts.
    val dialog = withContext(
        Dispatchers.Main,
        ActivityContextResolver2(activity, null) as suspend CoroutineScope.() -> Any?
    ) as ProgressDialog
    val result = withContext(Dispatchers.IO, { repository.RunInTransactionWithMapRequest(
        userKey,
        fields
    ) }
    ) as Result
    repository.processDialogAsync(result, callback, dialog)
}
