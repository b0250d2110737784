package app.classroom.jobs

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.FetchWithParamsAltCoroutine(authorization: String, fileId: String, json: Map<String, String>): Any? {
	val api = classroomApi
	return api.executeSafely(true) {
			VideoNotifyPostJob(api, fileId, authorization, json)()
	}
}
