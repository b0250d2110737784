/*
 * Casts classroomApi to ApiRepository, which throws ClassCastException for any other type. It then
 * runs childrensRoomsRoomIdDetailsGet through executeSafely and returns that Result.
 */
package app.classroom.jobs

suspend fun fetchPairCoroutine(
    apiAccessCenter: ApiAccessCenter,
    userId: String,
    roomId: String
): Result {
    val myRepository = apiAccessCenter.classroomApi as ApiRepository
    return myRepository.executeSafely{
        myRepository.authComponent.authService.childrensRoomsRoomIdDetailsGet(
            userId = userId,
            roomId = roomId
        )
    }
}
