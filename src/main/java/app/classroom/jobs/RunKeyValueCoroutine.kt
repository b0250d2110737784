package app.classroom.jobs

import retrofit2.Response

/** Runs the request through [executeSafely] of the classroom API. */
suspend fun ApiService.RunKeyValueCoroutine(authorization: String, idMethod: String): Any? {
	val api = classroomApi
	return api.executeSafely(true) {
			ChildReportFetch(api, authorization, idMethod)() as Response<*>
	}
}
