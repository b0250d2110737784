/*
 * Wraps one diaper delete call on the auth service, passing both ids in constructor order.
 */
package app.classroom.jobs

internal class DiaperDeleteRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.dailyactivityIdDiaperDelete(firstId, secondId)
}
