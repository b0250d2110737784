package app.classroom.jobs

/**
 * Wraps mealPlanDayGet in executeSafely(true) for the given key.
 */
private suspend fun RepositoryFetchCall(api: ApiService, key: String): Any? {
    var classRoomApp = api.getClassroomApi() as ApiRepository
    return classRoomApp.executeSafely(true) { classRoomApp.mealPlanDayGet(key) }
}
