/*
 * Forwards both keys, in order, to the auth service's maintenance delete call.
 */
package app.classroom.jobs

suspend fun MaintenanceIdDeleteCall(repository: ApiRepository, firstKey: String, keyTwo: String): Any? {
    return repository.authComponent.authService.maintenanceMaintenanceIdDelete(firstKey, keyTwo)
}
