package app.classroom.jobs

import retrofit2.Response

/**
 * Casts classroomApi to ApiRepository; a different implementation would throw ClassCastException
 * here.
 */
suspend fun RefreshSessionCall(repository: ApiService): Any? {
    val classroomApi = repository.classroomApi as ApiRepository
    return classroomApi.executeSafely(true) { classroomApi.FetchModuleOptionsRequest() as Response<*> }
}
