/*
 * Constructs an AttendanceDeleteRequest from both keys and invokes it inside executeSafely(true),
 * returning that result.
 */
package app.classroom.jobs

private suspend fun launchUpdateJob(
    controller: ApiService,
    firstKey: String,
    secondKey: String
): Any? {
    val apiClient = controller.classroomApi
    return apiClient.executeSafely(true) { AttendanceDeleteRequest(apiClient, firstKey, secondKey)() }
}
