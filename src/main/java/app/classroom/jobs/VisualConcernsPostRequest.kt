/*
 * Posts a visual-concerns entry on the auth service, with the params map and a single item id.
 */
package app.classroom.jobs

internal class VisualConcernsPostRequest(
    private val repository: ApiRepository,
    private val params: Map<String, Any>,
    private val itemId: String,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.visualconcernsPost(params, itemId)
}
