/*
 * Runs MilestoneAddCoroutine on observationsApi inside executeSafely, passing the map before the
 * tag.
 */
package app.classroom.jobs

suspend fun ApiService.MapBackedFetch(
    tag:String,
    map:Map<String,Any>
            ): ApiResponse2 {
    return executeSafely(true) {
        MilestoneAddCoroutine(observationsApi,map,tag)
    }
}
