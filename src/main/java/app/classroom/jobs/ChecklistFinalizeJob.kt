/*
 * Runs one checklist-finalize call inside classroomApi's executeSafely with loginOnSessionExpire
 * set, and returns that runner's nullable result.
 */
package app.classroom.jobs

import retrofit2.Response

import com.brivolin.droidsdk.model.ChecklistFinalizeRequest

/**
 * ChecklistFinalizeJob — finalizes a checklist and returns the result.
 */
class ChecklistFinalizeJob(
    private val repository: ApiService,
    private val groupId: String,
    private val request: ChecklistFinalizeRequest,
    private val checklistId: String
) {
    suspend fun run(): Any? {
        val repo = repository.classroomApi
        return repo.executeSafely(loginOnSessionExpire = true) { 
            // Arguments go as request, checklistId, groupId, not constructor order; a non-Response
            // result fails the cast.
            app.classroom.jobs.checklistFinalizeLogCall(repo, request, checklistId, groupId) as Response<*>
        }
    }
}
