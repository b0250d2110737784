/*
 * Fetches the total for one report in one room, report id first.
 */
package app.classroom.jobs

class TotalReportLoader(private val repository: ApiRepository, private val reportId: String, private val roomId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.reportTotalIdRoomidGet(reportId, roomId)
}
