/*
 * Posts the maintenance request with the token by invoking MaintenancePostCall inside
 * executeSafely on the classroom API.
 */
package app.classroom.jobs

import retrofit2.Response

import com.brivolin.droidsdk.model.MaintenancePostRequest

class MaintenancePostContinuation(
    private val service: ApiService,
    private val token: String,
    private val request: MaintenancePostRequest
) {
    suspend operator fun invoke(): Any? {
        val client = service.classroomApi
        // The cast throws ClassCastException if the call yields anything other than a Response.
        return client.executeSafely(true, { MaintenancePostCall(client, request, token)() as Response<*> })
    }
}
