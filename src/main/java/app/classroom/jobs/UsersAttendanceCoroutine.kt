/*
 * The service takes params first, then id and date_id.
 */
package app.classroom.jobs

suspend fun ApiRepository.UsersAttendanceCoroutine(
    id: String,
    date_id: String,
    params: Map<String, Any>
) = authComponent.authService.usersAttendanceAttendanceIdPut(params, id, date_id)
