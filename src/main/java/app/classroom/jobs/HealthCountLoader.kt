/*
 * Fetches the health count for one room from the auth service.
 */
package app.classroom.jobs

class HealthCountLoader(private val repository: ApiRepository, private val roomId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.healthCountRoomidGet(roomId)
}
