/*
 * Sends params and id to the auth service's activity V2 POST and returns its result unchanged.
 */
package app.classroom.jobs

class DailyActivityPostCall2(
    private val repository: ApiRepository,
    private val params: Map<*, *>,
    private val id: String,
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.dailyactivityActivityV2Post(params as Map<String, Any>, id)
    }
}
