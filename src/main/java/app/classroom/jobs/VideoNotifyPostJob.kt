/*
 * Posts a video notification for videoId, with the payload and message, through the auth service.
 */
package app.classroom.jobs

class VideoNotifyPostJob(
    private val repository: ApiRepository,
    private val videoId: String,
    private val message: String,
    private val payload: Map<*, *>
) {
    /**
     * Because of type erasure, this unchecked cast never fails at this point, and message is
     * passed after the payload.
     */
    suspend operator fun invoke() = repository.authComponent.authService.marcoPoloVideoNotifyPost(videoId, payload as Map<String, Any>, message)
}
