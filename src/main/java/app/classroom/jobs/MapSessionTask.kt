/*
 * Requests a signed URL for a user's daily activity inside executeSafely. The time map is wrapped
 * in a DailyActivitySignedUrlRequest that becomes the request body.
 */
package app.classroom.jobs

suspend fun ApiService.mapSessionTask(
    userId: String,
    timeMap: HashMap<*, *>
): SignedUrlResponse {

    val repo = classroomApi as ApiRepository
    return repo.executeSafely(true) {
              val response = classroomAuthService.dailyActivityUserIdSignedUrlGet(
            signedUrlRequest = DailyActivitySignedUrlRequest(timeMap),
            userId = userId
        )
        return@executeSafely response
    }
}
