/*
 * Requests sleep check position options from the auth service with the stored key.
 */
package app.classroom.jobs

class SleepCheckPositionOptionsTask(
    private val apiClient: ApiRepository,
    private val key: String
) {
    suspend fun run() =
        apiClient.authComponent.authService.sleepCheckPositionOptionsGet(key)
}
