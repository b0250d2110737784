package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dialog first on Main, then the guarded action on IO, so progress appears before loading.
 */
suspend fun ShowProgressAndLoadCall(repository: ClassroomRepository, callback: ResultCallback, activity: ContextWrapper, userKey: String, fields: Map<String, String>) {
    val dialog = withContext(
        Dispatchers.Main,
        ActivityContextResolver3(activity)
    ) as ProgressDialog
    val result = withContext(Dispatchers.IO, RunGuardedActionRequest(
        repository,
        userKey,
        fields
    )
    ) as Result<*, *>
    // The repository receives the dialog so it can close it once the result is handled.
    repository.processDialogAsync(result, callback, dialog)
}
