/*
 * Sends one daily-activity PUT with the params map first, then both ids in constructor order.
 */
package app.classroom.jobs

internal class DailyActivityPutRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any>,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.dailyactivityIdPut(params, firstId, secondId)
}
