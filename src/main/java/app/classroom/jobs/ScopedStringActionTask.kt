/*
 * Posts a note through executeSafely on the classroom API with loginOnSessionExpire set, and casts
 * the call's value to a Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

class ScopedStringActionTask(
    private val repository: ApiService,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String
) {
    /**
     * Keys are passed in reverse order.
     */
    suspend fun run() = repository.classroomApi.let { api -> api.executeSafely(loginOnSessionExpire = true, call = { api.PostNoteCoroutine(thirdKey, secondKey, firstKey) as Response<*> }) }
}
