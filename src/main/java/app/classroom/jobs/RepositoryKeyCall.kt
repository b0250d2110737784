/*
 * Runs StaffRecipientsLoader with the key inside the classroom API's executeSafely and returns
 * that result.
 */
package app.classroom.jobs

class RepositoryKeyCall(
    private val controller: ApiService,
    private val key: String,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.classroomApi
        return repository.executeSafely(true) { StaffRecipientsLoader(repository, key)() }
    }
}
