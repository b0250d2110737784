/*
 * Runs a ListRequestCallback built from params and firstId through executeSafelyCallbackSuccess
 * with the flag true, and returns its result.
 */
package app.classroom.jobs

internal class ListRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        // The cast throws ClassCastException unless the API is an ApiRepository.
        val api = repository.getClassroomApi() as ApiRepository
        val result = api.executeSafelyCallbackSuccess(
            true,
            ListRequestCallback(api, params, firstId)
        )
        return result
    }
}
