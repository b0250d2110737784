package app.classroom.jobs

suspend fun ApiService.initSessionTask(userId: String): MessageWithBoolean {

    val repo = classroomApi as ApiRepository
    // Runs the init-session post inside executeSafely; the cast fails unless classroomApi is an
    // ApiRepository.
    return repo.executeSafely(true) {
              val response = classroomUnAuthService.usersInitSessionPost(
            uid = userId
        )
        return@executeSafely response
    }
}
