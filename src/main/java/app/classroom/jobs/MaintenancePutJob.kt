/*
 * Sends the maintenance PUT request with the room and user keys through the auth service, without
 * switching dispatcher.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.MaintenancePutRequest

suspend fun maintenancePutJob(
    apiClient: ApiRepository,
    request: MaintenancePutRequest,
    roomKey: String,
    userKey: String
): Any? {
    return apiClient.authComponent.authService.maintenanceMaintenanceIdPut(
        request,
        roomKey,
        userKey
    )
}
