/*
 * Builds a maintenance put call on the IO dispatcher. It then passes that call, cast to Result?,
 * and the callback to processDialogAsync, with no dialog.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.MaintenancePutRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiService.maintenanceUpdateTask(callback: ResultCallback, id: String, body: MaintenancePutRequest, auth: String) {

    val result = withContext(Dispatchers.IO) {

        MaintenancePutCall(this@maintenanceUpdateTask, id, body, auth)
    }
    this.processDialogAsync(result as Result?, callback, null)
}
