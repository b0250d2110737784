/*
 * Returns the raw Response, passing moduleId as type and roomId as id.
 */
package app.classroom.jobs

suspend fun getTypeIdCoroutine(repository: ApiRepository, moduleId: String, roomId: String) =
    repository.authComponent.authService.reportGetTypeIdGet(
        type = moduleId,
        id = roomId
    )
