/*
 * Calls the auth service's checklistsLocationLidGet with the stored lid and returns its result.
 */
package app.classroom.jobs

class ChecklistFetchJob(
    private val repository: ApiRepository,
    private val lid: String
) {
    suspend operator fun invoke() = repository.authComponent.authService.checklistsLocationLidGet(lid)
}
