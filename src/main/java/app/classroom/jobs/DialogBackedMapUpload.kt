package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the call on IO, then hands the result on.
suspend fun ApiService.DialogBackedMapUpload(callback:FailureCallback,
                                             context:ContextWrapper,
                                             key:String,
                                             params:Map<String,Any>
) {
    // The dialog is created on Main; the HeaderCall below runs off it on IO.
    val progressDialog = withContext(Dispatchers.Main) {
        buildProgressDialogC(context)
    }

    val response = withContext(Dispatchers.IO) {
        HeaderCall(key, params)
    }

    // Gets the response together with the dialog so both the result and the dismissal happen in
    // one place.
    processDialogAsync(response, callback, progressDialog)
}
