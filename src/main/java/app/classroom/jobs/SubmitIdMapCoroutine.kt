package app.classroom.jobs

suspend fun submitIdMapCoroutine(
    classroomApi: ApiService,
    roomId: String,
    map: Map<String, Int?>

): Result {
    // The cast happens before executeSafely, so a wrong repository type throws.
    val myRepository = classroomApi.classroomApi as ApiRepository
    return myRepository.executeSafely(){
        // Map values may be null and are forwarded as given.
        myRepository.authComponent.authService.attendanceWaitingPendingPost(
            requestParams = map,
            roomId = roomId
        )
    }
}
