/*
 * Wraps the payload in an UpdateNapRequest and runs it through executeSafely with the flag true.
 */
package app.classroom.jobs

suspend fun headerCall(service: ClassroomRepository, sleepId: String, payload: Map<String, String>): Any? {
    val useSecure = true

    val api = service.classroomApi as ApiRepository
    return api.executeSafely(useSecure, UpdateNapRequest(api, payload))
}
