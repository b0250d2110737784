/*
 * When invoked, this requests drink options for the stored locationId through the repository's
 * auth service.
 */
package app.classroom.jobs

class DrinkOptionsFetchJob(
    private val repository: ApiRepository,
    private val locationId: String
) {
    suspend operator fun invoke() = repository.authComponent.authService.dailyactivityDrinkOptionsLocationIdGet(locationId)
}
