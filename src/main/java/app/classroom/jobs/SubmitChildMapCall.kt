package app.classroom.jobs

class SubmitChildMapCall(
    private val repository: ApiService,
    private val childId: String,
    private val map: Map<String, String>
) {
    /**
     * Invoked as an operator; the cast below throws if the API is not an ApiRepository.
     */
    suspend operator fun invoke(): Any {
        val api = repository.classroomApi as ApiRepository
        return api.executeSafely(
            true) { api.DailyActivityBulletinCoroutine(
                map, childId
            )
        }

    }

}
