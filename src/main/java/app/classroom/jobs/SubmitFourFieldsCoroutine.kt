package app.classroom.jobs

suspend fun submitFourFieldsCoroutine(
    apiAccessCenter: ApiService,
    userId: String,
    request: String,
    filter: String,
    learningStage: String
): Result {
    val apiRepository = apiAccessCenter.classroomApi
    return apiRepository.executeSafely(){
         // Arguments map positionally: userId to locationId, request to roomId, filter to userid,
         // learningStage to offset.
         apiRepository.authComponent.authService.messagesInboxbyroomLocationidRoomidUseridOffsetGet(
            locationId = userId,
            roomId = request,
            userid = filter,
            offset = learningStage)
    }
}
