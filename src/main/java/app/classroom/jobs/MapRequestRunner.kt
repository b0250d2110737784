package app.classroom.jobs

import retrofit2.Response

internal class MapRequestRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val secondId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        // Fails with ClassCastException when getClassroomApi returns anything other than
        // ApiRepository.
        val api = repository.classroomApi as ApiRepository
        val result = api.executeSafely(
            true,
            { DailyActivityPutCall(api, secondId, firstId, params)() as Response<*> }
        )
        return result
    }
}
