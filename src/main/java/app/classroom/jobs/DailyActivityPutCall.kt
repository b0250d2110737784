/*
 * Passes params, id and type, in that order, to the auth service's activity V2 PUT and returns its
 * result.
 */
package app.classroom.jobs

class DailyActivityPutCall(
    private val repository: ApiRepository,
    private val id: String,
    private val type: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.dailyactivityActivityV2Put(params as Map<String, Any>, id, type)
    }
}
