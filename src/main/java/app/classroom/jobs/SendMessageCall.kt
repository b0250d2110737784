/*
 * Passes the multipart map with location id, user id and message type, in that order, to
 * messagesSendLocationidUseridPost and returns its Result unchanged.
 */
package app.classroom.jobs

class SendMessageCall(
    private val apiRepository: ApiRepository,
    private val map: MutableMap<String, TypedByteArray>,
    private val locationId: String,
    private val userId: String,
    private val messageType: String
) {
    suspend fun call(): Result<SendMessages?> {
        return apiRepository.authComponent.authService.messagesSendLocationidUseridPost(
            map, locationId,
            userId, messageType
        )
    }

}
