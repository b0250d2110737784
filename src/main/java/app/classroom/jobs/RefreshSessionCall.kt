/*
 * Runs the module options request inside executeSafely with the true flag and returns the untyped
 * result.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun RefreshSessionCall(repository: ApiService): Any? {
    val classroomApi = repository.classroomApi
    return classroomApi.executeSafely(true) { classroomApi.FetchModuleOptionsRequest() as Response<*> }
}
