/*
 * Builds a LoginAction from classId and token and runs it through executeSafely with useAuth true,
 * returning whatever that call yields.
 */
package app.classroom.jobs

suspend fun sessionCoroutine(
    repository: ClassroomRepository,
    classId: String,
    token: String
): Any? {
    val apiRepository = repository.getClassroomApi()
    return apiRepository.executeSafely(
        useAuth = true,
        action = LoginAction(apiRepository, classId, token)
    )
}
