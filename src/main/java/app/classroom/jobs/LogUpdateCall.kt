/*
 * Runs a MessageApprovalPostRequest for the student, log and updates through executeSafely,
 * returning its result.
 */
package app.classroom.jobs

suspend fun logUpdateCall(service: ApiService, logId: String, studentId: String, updates: Map<String, String>): Any? {
    val api = service.classroomApi
    return api.executeSafely(
        true,
        { MessageApprovalPostRequest(api, studentId, logId, updates)() }
    )
}
