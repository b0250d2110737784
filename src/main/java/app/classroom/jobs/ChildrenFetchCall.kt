/*
 * Fetches children data for a room key through the repository's auth service.
 */
package app.classroom.jobs

suspend fun ChildrenFetchCall(repository: ApiRepository, roomKey: String): Any? {
    return repository.authComponent.authService.childrenCidGet(roomKey)
}
