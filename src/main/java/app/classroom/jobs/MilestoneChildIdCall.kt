/*
 * Calls the auth service's milestoneChildIdGet with the child id and returns its result.
 */
package app.classroom.jobs

class MilestoneChildIdCall(
    private val repository: ApiRepository,
    private val childId: String,
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.milestoneChildIdGet(childId)
    }
}
