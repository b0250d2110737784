package app.classroom.jobs

/**
 * The call runs inside executeSafely with flag true.
 */
suspend fun ApiService.SettingsValueCoroutine(
    id: String, value: String, milestoneId: String
) = classroomApi.run{
    executeSafely(true) {
        DailyActivityModuleTask(this, id, value, milestoneId).run()
    }
}
