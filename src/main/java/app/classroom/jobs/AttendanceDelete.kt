/*
 * Deletes one attendance record by passing the user id and attendance id straight to the
 * authenticated service.
 */
package app.classroom.jobs

class AttendanceDelete(
    val repository: ApiRepository,
    val userId: String,
    val attendanceId: String
) {
    suspend fun run(): Any {
        return repository.authComponent.authService.usersAttendanceAttendanceIdDelete(
            userId, attendanceId
        )
    }
}
