package app.classroom.jobs

/**
 * Casts classroomApi; FetchMilestones runs inside executeSafely with the true flag.
 */
suspend fun SessionSetupCall(repository: ClassroomRepository, roomKey: String, key: String): Any? {
    val classroomApi = repository.classroomApi as ApiRepository
    return classroomApi.executeSafely(true, FetchMilestones(classroomApi, roomKey, key))
}
