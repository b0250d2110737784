/*
 * Fetches medication history for the two ids with one GET on the auth service.
 */
package app.classroom.jobs

internal class MedicationHistoryRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.medicationsHistoryCidMedIdGet(firstId, secondId)
}
