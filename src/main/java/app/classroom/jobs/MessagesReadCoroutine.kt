package app.classroom.jobs

import android.content.ContextWrapper

/**
 * POST messages/read for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun MessagesReadCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String, body: Map<String, Any>) {
    val api = service.classroomApi
    api.send(callback) { api.auth.messagesReadPost(body, uuid) }
}
