package app.classroom.jobs

/** Fetches the future children of a room through the auth service. */
suspend fun ApiRepository.RoomChildrenFutureCoroutine(idObject: String, childId: String): Any? {
	// Both ids are passed straight through, in this order.
	return authComponent.authService.roomsRoomIdChildrenFutureChildrenDateGet(idObject, childId)
}
