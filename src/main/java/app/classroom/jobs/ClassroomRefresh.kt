/*
 * Runs VisualConcernsFetchCall on observationsApi for the key, wrapped by executeSafely(true).
 */
package app.classroom.jobs

suspend fun ApiService.ClassroomRefresh(key: String): ApiResponse2 {
    return executeSafely(true) {
        VisualConcernsFetchCall(observationsApi, key)
    }
}
