/*
 * Sends the map for userId as student under moduleId via
 * appYearCycleModuleLearningStageStudentPost. The call is wrapped in executeSafely, so failures
 * come back as a Result.
 */
package app.classroom.jobs

suspend fun submitMapPlusIdCoroutine(
    service: ApiService,
    moduleId: String,
    userId: String,
    map: Map<String, Int?>
): Result {
    val myRepository = service.classroomApi
    return myRepository.executeSafely(){
        myRepository.authComponent.authService.appYearCycleModuleLearningStageStudentPost(
            student = userId,
            requestParams = map,
            moduleId = moduleId

        )
    }
}
