package app.classroom.jobs

class StringPairCallSecond(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Any? {
        val api = controller.classroomApi
        // Same pattern as the other string pair calls: the loader runs inside executeSafely(true).
        return api.executeSafely(true) { ImmunizationStatusLoader(api, first, second).invoke() }
    }
}
