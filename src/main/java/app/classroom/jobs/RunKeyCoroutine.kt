package app.classroom.jobs

import retrofit2.Response

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.RunKeyCoroutine(authorization: String): Any? {
	val api = classroomApi
	return api.executeSafely(true) {
			FetchRoomChildren(api, authorization) as Response<*>
	}
}
