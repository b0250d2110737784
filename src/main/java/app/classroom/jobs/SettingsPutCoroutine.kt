package app.classroom.jobs

import retrofit2.Response

/**
 * Assumes classroomApi returns an ApiRepository; otherwise the cast throws
 * ClassCastException.
 */
suspend fun ApiService.SettingsPutCoroutine(
    value: String, authToken: String, sleepData: Map<String, Any>
) = (classroomApi as ApiRepository).run {
    executeSafely(true) {
        AttendanceUpdateCall(this, value, authToken, sleepData)() as Response<*>
    }
}
