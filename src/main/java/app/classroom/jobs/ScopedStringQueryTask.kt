package app.classroom.jobs

class ScopedStringQueryTask(
    private val repository: ClassroomRepository,
    private val firstKey: String,
    private val secondKey: String
) {
    /**
     * The keys are passed swapped, and executeSafely checks connectivity first.
     */
    suspend fun run() = (repository.classroomApi as ApiRepository).let { api -> api.executeSafely(internetCheck = true, coroutine = DailyActivityDiaperFetch(api, secondKey, firstKey)) }
}
