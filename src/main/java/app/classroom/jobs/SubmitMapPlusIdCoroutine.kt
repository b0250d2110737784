package app.classroom.jobs

suspend fun submitMapPlusIdCoroutine(
    classroomApi: ApiService,
    moduleId: String,
    userId: String,
    map: Map<String, Int?>
): Result {
    val myRepository = classroomApi.classroomApi
    return myRepository.executeSafely(){
        // userId is sent as the student argument.
        myRepository.authComponent.authService.appYearCycleModuleLearningStageStudentPost(
            student = userId,
            requestParams = map,
            moduleId = moduleId

        )
    }
}
