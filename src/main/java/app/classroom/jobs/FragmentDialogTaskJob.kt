/*
 * Creates a progress dialog on the main thread, then runs a sync request for the id and name on
 * IO, then gives the result, callback and dialog to the repository.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentDialogTaskJob(
    private val repository: ClassroomRepository,
    private val owner: FailureCallback,
    private val fragmentManager: q0_2,
    private val id: String,
    private val name: String
) {

    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main) {
            FragmentResolver7(fragmentManager)()
        }

        val task = withContext(Dispatchers.IO) {
            ClassroomSyncContinuation(repository, id, name)()
        }

        // Runs on the caller's dispatcher, and only after the dialog exists and the request has
        // finished.
        repository.processDialogAsync(task, owner, dialog)
    }

}
