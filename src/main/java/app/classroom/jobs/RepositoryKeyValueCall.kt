/*
 * Casts the classroom API to ApiRepository and runs IllnessReportCoroutine with key, value and
 * params through executeSafely, returning its result.
 */
package app.classroom.jobs

class RepositoryKeyValueCall(
    private val controller: ClassroomRepository,
    private val key: String,
    private val value: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.getClassroomApi() as ApiRepository
        return repository.executeSafely(true, IllnessReportCoroutine(repository, key, value, params))
    }
}
