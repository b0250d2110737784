/*
 * Runs the maintenance put job for a room and user inside the classroom API's executeSafely
 * wrapper and returns whatever that wrapper yields, untyped.
 */
package app.classroom.jobs

import retrofit2.Response

import com.brivolin.droidsdk.model.MaintenancePutRequest

suspend fun MaintenancePutCall(repository: ApiService, roomKey: String, request: MaintenancePutRequest, userKey: String): Any? {
    val classroomApi = repository.classroomApi
    return classroomApi.executeSafely(true, { maintenancePutJob(classroomApi, request, roomKey, userKey) as Response<*> })
}
