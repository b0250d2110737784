/*
 * Runs appYearCycleModuleLearningStagePost through executeSafely. userId is passed as moduleId and
 * request as learningStage, and requestParams is sent unchanged.
 */
package app.classroom.jobs

suspend fun submitWithMapCoroutine(
    apiAccessCenter: ApiService,
    userId: String,
    request: String,
    requestParams: Map<String, Int?>
): Result {
    val myRepository = apiAccessCenter.classroomApi
    return myRepository.executeSafely{
        myRepository.authComponent.authService.appYearCycleModuleLearningStagePost(
            moduleId = userId,
            learningStage = request,
            requestParams = requestParams,
        )
    }
}
