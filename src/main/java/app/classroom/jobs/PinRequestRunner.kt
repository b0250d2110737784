/*
 * Puts the pin into a one-entry map under the key "pin" and runs SetPinTask with both ids through
 * executeSafelyCallbackSuccess.
 */
package app.classroom.jobs

internal class PinRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
    private val pin: String,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.getClassroomApi() as ApiRepository
        val  newMap = hashMapOf("pin" to pin)
        // Unlike the other runners here, the flag is false.
        val result = api.executeSafelyCallbackSuccess(
            false,
            SetPinTask(api, firstId, secondId, newMap)
        )
        return result
    }
}
