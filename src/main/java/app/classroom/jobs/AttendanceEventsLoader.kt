/*
 * Fetches the attendance events for one room from the auth service.
 */
package app.classroom.jobs

class AttendanceEventsLoader(private val repository: ApiRepository, private val roomId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.roomsRoomIdAttendanceEventsGet(roomId)
}
