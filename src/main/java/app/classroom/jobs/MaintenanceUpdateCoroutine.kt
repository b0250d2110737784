package app.classroom.jobs

import com.brivolin.droidsdk.model.MaintenancePutRequest

/**
 * PUT maintenance/{maintenanceId} for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun MaintenanceUpdateCoroutine(service: ApiService, callback: ResultCallback?, uuid: String, body: MaintenancePutRequest, maintenanceId: String) {
    val api = service.classroomApi
    api.send(callback) { api.auth.maintenanceMaintenanceIdPut(body, maintenanceId, uuid) }
}
