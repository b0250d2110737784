/*
 * Requests milestone groups from the authenticated service; the call takes no parameters.
 */
package app.classroom.jobs

class MilestoneGroupsFetch(val repository: ApiRepository) {
    suspend fun run(): Any {
        return repository.authComponent.authService.milestoneGroupsGet()
    }
}
