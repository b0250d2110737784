/*
 * Posts the map to attendanceWaitingPendingPost for roomId through executeSafely, so HTTP and
 * network errors arrive as a Result.
 */
package app.classroom.jobs

suspend fun submitIdMapCoroutine(
    service: ApiService,
    roomId: String,
    map: Map<String, Int?>

): Result {
    val myRepository = service.classroomApi
    return myRepository.executeSafely(){
        myRepository.authComponent.authService.attendanceWaitingPendingPost(
            requestParams = map,
            roomId = roomId
        )
    }
}
