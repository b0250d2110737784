package app.classroom.jobs

import android.content.ContextWrapper
import com.brivolin.droidsdk.model.MaintenancePostRequest

/**
 * POST maintenance for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun MaintenancePostCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String, body: MaintenancePostRequest) {
    val api = service.classroomApi
    api.send(callback) { api.auth.maintenancePost(body, uuid) }
}
