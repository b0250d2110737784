/*
 * Builds a DrinkOptionsFetchJob for the key and invokes it inside classroomApi's own
 * executeSafely.
 */
package app.classroom.jobs

suspend fun ApiService.ClassroomReload(key: String): Result {
    val repository = classroomApi
    return repository.executeSafely(true) {
        DrinkOptionsFetchJob(repository, key)()
    }
}
