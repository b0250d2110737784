/*
 * Runs sleepCheckJob for a class inside executeSafely with the first flag true, casting the job's
 * result to a Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun classCoroutine(repository: ApiService, classId: String): Any? {
    val apiRepository = repository.classroomApi
    return apiRepository.executeSafely(true, { sleepCheckJob(apiRepository, classId) as Response<*> })
}
