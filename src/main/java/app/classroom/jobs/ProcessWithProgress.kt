package app.classroom.jobs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the request on the IO dispatcher, then handles the result.
suspend fun ProcessWithProgress(store: ApiService, owner: FailureCallback, context: Context, key: String, params: MutableMap<String, Any?>) {
    // The dialog is created on Main before the request starts and is passed on to
    // processDialogAsync.
    val progress = withContext(Dispatchers.Main) { ActivityFromContextLoader(context) }
    val response = withContext(Dispatchers.IO) {
        // The request runs on the IO dispatcher.
        RunKeyParamsCoroutine(store, key, params)
    }
    (store).processDialogAsync(response, owner, progress)
}
