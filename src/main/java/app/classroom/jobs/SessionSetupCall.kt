package app.classroom.jobs

import retrofit2.Response

/**
 * Casts classroomApi; FetchMilestones runs inside executeSafely with the true flag.
 */
suspend fun SessionSetupCall(repository: ApiService, roomKey: String, key: String): Any? {
    val classroomApi = repository.classroomApi as ApiRepository
    return classroomApi.executeSafely(true, { FetchMilestones(classroomApi, roomKey, key) as Response<*> })
}
