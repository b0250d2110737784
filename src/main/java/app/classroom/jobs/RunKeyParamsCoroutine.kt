package app.classroom.jobs

import retrofit2.Response

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.RunKeyParamsCoroutine(authorization: String, json: Map<String, String>): Any? {
	val api = classroomApi
	return api.executeSafely(true) {
			usersMovePostCall(api, json, authorization) as Response<*>
	}
}
