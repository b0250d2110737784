/*
 * Invoking this asks the auth service for the face-check room status of the stored roomName.
 */
package app.classroom.jobs

class FaceCheckRoomStatusJob(
    private val repository: ApiRepository,
    private val roomName: String
) {
    suspend operator fun invoke() = repository.authComponent.authService.nameToFaceCheckRoomStatus(roomName)
}
