/*
 * Runs a DailyActivityPostCall over the body and target id through executeSafely, casting it to
 * Response.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun profileUpdateCall(
    service: ApiService,
    targetId: String,
    requestBody: Map<String, String>
): Any? {
    // Execute safe remote call
    val api = service.classroomApi
    return api.executeSafely(true, { DailyActivityPostCall(api, requestBody, targetId) as Response<*> })
}
