package app.classroom.jobs

/**
 * RecordFieldSaveJob — Job: saves a single field value for a record and
 * returns the result.
 */
class RecordFieldSaveJob(
    private val repository: ApiService,
    private val recordId: String,
    private val field: String,
    private val value: String
) {
    suspend fun run(): Any? {
        val repo = repository.classroomApi
        return repo.executeSafely(loginOnSessionExpire = true) { 
            // The record ID, field and value pass through in constructor order.
            app.classroom.jobs.dailyActivityTotalCoroutine(repo, recordId, field, value) 
        }
    }
}
