/*
 * Fetches checklist items for taskId and label through the controller's classroom API, wrapped in
 * executeSafely.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope

class RepoSaveActionJob(
    private val controller: ApiService,
    private val taskId: String,
    private val label: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Result {
        val repository = controller.classroomApi

        // ChecklistItemsFetch takes taskId first, which is the reverse of the delete job's
        // argument order.
        return repository.executeSafely(true) { repository.ChecklistItemsFetch(taskId, label) }
    }
}
