package app.classroom.jobs

class StringPairCallThird(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Result {
        val api = controller.classroomApi as ApiRepository
        // The cast fails with an exception, not a null, if the API is not an ApiRepository.
        return api.executeSafely(true) { api.MilestoneHistoryCoroutine(first, second) }
    }
}
