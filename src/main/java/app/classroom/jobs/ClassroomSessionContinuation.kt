/*
 * Invokes GetRoomStaffCall with the token inside executeSafely on the service's classroom API and
 * returns the outcome.
 */
package app.classroom.jobs

class ClassroomSessionContinuation(
    private val service: ApiService,
    private val token: String
) {
    suspend operator fun invoke(): Any? {
        val client = service.classroomApi
        return client.executeSafely(true, { GetRoomStaffCall(client, token).call() })
    }
}
