/*
 * Wraps one attendance delete call on the auth service, passing both ids in constructor order.
 */
package app.classroom.jobs

internal class AttendanceDeleteRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.childrenAttendanceAttendanceIdDelete(firstId, secondId)
}
