/*
 * Runs badgesChildChildIdGet with key inside executeSafely(true) and returns its result.
 */
package app.classroom.jobs

private suspend fun RepositoryStringCall(api: ApiService, key: String): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.badgesChildChildIdGet(key) }
}
