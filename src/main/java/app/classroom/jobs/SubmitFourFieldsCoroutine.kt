package app.classroom.jobs

suspend fun submitFourFieldsCoroutine(
    apiAccessCenter: ApiAccessCenter,
    userId: String,
    request: String,
    filter: String,
    learningStage: String
): Result {
    val apiRepository = apiAccessCenter.classroomApi as ApiRepository
    return apiRepository.executeSafely(){
         // Arguments map positionally: userId to locationId, request to roomId, filter to userId,
         // learningStage to offset.
         apiRepository.authComponent.authService.messagesInboxbyroomLocationidRoomidUseridOffsetGet(
            locationId = userId,
            roomId = request,
            userId = filter,
            offset = learningStage)
    }
}
