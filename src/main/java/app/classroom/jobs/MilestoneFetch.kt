package app.classroom.jobs

/**
 * MilestoneFetch — Job: fetches milestone detail data for a specific
 * child and milestone ID.
 */
class MilestoneFetch(
    private val repository: ApiRepository,
    private val childId: String,
    private val milestoneId: String
) {
    suspend fun run(): Any {
        // The child ID and milestone ID are passed to the service call in this order.
        return repository.authComponent.authService.milestoneMileChildIdMilestoneIdGet(childId, milestoneId)
    }
}
