/*
 * Runs MilestoneHistoryCoroutine with both strings through executeSafely(true) on the classroom
 * API, returning its Result.
 */
package app.classroom.jobs

class StringPairCallThird(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Result {
        val api = controller.classroomApi
        return api.executeSafely(true) { api.MilestoneHistoryCoroutine(first, second) }
    }
}
