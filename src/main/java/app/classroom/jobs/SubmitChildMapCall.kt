/*
 * Called as an operator: hands executeSafely a lambda that calls DailyActivityBulletinCoroutine on
 * the classroom API with the map and childId.
 */
package app.classroom.jobs

class SubmitChildMapCall(
    private val repository: ApiService,
    private val childId: String,
    private val map: Map<String, String>
) {
    /**
     * Invoked as an operator.
     */
    suspend operator fun invoke(): Any {
        val api = repository.classroomApi
        return api.executeSafely(
            true) { api.DailyActivityBulletinCoroutine(
                map, childId
            )
        }

    }

}
