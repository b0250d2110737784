/*
 * Runs the attendance update wrapped by executeSafely(true).
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun ApiService.SettingsPutCoroutine(
    value: String, authToken: String, sleepData: Map<String, Any>
) = classroomApi.run {
    executeSafely(true) {
        // Here this is classroomApi, and the call's result is cast to Response<*>.
        AttendanceUpdateCall(this, value, authToken, sleepData)() as Response<*>
    }
}
