/*
 * Fetches badges for one room through badgesRoomsRoomIdGet and returns the call's result directly.
 */
package app.classroom.jobs

suspend fun badgesCoroutine(
    apiRepository: ApiRepository,
    roomId: String
) = apiRepository.authComponent.authService.badgesRoomsRoomIdGet(roomId)
