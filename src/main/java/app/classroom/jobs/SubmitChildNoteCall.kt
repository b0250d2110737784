/*
 * Runs an AttendanceFetch with childId and comments inside executeSafely; the lambda casts run()'s
 * result to Response, throwing ClassCastException if it is not one.
 */
package app.classroom.jobs

import retrofit2.Response

class SubmitChildNoteCall(
    private val repository: ApiService, val childId: String, val comments: String
) {
    /**
     * The result type is Any.
     */
    suspend fun call(): Any {
        val api = repository.classroomApi
        return api.executeSafely(
            true,
            { AttendanceFetch(
                api,
                childId,
                comments
            ).run() as Response<*> }
        )
    }

}
