package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the call on IO, then hands the result on.
suspend fun ApiService.DialogBackedMapSubmit(
    context: ContextWrapper,
    callback:FailureCallback,
    key:String,
    extra:String?,
    params:Map<String,Any>) {
    // The dialog must exist before the IO call so processDialogAsync can dismiss it afterwards.
    val progressDialog = withContext(Dispatchers.Main) {
        buildProgressDialogA(context)
    }

    val response = withContext(Dispatchers.IO) {
        LogUpdateCall(key, extra, params)
    }

    // Runs only after the IO call returns, because withContext suspends until then.
    processDialogAsync(response, callback, progressDialog)
}
