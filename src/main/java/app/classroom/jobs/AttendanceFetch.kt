package app.classroom.jobs

/**
 * AttendanceFetch — Job: fetches attendance records for a user and date.
 */
class AttendanceFetch(
    private val repository: ApiRepository,
    private val uid: String,
    private val date: String
) {
    suspend fun run(): Any {
        // The uid and date pass straight through to the attendance request.
        return repository.authComponent.authService.usersAttendanceUidUidDateGet(uid, date)
    }
}
