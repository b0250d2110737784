/*
 * Posts the given string map to the unread-messages endpoint for one room.
 */
package app.classroom.jobs

class UnreadMessagesPoster(private val repository: ApiRepository, private val payload: Map<String, String>, private val roomId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.messagesUnreadPost(payload, roomId)
}
