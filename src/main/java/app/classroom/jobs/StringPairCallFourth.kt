package app.classroom.jobs

class StringPairCallFourth(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Any? {
        val api = controller.getClassroomApi() as ApiRepository
        // The result of executeSafely is returned as is and may be null.
        return api.executeSafely(true) { RoomChildrenFutureCoroutine(api, first, second).invoke() }
    }
}
