/*
 * Sends one accident-report PUT with the params map first, then both ids in constructor order.
 */
package app.classroom.jobs

internal class ReportAccidentRequest(
    private val repository: ApiRepository,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any>,
) {
    suspend operator fun invoke() =
        repository.authComponent.authService.reportAccidentIdPut(params, firstId, secondId)
}
