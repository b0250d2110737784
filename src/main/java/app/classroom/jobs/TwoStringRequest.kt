/*
 * Runs dashboardWidgets with key, then paths, inside executeSafely(true) and returns its result.
 */
package app.classroom.jobs

private suspend fun TwoStringRequest(api: ApiService, key: String, paths: String): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.dashboardWidgets(key,paths) }
}
