/*
 * Runs MapKeyFetchFlow with the source as its key on the IO dispatcher, then gives that result to
 * processDialogAsync with the callback and a null dialog.
 */
package app.classroom.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SourceMapLoadFlow(
    private val controller: ClassroomRepository,
    private val callback: ResultCallback,
    private val source: String,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            MapKeyFetchFlow(controller, source, params)()
        }
        controller.processDialogAsync(response, callback, null)
    }
}
