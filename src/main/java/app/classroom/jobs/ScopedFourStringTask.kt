/*
 * Casts the repository's classroom API to ApiRepository and runs the four-key messages coroutine
 * through executeSafely with internetCheck enabled.
 */
package app.classroom.jobs

class ScopedFourStringTask(
    private val repository: ClassroomRepository,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String,
    private val fourthKey: String
) {
    suspend fun run() = (repository.classroomApi as ApiRepository).let { api -> api.executeSafely(internetCheck = true, coroutine = FetchMessagesCoroutine(api, firstKey, secondKey, thirdKey, fourthKey)) }
}
