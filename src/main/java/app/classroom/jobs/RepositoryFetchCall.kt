package app.classroom.jobs

/**
 * Wraps the meal plan fetch of the room given as key in executeSafely(true).
 */
suspend fun ApiService.RepositoryFetchCall(key: String): Result {
    val repository = classroomApi
    return repository.executeSafely(true) { MealPlanRoomFetch(repository, key)() }
}
