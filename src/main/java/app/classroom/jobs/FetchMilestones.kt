/*
 * Asks the session's auth service for all milestones of a room on a given date.
 */
package app.classroom.jobs

suspend fun FetchMilestones(session: ApiRepository, roomId: String, date: String): Any? =
    (session.authComponent.authService).milestoneAllDateRoomidGet(roomId, date)
