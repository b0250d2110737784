package app.classroom.jobs

import retrofit2.Response

/**
 * The form map and token go to ItemsObserver, the incident report post.
 */
suspend fun SubmitFormCall(repository: ApiService, token: String, data: Map<String, String>): Any? {
    val classroomApi = repository.classroomApi
    return classroomApi.executeSafely(true, { ItemsObserver(classroomApi, data, token)() as Response<*> })
}
