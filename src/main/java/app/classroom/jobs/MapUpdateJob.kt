/*
 * Runs ReportIllnessContinuation(key, params) through classroomApi's executeSafely with
 * showLoading set, returning its nullable result.
 */
package app.classroom.jobs

class MapUpdateJob(
    private val repository: ApiService,
    private val key: String,
    private val params: Map<*, *>
) {
    suspend fun run(): Any? {
        // This cast throws if classroomApi is not an ApiRepository.
        val repo = repository.classroomApi as ApiRepository
        return repo.executeSafely(showLoading = true) { app.classroom.jobs.ReportIllnessContinuation(key, params) }
    }
}
