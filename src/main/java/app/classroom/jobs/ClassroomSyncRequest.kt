/*
 * Runs a ChecklistFetch for a child, date and note through executeSafely with user logging;
 * classroomApi must be an ApiRepository or the cast fails.
 */
package app.classroom.jobs

class ClassroomSyncRequest(
    val repository: ClassroomRepository,
    val childId: String,
    val date: String,
    val note: String,
) {
    suspend fun run(): Any {
        val api = repository.classroomApi as ApiRepository
        return api.executeSafely(
            logUser = true, request = ChecklistFetch(
                repository = api,
                childId = childId,
                date = date,
                note = note,
            )
        )
    }
}
