package app.classroom.jobs

/**
 * Fetches visual-concern metadata via executeSafely with authentication on; takes no other input.
 */
suspend fun profileCoroutine(repository: ClassroomRepository): Any? {
    val apiRepository = repository.getClassroomApi()
    return apiRepository.executeSafely(true, FetchVisualConcernsMetaRequest(apiRepository))
}
