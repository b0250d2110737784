package app.classroom.jobs

import retrofit2.Response

class MapKeyLoadFlow(
    private val controller: ApiService,
    private val key: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.classroomApi
        // The key and params go to dailyActivityDiaperPostCall in the opposite order from this
        // constructor.
        return repository.executeSafely(true) { dailyActivityDiaperPostCall(repository, params as Map<String, String>, key) as Response<*> }
    }
}
