/*
 * Runs the milestone put inside executeSafely(true), with value passed first and key second to the
 * call.
 */
package app.classroom.jobs

private suspend fun ParamMapRequest(api: ApiService, key: String, value: String, params: Map<String, Any?> ): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.milestoneMilestoneIdPut(value, key, params) }
}
