package app.classroom.jobs

import android.content.ContextWrapper

/**
 * DELETE dailyactivity/{id}/bulletin for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun BulletinDeleteCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String, id: String) {
    val api = service.classroomApi
    api.send(callback) { api.auth.dailyactivityIdBulletinDelete(uuid, id) }
}
