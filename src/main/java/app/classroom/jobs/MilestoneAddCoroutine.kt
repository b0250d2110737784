package app.classroom.jobs

import android.content.ContextWrapper

/** Posts a new milestone through the auth service. */
suspend fun ApiRepository.MilestoneAddCoroutine(map: Map<String, String>, idObject: String): Any? {
	// The map is sent as is, with the object id.
	return authComponent.authService.milestoneAddPost(map, idObject)
}

/** POST milestone/add for a queued request: uuid is the Idempotency-Key; the outcome goes to the callback. */
suspend fun MilestoneAddCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String,
                                  body: Map<String, Any>) {
    val api = service.classroomApi
    api.send(callback) { api.auth.milestoneAddPost(body, uuid) }
}
