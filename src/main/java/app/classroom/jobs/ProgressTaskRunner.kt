/*
 * Creates a progress dialog for the context on the main thread, evaluates StringPairCallFirst with
 * the classroom id and title on the IO dispatcher, then passes the result to processDialogAsync.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressTaskRunner(
    private val repository: ClassroomRepository,
    private val presenter: ResultCallback,
    private val context: ContextWrapper,
    private val classroomId: String,
    private val title: String,
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { createProgressDialog(context) }
        val result =
            withContext(Dispatchers.IO) {
                StringPairCallFirst(repository, classroomId, title)
            }
        // Runs only after both withContext blocks have returned.
        repository.processDialogAsync(result, presenter, dialog)
    }
}
