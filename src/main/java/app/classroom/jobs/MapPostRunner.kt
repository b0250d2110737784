/*
 * Calls UsersAttendanceCoroutine with both ids and params inside executeSafely with the flag true,
 * and returns what it yields.
 */
package app.classroom.jobs

internal class MapPostRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {

        val api = repository.classroomApi
        val result = api.executeSafely(
            true,
            { api.UsersAttendanceCoroutine(firstId, secondId,params as Map<String, Any>) }
        )
        return result
    }
}
