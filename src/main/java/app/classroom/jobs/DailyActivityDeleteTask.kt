/*
 * Deletes one daily activity by id through the auth service with the given auth value.
 */
package app.classroom.jobs

internal suspend fun ApiRepository.dailyActivityDeleteTask(activityId: String, auth: String): DailyActivityResponse {

    return authComponent.authService.dailyactivityIdDelete(id = activityId, auth = auth)
}
