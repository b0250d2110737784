package app.classroom.jobs

class ScopedSessionTask(
    private val repository: ClassroomRepository,
    private val key: String
) {
    /**
     * Runs the medications fetch through executeSafely with an internet check.
     */
    suspend fun run() = (repository.classroomApi as ApiRepository).let { api -> api.executeSafely(internetCheck = true, coroutine = MedicationsFetchCall(api, key)) }
}
