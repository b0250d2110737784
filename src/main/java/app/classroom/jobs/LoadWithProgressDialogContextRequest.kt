package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.LoadWithProgressDialogContextRequest(
    listener: ResultCallback,
    context: ContextWrapper,
    id: String,
    coordinates: String
) {
    // The dialog is resolved from the context on the main thread and cast to ProgressDialog.
    val dialog = withContext(Dispatchers.Main, ActivityContextResolver1(context)) as ProgressDialog
    // The delete work runs on IO only after the dialog is shown.
    val result = withContext(Dispatchers.IO, RepoDeleteActionJob(id, coordinates))
    processDialogAsync(result, listener, dialog)
}
