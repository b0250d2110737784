package app.classroom.jobs

import com.brivolin.droidsdk.model.ImmunizationSaveRequest

/**
 * ImmunizationSaveJob — Job: saves immunization data for a child and
 * returns the result.
 */
class ImmunizationSaveJob(
    private val repository: ApiService,
    private val childId: String,
    private val request: ImmunizationSaveRequest
) {
    suspend fun run(): Any? {
        val repo = repository.classroomApi
        return repo.executeSafely(loginOnSessionExpire = true) { 
            // The request goes before the childId, which is the reverse of the constructor order.
            app.classroom.jobs.ImmunizationSaveTask(repo, request, childId).run()
        }
    }
}
