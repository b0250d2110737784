/*
 * Fetches by path on the IO dispatcher and hands the response to the metadata callback without any
 * progress dialog.
 */
package app.classroom.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import metadata.MetadataCallback

private suspend fun remoteLoadJob(
    controller: ApiService,
    target: MetadataCallback,
    path: String
) {
    val apiResponse = withContext(Dispatchers.IO, RepositoryStringCall(controller, path)) as ApiResponse2
    controller.processDialogAsync(apiResponse, target, null)
}
