/*
 * Runs the diaper fetch through executeSafely with loginOnSessionExpire set, passing secondKey
 * before firstKey and treating the result as a Response.
 */
package app.classroom.jobs

import retrofit2.Response

class ScopedStringQueryTask(
    private val repository: ApiService,
    private val firstKey: String,
    private val secondKey: String
) {
    suspend fun run() = repository.classroomApi.let { api -> api.executeSafely(loginOnSessionExpire = true, call = { DailyActivityDiaperFetch(api, secondKey, firstKey).run() as Response<*> }) }
}
