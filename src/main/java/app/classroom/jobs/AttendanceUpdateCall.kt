/*
 * Sends an attendance update for one child through the client's auth service and returns the
 * untyped response.
 */
package app.classroom.jobs

class AttendanceUpdateCall(
    private val client: ApiRepository,
    private val attendanceId: String,
    private val childId: String,
    private val body: Map<String, Any>
) {

    suspend operator fun invoke(): Any? {
        return client.authComponent.authService.childrenAttendanceAttendanceIdPut(body, attendanceId, childId)
    }

}
