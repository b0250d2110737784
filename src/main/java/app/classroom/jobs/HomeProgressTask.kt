/*
 * Creates a home progress dialog on the main thread, evaluates ControllerOnlyCall with only the
 * repository on the IO dispatcher, then passes the result, the refresh listener and the dialog to
 * processDialogAsync.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.HomeActivity
import licenses.RefreshCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeProgressTask(
    private val repository: ClassroomRepository,
    private val listener: RefreshCallback,
    private val activity: HomeActivity,
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { homeProgressDialog(activity) }
        val result =
            withContext(Dispatchers.IO) {
                ControllerOnlyCall(repository)
            }
        repository.processDialogAsync(result, listener, dialog)
    }
}
