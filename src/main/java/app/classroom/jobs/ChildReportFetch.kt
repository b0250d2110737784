/*
 * Fetches a child's report of the requested type through the auth service and returns the untyped
 * response.
 */
package app.classroom.jobs

class ChildReportFetch(
    private val client: ApiRepository,
    private val childId: String,
    private val reportType: String
) {

    suspend operator fun invoke(): Any? {
        return client.authComponent.authService.reportChildIdTypeGet(childId, reportType, "4")
    }

}
