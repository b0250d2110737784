package app.classroom.jobs

/**
 * Assumes getClassroomApi() returns an ApiRepository; otherwise the cast throws
 * ClassCastException.
 */
suspend fun ClassroomRepository.SettingsPutCoroutine(
    value: String, authToken: String, sleepData: Map<String, Any>
) = (getClassroomApi() as ApiRepository).run {
    executeSafely(true) {
        AttendanceUpdateCall(value, authToken, sleepData)
    }
}
