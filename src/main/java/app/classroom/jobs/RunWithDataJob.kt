package app.classroom.jobs

private suspend fun runWithDataJob(
    controller: ApiService,
    queryKey: String
): Any? {
    val apiClient = controller.classroomApi as ClassroomClient
    // The template fetch runs through executeSafely with true as its first argument.
    return apiClient.executeSafely(true, FetchFormTemplate(apiClient, queryKey))
}
