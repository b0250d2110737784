/*
 * Runs a DeleteDailyActivityBulletinRequest built from the username and password through
 * executeSafely on the repository's classroom API.
 */
package app.classroom.jobs

class ClassroomLoginContinuation(
    private val viewModel: ClassroomRepository,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke(): Any? {
        // The cast throws ClassCastException if the API is not an ApiRepository.
        val client = viewModel.getClassroomApi() as ApiRepository
        return client.executeSafely(true, DeleteDailyActivityBulletinRequest(client, username, password))
    }
}
