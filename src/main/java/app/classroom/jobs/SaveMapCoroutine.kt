package app.classroom.jobs

/**
 * The endpoint is passed after the payload to DrinkActivityPost, unlike this function's own order.
 */
suspend fun saveMapCoroutine(
    repository: ClassroomRepository,
    endpoint: String,
    payload: Map<String, String>
): Any? {
    val apiRepository = repository.getClassroomApi()
    return apiRepository.executeSafely(true, DrinkActivityPost(apiRepository, payload, endpoint))
}
