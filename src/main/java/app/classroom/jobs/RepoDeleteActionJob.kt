/*
 * Runs a maintenance delete call for the stored taskId and label through executeSafely on the
 * controller's classroom API.
 */
package app.classroom.jobs

import retrofit2.Response

import kotlinx.coroutines.CoroutineScope

class RepoDeleteActionJob(
    private val controller: ApiService,
    private val taskId: String,
    private val label: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val repository = controller.classroomApi

        // MaintenanceIdDeleteCall takes label before taskId, and the result of executeSafely is
        // returned unchanged.
        return repository.executeSafely(true, { MaintenanceIdDeleteCall(repository, label, taskId) as Response<*> })
    }
}
