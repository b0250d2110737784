/*
 * Sends the multipart map with incidentId and toRead through reportIncidentIdPut on the
 * authenticated service, returning its Result unchanged.
 */
package app.classroom.jobs

class ReportIncidentCall(
    private val apiRepository: ApiRepository,
    private val incidentId: String,
    private val toRead: String,
    private val map: MutableMap<String, TypedByteArray>
) {

    suspend fun call(): Result<Ack?> {
        return apiRepository.authComponent.authService.reportIncidentIdPut(
            map, incidentId,
            toRead
        )
    }

}
