package app.classroom.jobs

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
        // The cast fails at runtime when classroomApi is some other implementation.
        val repo = repository.classroomApi as ApiRepository
        return repo.executeSafely(showLoading = true) { 
            // The argument order here differs from the constructor order: request, checklistId,
            // groupId.
            app.classroom.jobs.ChecklistFinalizeLogCall(request, checklistId, groupId) 
        }
    }
}
