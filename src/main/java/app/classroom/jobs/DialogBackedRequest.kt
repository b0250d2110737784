package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the call on IO, then hands the result on.
suspend fun ApiService.DialogBackedRequest(
    callback:FailureCallback,
    context:ContextWrapper,
    key:String,
    token:String?) {
    // The dialog is built on Main because Android views must be created on the UI thread.
    val progressDialog = withContext(Dispatchers.Main) {
        buildProgressDialog(context)
    }

    // The call runs on IO so the network wait does not block the main thread.
    val response = withContext(Dispatchers.IO) {
        LoginCall(key, token)
    }

    processDialogAsync(response, callback, progressDialog)
}
