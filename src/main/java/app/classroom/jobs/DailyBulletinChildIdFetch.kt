/*
 * Fetches the daily activity bulletin for one child and date directly from the authenticated
 * service, with no executeSafely wrapper.
 */
package app.classroom.jobs

class DailyBulletinChildIdFetch(
    val repository: ApiRepository,
    val childId: String,
    val date: String,
) {
    suspend fun run(): Any {
        return repository.authComponent.authService.dailyactivityBulletinChildIdDateGet(
            childId, date
        )
    }
}
