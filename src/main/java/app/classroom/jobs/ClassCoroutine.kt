package app.classroom.jobs

/**
 * Runs the sleep check for a class via executeSafely with authentication on.
 */
suspend fun classCoroutine(repository: ClassroomRepository, classId: String): Any? {
    val apiRepository = repository.getClassroomApi()
    return apiRepository.executeSafely(true, SleepCheckJob(apiRepository, classId))
}
