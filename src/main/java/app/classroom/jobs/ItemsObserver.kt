/*
 * Sends the params map and token through reportIncidentPost on the repository's auth service; the
 * map cast is unchecked.
 */
package app.classroom.jobs

class ItemsObserver(
    private val repository: ApiRepository,
    private val params: Map<*, *>,
    private val token: String
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.reportIncidentPost(params as Map<String, Any>, token)
    }
}
