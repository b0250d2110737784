/*
 * Invokes a TotalReportLoader for the id and name inside executeSafely on the service's classroom
 * API and returns the outcome.
 */
package app.classroom.jobs

class ClassroomSyncContinuation(
    private val client: ApiService,
    private val id: String,
    private val name: String
) {
    suspend operator fun invoke(): Any? {
        val apiRepo = client.classroomApi
        return apiRepo.executeSafely(true) { TotalReportLoader(apiRepo, id, name)() }
    }
}
