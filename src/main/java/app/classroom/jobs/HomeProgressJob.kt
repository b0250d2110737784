package app.classroom.jobs

import com.brivolin.androidClassroom.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import q2.d_2

/**
 * Job: Shows a progress dialog on the main thread, then loads the result
 * in the background and hands the result and the dialog to the repository.
 */
class HomeProgressJob(
    private val repository: ApiService,
    private val request: d_2,
    private val forceRefresh: Boolean,
    private val activity: HomeActivity
) {
    suspend fun run() {
        // The dialog is created on the main thread before the IO load starts, so it shows during
        // the load.
        val dialog = withContext(Dispatchers.Main) {
            HomeProgressDialogCoroutine(forceRefresh, activity)
        }
        // The load runs on IO after the dialog exists, and the repository gets both so it can
        // close the dialog.
        val result = withContext(Dispatchers.IO) {
            app.classroom.jobs.ProfileCoroutine()
        }
        repository.processDialogAsync(result, request, dialog)
    }
}
