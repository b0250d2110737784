/*
 * Invokes a FaceCheckRoomStatusJob for roomId inside executeSafely with the first flag true,
 * returning Any?.
 */
package app.classroom.jobs

suspend fun roomCoroutine(repository: ApiService, roomId: String): Any? {
    val apiRepository = repository.classroomApi
    return apiRepository.executeSafely(true) { FaceCheckRoomStatusJob(apiRepository, roomId)() }
}
