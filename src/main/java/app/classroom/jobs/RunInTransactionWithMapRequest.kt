/*
 * Posts a daily-activity map for the given id through executeSafely, with loginOnSessionExpire
 * enabled for the wrapped call.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun ApiService.RunInTransactionWithMapRequest(
    id: String,
    map: Map<String, Any?>
): Any? {
    return classroomApi.executeSafely(
        loginOnSessionExpire = true,
        call = { DailyActivityPostCall2(classroomApi, map, id)() as Response<*> }
    )
}
