package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the request on the IO dispatcher, then handles the result.
suspend fun UploadWithProgress(
    store: ApiService,
    actionOwner: FailureCallback,
    context: ContextWrapper,
    key: String,
    params: MutableMap<String, Any?>,
    name: String,
    value: String,
) {
    // The dialog must be created on Main before the IO work starts so it is visible during the
    // upload.
    val progress = withContext(Dispatchers.Main) { ActivityFromWrapperLoader(context) }
    val response = withContext(Dispatchers.IO) {
        // processDialogAsync receives this response along with the progress dialog.
        SubmitMapCoroutine(store, key, params, name, value)
    }
    (store).processDialogAsync(response, actionOwner, progress)
}
