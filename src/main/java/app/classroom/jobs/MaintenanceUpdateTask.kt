package app.classroom.jobs

import com.brivolin.droidsdk.model.MaintenancePutRequest
import app.api.ClassroomListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There is no dialog here: null is passed to processDialogAsync, and only the put call runs on IO.
 */
internal suspend fun ApiService.maintenanceUpdateTask(request: ClassroomListener, id: String, body: MaintenancePutRequest, auth: String) {

    val nr = withContext(Dispatchers.IO) {

        this@maintenanceUpdateTask.maintenancePutCall(id, body, auth)
    }
    this.processDialogAsync(nr, request, null)
}
