/*
 * Posts a message approval on the auth service, with the params map first and then both ids in
 * constructor order.
 */
package app.classroom.jobs

internal class MessageApprovalPostRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any>,
) {
    suspend operator fun invoke() =

        repository.authComponent.authService.messagesApprovalMessageidPost(params,firstId, secondId)
}
