/*
 * Asks the session's auth service for the children of the given room.
 */
package app.classroom.jobs

suspend fun FetchRoomChildren(session: ApiRepository, roomId: String): Any? =
    (session.authComponent.authService).roomsRoomIdChildrenGet(roomId)
