/*
 * Sends the attendance map and access token through usersAttendancePost and returns that call's
 * result unchanged.
 */
package app.classroom.jobs

suspend fun attendanceCoroutine(
    apiRepository: ApiRepository,
    attendanceBody: Map<String, String>,
    accessToken: String
) = apiRepository.authComponent.authService.usersAttendancePost(
    attendanceBody,
    accessToken
)
