/*
 * Passes both keys, in order, to milestoneTypeVisibilityPost inside executeSafely(true) and
 * returns its result.
 */
package app.classroom.jobs

private suspend fun StringPairRequest(api: ApiService, firstKey: String, secondKey: String): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.milestoneTypeVisibilityPost(firstKey,secondKey) }
}
