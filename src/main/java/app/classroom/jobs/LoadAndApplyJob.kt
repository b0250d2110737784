/*
 * Runs a key, value and parameter-map request on the IO dispatcher and passes the response to the
 * listener with no progress dialog.
 */
package app.classroom.jobs

import app.api.ClassroomListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadAndApplyJob(
    controller: ApiService,
    key: String,
    value: String,
    params: Map<*, *>,
    listener: ClassroomListener
) {
    val apiResponse = withContext(Dispatchers.IO, ParamMapRequest(controller, key, value, params)) as ApiResponse2
    controller.processDialogAsync(apiResponse, listener, null)
}
