/*
 * Fetches through one auth service call, passing only the stored key.
 */
package app.classroom.jobs

class MilestoneCategoriesTask(
    private val apiClient: ApiRepository,
    private val key: String
) {
    suspend fun run() =
        apiClient.authComponent.authService.milestoneCategoriesGet(key)
}
