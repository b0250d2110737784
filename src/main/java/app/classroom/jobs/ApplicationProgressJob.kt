/*
 * Creates a progress dialog on the main thread, then runs a token-and-params request on the IO
 * dispatcher, and hands the response and the possibly null dialog to the controller.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import app.api.ClassroomListener
import com.brivolin.androidClassroom.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun applicationProgressJob(
    controller: ApiService,
    listener: ClassroomListener,
    application: MyApplication,
    token: String,
    params: Map<*, *>
) {
    val progressDialog = withContext(Dispatchers.Main, ApplicationNullLoader(application, null)) as ProgressDialog?

    val apiResponse = withContext(Dispatchers.IO, MapKeyRequest(controller, token, params)) as ApiResponse2
    controller.processDialogAsync(apiResponse, listener, progressDialog)
}
