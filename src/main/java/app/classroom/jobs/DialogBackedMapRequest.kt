package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the call on IO, then hands the result on.
suspend fun ApiService.DialogBackedMapRequest(callback:FailureCallback,context:ContextWrapper,key:String,params:Map<String,Any>) {
    // The dialog is built on Main, before the request starts, so it shows while the call runs.
    val progressDialog = withContext(Dispatchers.Main) {
        buildProgressDialogAlt(context)
    }

    val response = withContext(Dispatchers.IO) {
        ProfileUpdateCall(key, params)
    }

    processDialogAsync(response, callback, progressDialog)
}
