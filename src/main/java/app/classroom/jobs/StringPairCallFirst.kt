/*
 * Casts the controller's classroom API to ApiRepository, throwing if it is not one, and runs
 * ChildrenCheckInFragment inside executeSafely(true).
 */
package app.classroom.jobs

class StringPairCallFirst(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Any? {
        val api = controller.getClassroomApi() as ApiRepository
        return api.executeSafely(true) { ChildrenCheckInFragment(api, first, second).invoke() }
    }
}
