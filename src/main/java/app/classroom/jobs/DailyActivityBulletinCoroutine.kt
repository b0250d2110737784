/*
 * Forwards the params and title unchanged to the auth service's bulletin POST call.
 */
package app.classroom.jobs

suspend fun ApiRepository.DailyActivityBulletinCoroutine(
    params: Map<String, Any>,
    mTitle: String
) = authComponent.authService.dailyactivityBulletinPost(params, mTitle)
