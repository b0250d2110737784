/*
 * Runs a four-string request for a message-load callback, with a dialog that may be null;
 * forceRefresh goes only to the dialog resolver, never to the request, and the controller then
 * receives the response, the callback and the dialog together.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.MessageLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun progressLoadJob2(
    controller: ApiService,
    fragment: MessageLoadCallback,
    forceRefresh: Boolean,
    fragmentManager: q0_2,
    firstValue: String,
    secondValue: String,
    thirdValue: String,
    fourthValue: String
) {
    // The dialog is created on the main thread, the request runs on the IO dispatcher
    val progressDialog = withContext(Dispatchers.Main, ConditionalFragmentResolver(forceRefresh, fragmentManager)) as ProgressDialog?
    val apiResponse = withContext(Dispatchers.IO, ScopedFourStringTask(controller, firstValue, secondValue, thirdValue, fourthValue)) as ApiResponse2
    controller.processDialogAsync(apiResponse, fragment, progressDialog)
}
