/*
 * Calls the daily-activity bulletin delete endpoint, sending studentId as the bulletinId argument.
 */
package app.classroom.jobs

suspend fun ClassroomClient.DeleteDailyActivityBulletinRequest(
    id: String,
    studentId: String
): Any? {
    return authComponent.authService.dailyactivityIdBulletinDelete(
        id = id,
        bulletinId = studentId
    )
}
