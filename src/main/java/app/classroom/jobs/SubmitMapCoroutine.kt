package app.classroom.jobs

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.SubmitMapCoroutine(authorization: String, json: Map<String, String>, fileId: String, idMethod: String): Any? {
	// The cast throws ClassCastException if classroomApi is not an ApiRepository.
	val api = classroomApi as ApiRepository
	return api.executeSafely(true) {
			SendMessageCall(json, fileId, idMethod, authorization)
	}
}
