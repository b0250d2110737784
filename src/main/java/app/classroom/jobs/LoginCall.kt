/*
 * Passes the username and password into a DeletePendingAttendanceCoroutine and runs it through
 * executeSafely with forceLogin true.
 */
package app.classroom.jobs

suspend fun loginCall(
    service: ClassroomRepository,
    username: String,
    password: String
): Any? {
    val forceLogin = true
    // Execute the call via ApiRepository
    val api = service.classroomApi as ApiRepository
    return api.executeSafely(forceLogin, DeletePendingAttendanceCoroutine(api,username,password))
}
