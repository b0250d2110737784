package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a progress dialog on the main thread, loads the data on the IO dispatcher
 * and hands the result together with the dialog to the repository.
 */
class ProgressDialogLoadTask(
    private val repository: ClassroomRepository,
    private val dialogHolder: ResultFragment,
    private val fragmentHost: q0_2,
    private val key: String
) {
    /**
     * The dialog is obtained first so it is visible for the whole load.
     */
    suspend fun run() {
        // The finder looks through the fragment host, and fragment access belongs on the main
        // thread.
        val dialog = withContext(Dispatchers.Main) { FragmentResultFinder(fragmentHost)() }
        // Network or disk work stays off the main thread.
        val result = withContext(Dispatchers.IO) { FetchSettingsRequest(repository, key)() }
        repository.processDialogAsync(result, dialogHolder, dialog)
    }
}
