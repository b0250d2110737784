/*
 * Sends the maintenance request with the token through the auth service's maintenancePost and
 * returns whatever it yields.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.MaintenancePostRequest

class MaintenancePostCall(
    private val repository: ApiRepository,
    private val request: MaintenancePostRequest,
    private val token: String,
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.maintenancePost(request, token)
    }
}
