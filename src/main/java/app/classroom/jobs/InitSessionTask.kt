package app.classroom.jobs

suspend fun ApiService.initSessionTask(userId: String): Result {

    val repo = classroomApi as ApiRepository
    // Runs the init-session post inside executeSafely; the cast fails unless classroomApi is an
    // ApiRepository.
    return repo.executeSafely(true) {
              val response = repo.dataComponent.unService.usersInitSessionPost(
            uid = userId
        )
        return@executeSafely response
    }
}
