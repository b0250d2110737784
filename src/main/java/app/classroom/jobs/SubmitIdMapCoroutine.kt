package app.classroom.jobs

suspend fun submitIdMapCoroutine(
    classroomApi: ApiService,
    roomId: String,
    map: Map<String, Int?>

): Result {
    val myRepository = classroomApi.classroomApi
    return myRepository.executeSafely(){
        // Map values may be null and are forwarded as given.
        myRepository.authComponent.authService.attendanceWaitingPendingPost(
            requestParams = map,
            roomId = roomId
        )
    }
}
