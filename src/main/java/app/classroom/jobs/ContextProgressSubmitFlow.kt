/*
 * Gets a value from MediaDataObserverWrapper on the main dispatcher, then runs
 * ViewModelFactoryProvider with the id and token on the IO dispatcher, and passes both to
 * processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContextProgressSubmitFlow(
    private val controller: ClassroomRepository,
    private val source: ResultCallback,
    private val context: ContextWrapper,
    private val requestId: String,
    private val requestToken: String,
) {
    suspend operator fun invoke() {
        // This step finishes before the request below starts, so the two never overlap.
        val dialog = withContext(Dispatchers.Main) {
            MediaDataObserverWrapper(context)()
        }
        val response = withContext(Dispatchers.IO) {
            ViewModelFactoryProvider(controller, requestId, requestToken)()
        }
        controller.processDialogAsync(response, source, dialog)
    }
}
