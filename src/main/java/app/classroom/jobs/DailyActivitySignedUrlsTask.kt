/*
 * Sends the stored query map and request id through one auth service call and returns that call's
 * result unchanged.
 */
package app.classroom.jobs

class DailyActivitySignedUrlsTask(
    private val apiClient: ApiRepository,
    private val queryParams: HashMap<String, Any?>,
    private val requestId: String
) {
    suspend fun run() =
        apiClient.authComponent.authService.dailyActivitySignedURLs(
            queryParams as Map<String, Any>,
            requestId
        )
}
