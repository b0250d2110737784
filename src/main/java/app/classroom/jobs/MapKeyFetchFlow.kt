/*
 * Casts the controller's classroom API to ApiRepository and runs DailyActivityClickListener with
 * params and key through executeSafely.
 */
package app.classroom.jobs

class MapKeyFetchFlow(
    private val controller: ClassroomRepository,
    private val key: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(): Any {
        // The cast throws ClassCastException if getClassroomApi returns any other type.
        val repository = controller.getClassroomApi() as ApiRepository
        return repository.executeSafely(true, DailyActivityClickListener(repository, params, key))
    }
}
