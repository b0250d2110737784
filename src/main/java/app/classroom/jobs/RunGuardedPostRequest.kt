/*
 * Wraps an attendance delete call in executeSafely on the repository's classroom client, with
 * getAuth enabled.
 */
package app.classroom.jobs

suspend fun ClassroomRepository.RunGuardedPostRequest(params: String, methodName: String): Any? {
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = true,
        call = AttendanceDelete(params, methodName)
    )
}
