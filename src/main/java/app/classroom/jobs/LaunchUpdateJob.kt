package app.classroom.jobs

private suspend fun launchUpdateJob(
    controller: ApiService,
    firstKey: String,
    secondKey: String
): Any? {
    // The cast throws if classroomApi is not a ClassroomClient.
    val apiClient = controller.classroomApi as ClassroomClient
    // The delete request runs through executeSafely with true as its first argument.
    return apiClient.executeSafely(true, AttendanceDeleteRequest(apiClient, firstKey, secondKey))
}
