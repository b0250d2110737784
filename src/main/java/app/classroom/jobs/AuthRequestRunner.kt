/*
 * Runs a ChildrenAttendanceContinuation for both ids through executeSafelyCallbackSuccess with the
 * flag true, and returns its result unchanged.
 */
package app.classroom.jobs

internal class AuthRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
) {
    suspend operator fun invoke(): Any? {

        // The cast throws ClassCastException unless the API is an ApiRepository.
        val api = repository.getClassroomApi() as ApiRepository
        val result = api.executeSafelyCallbackSuccess(
            true,
            ChildrenAttendanceContinuation(api, firstId, secondId)
        )
        return result
    }
}
