package app.classroom.jobs

/**
 * Same cast as SettingsPutCoroutine; the call runs inside executeSafely with flag true.
 */
suspend fun ApiService.SettingsValueCoroutine(
    id: String, value: String, milestoneId: String
) = (classroomApi as ApiRepository).run{
    executeSafely(true) {
        DailyActivityModuleTask(this, id, value, milestoneId).run()
    }
}
