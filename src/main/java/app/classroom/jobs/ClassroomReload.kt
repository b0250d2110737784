package app.classroom.jobs

/**
 * Runs the fetch through executeSafely with true, using addEnrollmentApi and the key.
 */
suspend fun ApiService.ClassroomReload(key: String): ApiResponse2 {
    return executeSafely(true) {
        DrinkOptionsFetchJob(addEnrollmentApi, key)
    }
}
