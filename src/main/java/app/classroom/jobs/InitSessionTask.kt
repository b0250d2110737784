/*
 * Starts a user session by posting the user id through the unauthenticated service and returns the
 * Result produced by executeSafely.
 */
package app.classroom.jobs

suspend fun ApiService.initSessionTask(userId: String): Result {

    val repo = classroomApi
    // Runs the init-session post inside executeSafely.
    return repo.executeSafely(true) {
              val response = repo.dataComponent.unService.usersInitSessionPost(
            uid = userId
        )
        return@executeSafely response
    }
}
