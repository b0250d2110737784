package app.classroom.jobs

/**
 * DailyActivityDiaperFetch — Job: fetches the daily-activity diaper data for
 * a child ID and date.
 */
class DailyActivityDiaperFetch(
    private val repository: ApiRepository,
    private val childId: String,
    private val date: String
) {
    suspend fun run(): Any {
        // The request goes through the auth component's service, and the child ID and date are
        // passed unchanged.
        return repository.authComponent.authService.dailyactivityDiaperChildIdDateGet(childId, date)
    }
}
