package app.classroom.jobs

/**
 * Same cast as SettingsPutCoroutine; the call runs inside executeSafely with flag true.
 */
suspend fun ClassroomRepository.SettingsValueCoroutine(
    id: String, value: String, milestoneId: String
) = (getClassroomApi() as ApiRepository).run{
    executeSafely(true) {
        DailyActivityModuleTask(id, value, milestoneId)
    }
}
