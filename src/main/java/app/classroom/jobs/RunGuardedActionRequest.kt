/*
 * Runs an inbox delete call through executeSafely with loginOnSessionExpire enabled, casting
 * contacts to Map<String, Any> and the call's result to Response<*>.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun ApiService.RunGuardedActionRequest(
    authKey: String,
    contacts: Map<String, Any?>
): Any? {
    return classroomApi.executeSafely(
        loginOnSessionExpire = true,
        call = { InboxDeleteCall(classroomApi, contacts as Map<String, Any>, authKey)() as Response<*> }
    )
}
