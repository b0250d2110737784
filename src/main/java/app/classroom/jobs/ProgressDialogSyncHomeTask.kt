package app.classroom.jobs

import callback.MilestoneCallback
import com.brivolin.androidClassroom.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a progress dialog for the home screen, sends the request on the IO dispatcher
 * and hands the result together with the dialog to the repository.
 */
class ProgressDialogSyncHomeTask(
    private val repository: ClassroomRepository,
    private val listener: MilestoneCallback,
    private val homeActivity: HomeActivity,
    private val firstKey: String,
    private val secondKey: String
) {
    /**
     * The order is dialog first, then the request, then the handoff, so the dialog covers the
     * entire send.
     */
    suspend fun run() {
        // Only the home activity provides this dialog, and it must be built on the main thread.
        val dialog = withContext(Dispatchers.Main) { HomeActivityLoader(homeActivity)() }
        // The two keys are passed in the same order to the request.
        val result = withContext(Dispatchers.IO) { SendRecordRequest(repository, firstKey, secondKey)() }
        repository.processDialogAsync(result, listener, dialog)
    }
}
