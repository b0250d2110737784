/*
 * Loads a child's immunizations by wrapping a FetchImmunizations request in executeSafely, with
 * user logging turned on.
 */
package app.classroom.jobs

class ClassroomLoadJob(
    val repository: ClassroomRepository,
    val childId: String,
) {
    suspend fun run(): Any {
        // The cast throws ClassCastException unless classroomApi is an ApiRepository.
        val api = repository.classroomApi as ApiRepository
        return api.executeSafely(
            logUser = true, request = FetchImmunizations(
                repository = api, childId = childId
            )
        )
    }
}
