package app.classroom.jobs

/**
 * Continuation that executes accident report posting via remote API.
 */
class AccidentReportContinuation(
    private val client: ApiRepository,
    private val params: Map<String, Any>,
    private val accidentId: String
) {
    /**
     * Fetches the auth service on every call instead of caching it, and returns whatever the
     * service returns, untyped.
     */
    suspend operator fun invoke(): Any? {
        val authService = client.authComponent.authService
        return authService.reportAccidentPost(params, accidentId)
    }
}
