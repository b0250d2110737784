/*
 * Runs the medications fetch for the stored key through executeSafely on the classroom API, with
 * loginOnSessionExpire set.
 */
package app.classroom.jobs

import retrofit2.Response

class ScopedSessionTask(
    private val repository: ApiService,
    private val key: String
) {
    suspend fun run() = repository.classroomApi.let { api -> api.executeSafely(loginOnSessionExpire = true, call = { MedicationsFetchCall(api, key) as Response<*> }) }
}
