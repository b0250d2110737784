/*
 * Runs milestoneVisibilityChildIdGet with key inside executeSafely(true), and the getClassroomApi
 * cast throws on a mismatch.
 */
package app.classroom.jobs

private suspend fun SingleStringRequest(api: ApiService, key: String): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.milestoneVisibilityChildIdGet(key) }
}
