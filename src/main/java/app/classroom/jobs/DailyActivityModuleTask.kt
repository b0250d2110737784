/*
 * Holds three keys and, when run, passes them unchanged and in order to one auth service call.
 */
package app.classroom.jobs

class DailyActivityModuleTask(
    private val apiClient: ApiRepository,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String
) {
    suspend fun run() =
        apiClient.authComponent.authService.dailyactivityActivityModuleIdChildIdDateGet(
            firstKey, secondKey, thirdKey
        )
}
