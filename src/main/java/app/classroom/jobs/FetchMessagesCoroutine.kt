/*
 * Suspends on the auth service call with the location, room, user and offset strings, and returns
 * its untyped result.
 */
package app.classroom.jobs

suspend fun fetchMessages(apiRepository: ApiRepository, locationId: String, roomId: String, userId: String, offset: String): Any? {
    return apiRepository.authComponent.authService.messagesSentbyroomLocationidRoomidUseridOffsetGet(locationId, roomId, userId, offset)
}
