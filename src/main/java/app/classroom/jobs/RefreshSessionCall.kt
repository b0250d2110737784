package app.classroom.jobs

/**
 * Casts classroomApi to ApiRepository; a different implementation would throw ClassCastException
 * here.
 */
suspend fun RefreshSessionCall(repository: ClassroomRepository): Any? {
    val classroomApi = repository.classroomApi as ApiRepository
    return classroomApi.executeSafely(true, FetchModuleOptionsRequest(classroomApi))
}
