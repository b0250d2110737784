/*
 * Forwards auth with a Bearer prefix to the data component's users-meta call.
 */
package app.classroom.jobs

suspend fun fetchUsersMeta(apiRepository: ApiRepository, auth: String): Any? {
    return apiRepository.dataComponent.unService.usersMetaGet("Bearer $auth")
}
