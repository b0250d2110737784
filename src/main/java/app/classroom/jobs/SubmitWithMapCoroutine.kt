package app.classroom.jobs

suspend fun submitWithMapCoroutine(
    apiAccessCenter: ApiService,
    userId: String,
    request: String,
    requestParams: Map<String, Int?>
): Result {
    // Throws ClassCastException if classroomApi is not an ApiRepository, before executeSafely can
    // catch it.
    val myRepository = apiAccessCenter.classroomApi as ApiRepository
    return myRepository.executeSafely{
        // userId is passed as moduleId and request as learningStage.
        myRepository.authComponent.authService.appYearCycleModuleLearningStagePost(
            moduleId = userId,
            learningStage = request,
            requestParams = requestParams,
        )
    }
}
