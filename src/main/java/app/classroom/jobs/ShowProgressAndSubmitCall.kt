/*
 * Builds a progress dialog from the activity on the main thread and posts the data on the IO
 * dispatcher. processDialogAsync then reports the result.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowProgressAndSubmitCall(repository: ClassroomRepository, callback: ResultCallback, activity: ContextWrapper, userKey: String, data: String) {
    val dialog = withContext(
        Dispatchers.Main,
        ActivityContextResolver4(activity)
    ) as ProgressDialog
    val result = withContext(Dispatchers.IO, RunGuardedPostRequest(
        repository,
        userKey,
        data
    )
    ) as Result<*, *>
    // The dialog built first goes along with the result.
    repository.processDialogAsync(result, callback, dialog)
}
