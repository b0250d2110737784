package app.classroom.jobs

class MapKeyLoadFlow(
    private val controller: ClassroomRepository,
    private val key: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.getClassroomApi() as ApiRepository
        // The key and params go to DailyActivityDiaperPostCall in the opposite order from this
        // constructor.
        return repository.executeSafely(true, DailyActivityDiaperPostCall(repository, params, key))
    }
}
