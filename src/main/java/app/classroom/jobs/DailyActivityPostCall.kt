/*
 * Passes params and key straight to the auth service's daily activity post.
 */
package app.classroom.jobs

suspend fun DailyActivityPostCall(repository: ApiRepository, params: Map<String, Any>, key: String): Any? {
    return repository.authComponent.authService.dailyactivityActivityPost(params, key)
}
