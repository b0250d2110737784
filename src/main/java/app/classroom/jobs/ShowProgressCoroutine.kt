/*
 * Gets a ProgressDialog from MainFragmentF on the main thread and runs StoreSessionJob on the IO
 * dispatcher. It then hands the result, callback and dialog to processDialogAsync. Each
 * withContext suspends until it finishes, so these steps run in that order.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showProgressCoroutine(
    context: ContextWrapper,
    callback: ResultCallback,
    service: ApiAccessCenter,
    moduleId: String,
    roomId: String,
    map: Map<String, Int?>
) {
    val progressDialog: ProgressDialog = withContext(Dispatchers.Main) {
        MainFragmentF(context)
    }
    val result = withContext(Dispatchers.IO) {
        StoreSessionJob(
            service = service,
            moduleId = moduleId,
            roomId = roomId,
            map = map
        )
    }
    service.processDialogAsync(result, callback, progressDialog)
}
