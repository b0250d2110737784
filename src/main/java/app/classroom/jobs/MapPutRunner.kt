/*
 * Posts params for firstId through VisualConcernsPostRequest inside executeSafely with the flag
 * true, and returns its result.
 */
package app.classroom.jobs

internal class MapPutRunner(
    private val repository: ApiService,
    private val firstId: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.classroomApi
        val result = api.executeSafely(
            true,
            { VisualConcernsPostRequest(api, params as Map<String, Any>, firstId)() }
        )
        return result
    }
}
