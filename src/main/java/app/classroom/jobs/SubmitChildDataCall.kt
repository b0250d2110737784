/*
 * Runs an AccidentReportContinuation for childId with the data map inside executeSafely, passing a
 * lambda that casts its invocation result to a Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

class SubmitChildDataCall(
    private val repository: ApiService, val childId: String,
    val data: Map<String, String>
) {
    /**
     * The result type is Any.
     */
    suspend fun call(): Any {
        val api = repository.classroomApi
        return api.executeSafely(
            true,
            { AccidentReportContinuation(
                api,
                data,
                childId
            )() as Response<*> }
        )
    }

}
