/*
 * Builds the draft request on the IO dispatcher and hands it to the repository together with the
 * listener.
 */
package app.classroom.jobs

import callback.MilestoneCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveResultTask(
    private val repository: ApiService,
    private val listener: MilestoneCallback,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String
) {
    suspend fun run() {
        val result =
            withContext(Dispatchers.IO) { SaveDraftRequest(repository, firstKey, secondKey, thirdKey) }
        // Passes null in the slot where the progress dialog tasks pass a dialog.
        repository.processDialogAsync(result, listener, null)
    }
}
