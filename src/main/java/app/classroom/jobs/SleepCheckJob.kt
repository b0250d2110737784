/*
 * Forwards the room code to sleepCheckRoomStatus and returns the untouched result.
 */
package app.classroom.jobs

suspend fun sleepCheckJob(apiClient: ApiRepository, roomCode: String): Any? {
    return apiClient.authComponent.authService.sleepCheckRoomStatus(roomCode)
}
