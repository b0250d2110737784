package app.classroom.jobs

/**
 * PUT milestone/update/{id} for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun MilestoneUpdateCoroutine(service: ApiService, uuid: String, id: String, body: Map<String, Any>, callback: ResultCallback?) {
    val api = service.classroomApi
    api.send(callback) { api.auth.milestoneUpdateIdPut(body, id, uuid) }
}
