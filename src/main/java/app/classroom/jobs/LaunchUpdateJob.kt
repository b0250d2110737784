package app.classroom.jobs

private suspend fun launchUpdateJob(
    controller: ApiService,
    firstKey: String,
    secondKey: String
): Any? {
    // The cast throws if classroomApi is not an ApiRepository.
    val apiClient = controller.classroomApi as ApiRepository
    // The delete request runs through executeSafely with true as its first argument.
    return apiClient.executeSafely(true) { AttendanceDeleteRequest(apiClient, firstKey, secondKey)() }
}
