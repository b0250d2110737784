/*
 * Posts the payload to endpoint through ApiService's DrinkActivityPost; classroomApi supplies only
 * the executeSafely wrapper, with the flag true.
 */
package app.classroom.jobs

suspend fun saveMapCoroutine(
    repository: ApiService,
    endpoint: String,
    payload: Map<String, String>
): Any? {
    val apiRepository = repository.classroomApi
    return apiRepository.executeSafely(true) { repository.DrinkActivityPost(payload, endpoint) }
}
