/*
 * Runs RoomChildrenFutureCoroutine with both strings inside executeSafely(true), casting its
 * result to a Retrofit Response or throwing.
 */
package app.classroom.jobs

import retrofit2.Response

class StringPairCallFourth(
    private val controller: ApiService,
    private val first: String,
    private val second: String
) {
    suspend operator fun invoke(): Any? {
        val api = controller.classroomApi
        return api.executeSafely(true) { api.RoomChildrenFutureCoroutine(first, second) as Response<*> }
    }
}
