/*
 * Builds a progress dialog on the main thread, then runs the guarded action request with the user
 * key and fields on the IO dispatcher. Both the result and the dialog then go to
 * processDialogAsync.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowProgressAndLoadCall(repository: ApiService, callback: ResultCallback, activity: ContextWrapper, userKey: String, fields: Map<String, String>) {
    // The resolver block must yield a ProgressDialog, or this cast throws.
    val dialog = withContext(
        Dispatchers.Main,
        ActivityContextResolver3(activity, null) as suspend CoroutineScope.() -> Any?
    ) as ProgressDialog
    val result = withContext(Dispatchers.IO, { repository.RunGuardedActionRequest(
        userKey,
        fields
    ) }
    ) as Result
    repository.processDialogAsync(result, callback, dialog)
}
