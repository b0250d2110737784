/*
 * Posts a delete request for one sent message with the given body and returns the untyped
 * response.
 */
package app.classroom.jobs

class SentDeleteCall(
    private val client: ApiRepository,
    private val body: Map<String, Any>,
    private val messageId: String
) {

    suspend operator fun invoke(): Any? {
        return client.authComponent.authService.messagesDeleteSentPost(body, messageId)
    }

}
