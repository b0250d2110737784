package app.classroom.jobs

import retrofit2.Response

suspend fun profileUpdateCall(
    service: ApiService,
    targetId: String,
    requestBody: Map<String, String>
): Any? {
    // Always true here, handed to executeSafely as its first argument.
    val updateWeb = true
    // Execute safe remote call
    val api = service.classroomApi
    return api.executeSafely(updateWeb, { DailyActivityPostCall(api, requestBody, targetId) as Response<*> })
}
