package app.classroom.jobs

internal class MapPutRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.getClassroomApi() as ApiRepository
        val result = api.executeSafelyCallbackSuccess(
            true,
            VisualConcernsPostRequest(api, params, firstId)
        )
        return result
    }
}
