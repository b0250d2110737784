/*
 * Fetches module options for one child and date by building a ModuleOptionsFetch request on the
 * classroom API and running it through executeSafely with user logging.
 */
package app.classroom.jobs

class ClassroomRequestJob(
    val repository: ClassroomRepository,
    val childId: String,
    val date: String
) {
    suspend fun run(): Any {
        val api = repository.classroomApi as ApiRepository
        return api.executeSafely(
            logUser = true, request = ModuleOptionsFetch(
                repository = api,
                childId = childId,
                date = date,
            )
        )
    }
}
