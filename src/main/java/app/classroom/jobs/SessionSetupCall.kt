package app.classroom.jobs

import retrofit2.Response

/**
 * FetchMilestones runs inside executeSafely with the true flag.
 */
suspend fun SessionSetupCall(repository: ApiService, roomKey: String, key: String): Any? {
    val classroomApi = repository.classroomApi
    return classroomApi.executeSafely(true, { FetchMilestones(classroomApi, roomKey, key) as Response<*> })
}
