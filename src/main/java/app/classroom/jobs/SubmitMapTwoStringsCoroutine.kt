/*
 * Casts classroomApi.classroomApi to ApiRepository, which throws for any other type. It then
 * submits the string map via reportAccidentRequest through executeSafely.
 */
package app.classroom.jobs

suspend fun submitMapTwoStringsCoroutine(
    classroomApi: ApiAccessCenter,
    moduleId: String,
    roomId: String,
    params: Map<String, String?>
): Result {
    val myRepository = classroomApi.classroomApi as ApiRepository
    return myRepository.executeSafely(){
        myRepository.authComponent.authService.reportAccidentRequest(
            moduleId = moduleId,
            roomId = roomId,
            params = params
        )
    }
}
