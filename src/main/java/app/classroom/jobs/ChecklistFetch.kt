package app.classroom.jobs

/**
 * ChecklistFetch — Job: fetches checklist data for a given group,
 * checklist ID and date.
 */
class ChecklistFetch(
    private val repository: ApiRepository,
    private val groupId: String,
    private val lid: String,
    private val date: String
) {
    suspend fun run(): Any {
        // The group ID, lid and date are forwarded in this order to the checklist endpoint.
        return repository.authComponent.authService.checklistsChecklistGroupIdLidChecklistDateGet(groupId, lid, date)
    }
}
