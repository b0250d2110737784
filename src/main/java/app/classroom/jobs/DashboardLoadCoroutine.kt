package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a progress dialog, runs the map update off the main thread, then lets the repository
 * settle the result; the dialog exists before the request starts.
 */
suspend fun dashboardLoadCoroutine(
    service: ApiService,
    host: FailureCallback,
    context: ContextWrapper,
    token: String,
    headers: Map<String, String>
) {
    // Show the progress dialog on the main thread
    val dialog: ProgressDialog = withContext(Dispatchers.Main, ProgressDialogLoader(context))
    // Run the request on the IO dispatcher
    val mapResult: Result? = withContext(Dispatchers.IO, { MapUpdateJob(service, token, headers).run() as Result? })
    // Hand the result, the callback and the dialog over to the repository
    service.processDialogAsync(mapResult, host, dialog)
}
