/*
 * Passes lat, lon, accuracy and sessionKey to a pending-attendance call, wrapped by executeSafely
 * on the classroom client with getAuth enabled.
 */
package app.classroom.jobs

suspend fun ClassroomRepository.RunInTransactionRequest(
    lat: String,
    lon: String,
    accuracy: String,
    sessionKey: String
): Any? {
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = true,
        call = PendingAttendanceCoroutine(lat, lon, accuracy, sessionKey)
    )
}
