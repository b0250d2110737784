/*
 * Fetches one maintenance room by id from the authenticated service and returns the raw result.
 */
package app.classroom.jobs

class MaintenanceRoomFetch(
    val repository: ApiRepository,
    val roomId: String,
) {
    suspend fun run(): Any {
        return repository.authComponent.authService.maintenanceRoomRoomIdGet(roomId)
    }
}
