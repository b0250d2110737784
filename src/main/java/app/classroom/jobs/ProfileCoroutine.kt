/*
 * Calls FetchVisualConcernsMetaRequest inside executeSafely with the first flag true, casting the
 * result to Response and returning Any?.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun profileCoroutine(repository: ApiService): Any? {
    val apiRepository = repository.classroomApi
    return apiRepository.executeSafely(true) { apiRepository.FetchVisualConcernsMetaRequest() as Response<*> }
}
