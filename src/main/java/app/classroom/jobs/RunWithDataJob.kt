/*
 * Calls FetchFormTemplate with the query key inside executeSafely(true), treating its result as a
 * Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

private suspend fun runWithDataJob(
    controller: ApiService,
    queryKey: String
): Any? {
    val apiClient = controller.classroomApi
    return apiClient.executeSafely(true, { FetchFormTemplate(apiClient, queryKey) as Response<*> })
}
