/*
 * Passes the tag, the nullable token and the map to ReportIncidentCall inside executeSafely.
 */
package app.classroom.jobs

suspend fun ApiService.MapBackedTokenFetch(
    tag:String,
    token:String?,
    map:Map<String,Any>
): ApiResponse2 {
    return executeSafely(true) {
        ReportIncidentCall(observationsApi,tag,token , map)
    }
}
