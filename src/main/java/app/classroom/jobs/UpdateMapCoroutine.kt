/*
 * Invokes an UnreadMessagesPoster built from body and path inside executeSafely with the first
 * flag true, returning its untyped result.
 */
package app.classroom.jobs

suspend fun updateMapCoroutine(
    repository: ApiService,
    path: String,
    body: Map<String, String>
): Any? {
    val apiRepository = repository.classroomApi
    return apiRepository.executeSafely(true) { UnreadMessagesPoster(apiRepository, body, path)() }
}
