/*
 * Calls executeSafely on the service's classroom API with a lambda that builds a
 * MilestoneCategoryCall from the id and name.
 */
package app.classroom.jobs

class ClassroomNameContinuation(
    private val client: ApiService,
    private val id: String,
    private val name: String
) {
    suspend operator fun invoke(): Result {
        val apiRepo = client.classroomApi
        return apiRepo.executeSafely(true) { MilestoneCategoryCall(apiRepo, id, name) }
    }
}
