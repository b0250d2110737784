/*
 * Runs VersionFetchJob inside the classroom API's executeSafely and returns its result.
 */
package app.classroom.jobs

class RepositoryLoadCall(
    private val controller: ApiService,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.classroomApi
        return repository.executeSafely(true) { VersionFetchJob(repository)() }
    }
}
