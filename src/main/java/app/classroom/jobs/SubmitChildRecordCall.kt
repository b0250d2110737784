/*
 * Casts the classroom API to ApiRepository, then passes a MessagesReadContinuation built from data
 * and childId to executeSafely, returning its result as Any.
 */
package app.classroom.jobs

class SubmitChildRecordCall(
    private val repository: ApiService, val childId: String,
    val data: Map<String, String>
) {
    suspend fun call(): Any {
        val api = repository.getClassroomApi() as ApiRepository
        return api.executeSafely(
            true,
            MessagesReadContinuation(
                api,
                data,
                childId
            )
        )
    }

}
