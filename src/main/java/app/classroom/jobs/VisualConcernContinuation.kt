/*
 * Calls visualconcernsVisualConcernIdPut on the repository's auth service with the params, concern
 * id and value, and returns its result.
 */
package app.classroom.jobs

class VisualConcernContinuation(
    private val client: ApiRepository,
    private val concernId: String,
    private val concernValue: String,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke(): Any? {
        val service = client.authComponent.authService
        return service.visualconcernsVisualConcernIdPut(params, concernId, concernValue)
    }
}
