/*
 * Runs a DailyActivityPutCall inside executeSafely with the flag true, and returns its result.
 */
package app.classroom.jobs

import retrofit2.Response

internal class MapRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.classroomApi
        val result = api.executeSafely(
            true,
            { DailyActivityPutCall(api, secondId, firstId, params)() as Response<*> }
        )
        return result
    }
}
