package app.classroom.jobs

internal class MapRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        // Fails with ClassCastException when getClassroomApi returns anything other than
        // ApiRepository.
        val api = repository.getClassroomApi() as ApiRepository
        val result = api.executeSafelyCallbackSuccess(
            true,
            DailyActivityPutCall(api, secondId, firstId, params)
        )
        return result
    }
}
