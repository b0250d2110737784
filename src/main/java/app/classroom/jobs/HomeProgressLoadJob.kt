package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.DrinkOptionsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeProgressLoadJob(
    private val controller: ApiService,
    private val listener: DrinkOptionsCallback,
    private val activity: HomeActivity,
    private val token: String
) {
    // Shows the dialog on the main thread, loads on IO, then hands the result and the dialog to the controller.
    suspend operator fun invoke(scope: CoroutineScope) {
        // The dialog is created on the main thread for the home activity before the reload starts,
        // so it's on screen while the reload runs.
        val dialog: ProgressDialog = withContext(Dispatchers.Main,
            HomeActivityResolver1(activity, null) as suspend CoroutineScope.() -> ProgressDialog)
        // The reload runs on IO with the token. Its result then goes to the drinks listener
        // together with the dialog.
        val result = withContext(Dispatchers.IO) { controller.ClassroomReload(token) }
        controller.processDialogAsync(result, listener, dialog)
    }
}
