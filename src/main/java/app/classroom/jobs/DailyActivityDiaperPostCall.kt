/*
 * Posts diaper activity fields and an action key through the auth service.
 */
package app.classroom.jobs

suspend fun dailyActivityDiaperPostCall(service: ApiRepository, dailyInfo: Map<String, String>, actionKey: String): Any? {
    return service.authComponent
        .authService
        .dailyactivityDiaperPost(dailyInfo, actionKey)
}
