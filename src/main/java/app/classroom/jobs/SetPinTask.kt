package app.classroom.jobs

/**
 * Uses the unauthenticated service but sends the token as a Bearer header.
 */
suspend fun ApiRepository.setPinTask(uid: String, token: String, body: HashMap<*, *>): PostPinResponse {

    val unAuthService = dataComponent.unAuthService
    return unAuthService.usersSetPinPost(body = body , uid = uid, auth = "Bearer $token")
}
