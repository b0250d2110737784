package app.classroom.jobs

import android.content.ContextWrapper

/**
 * PUT children/{cid}/photo for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun ChildPhotoPutCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String, body: Map<String, Any>, cid: String) {
    val api = service.classroomApi
    api.send(callback) { api.auth.childrenCidPhotoPut(body, cid, uuid) }
}
