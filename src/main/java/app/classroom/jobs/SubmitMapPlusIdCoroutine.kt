package app.classroom.jobs

suspend fun submitMapPlusIdCoroutine(
    classroomApi: ApiService,
    moduleId: String,
    userId: String,
    map: Map<String, Int?>
): Result {
    // The cast is unguarded; only the service call is wrapped by executeSafely.
    val myRepository = classroomApi.classroomApi as ApiRepository
    return myRepository.executeSafely(){
        // userId is sent as the student argument.
        myRepository.authComponent.authService.appYearCycleModuleLearningStageStudentPost(
            student = userId,
            requestParams = map,
            moduleId = moduleId

        )
    }
}
