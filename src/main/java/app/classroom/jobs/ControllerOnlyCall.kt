package app.classroom.jobs

class ControllerOnlyCall(
    private val controller: ApiService
) {
    suspend operator fun invoke(): Any? {
        val api = controller.classroomApi
        // Runs the setting coroutine through executeSafely(true).
        return api.executeSafely(true) { api.MarcoPoloSettingCoroutine() }
    }
}
