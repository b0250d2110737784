package app.classroom.jobs

class ScopedStringActionTask(
    private val repository: ClassroomRepository,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String
) {
    /**
     * The cast throws if classroomApi is not an ApiRepository; keys are passed in reverse order.
     */
    suspend fun run() = (repository.classroomApi as ApiRepository).let { api -> api.executeSafely(internetCheck = true, coroutine = PostNoteCoroutine(api, thirdKey, secondKey, firstKey)) }
}
