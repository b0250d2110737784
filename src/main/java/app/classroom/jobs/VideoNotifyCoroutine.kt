package app.classroom.jobs

/**
 * POST marco-polo/video/{id}/notify for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun VideoNotifyCoroutine(service: ApiService, uuid: String, videoId: String, body: Map<String, Any>, callback: ResultCallback?) {
    val api = service.classroomApi
    api.send(callback) { api.auth.marcoPoloVideoNotifyPost(videoId, body, uuid) }
}
