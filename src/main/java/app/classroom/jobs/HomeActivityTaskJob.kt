/*
 * Creates a progress dialog for the home activity on the main thread, runs a name request for the
 * id and name on IO, and gives the result, refresh callback and dialog to the repository.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import licenses.RefreshCallback

class HomeActivityTaskJob(
    private val repository: ApiService,
    private val owner: RefreshCallback,
    private val activity: HomeActivity,
    private val id: String,
    private val name: String
) {

    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main,
            HomeActivityResolver2(activity, null) as suspend CoroutineScope.() -> ProgressDialog)

        val task = withContext(Dispatchers.IO) {
            ClassroomNameContinuation(repository, id, name)()
        }

        // Reached only after both withContext calls return, so the dialog already exists when the
        // result is handed over.
        repository.processDialogAsync(task, owner, dialog)
    }

}
