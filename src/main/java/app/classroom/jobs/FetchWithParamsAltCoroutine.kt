package app.classroom.jobs

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.FetchWithParamsAltCoroutine(authorization: String, fileId: String, json: Map<String, String>): Any? {
	// The cast throws ClassCastException if classroomApi is not an ApiRepository.
	val api = classroomApi as ApiRepository
	return api.executeSafely(true) {
			VideoNotifyPostJob(api, fileId, authorization, json)()
	}
}
