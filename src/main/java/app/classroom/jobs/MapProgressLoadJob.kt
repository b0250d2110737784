package app.classroom.jobs

import android.app.ProgressDialog
import app.api.ApiResultHandler2
import com.brivolin.androidClassroom.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapProgressLoadJob(
    private val controller: ClassroomRepository,
    private val callback: ApiResultHandler2,
    private val application: MyApplication,
    private val token: String,
    private val params: Map<*, *>
) {
    // Shows the dialog on the main thread, loads on IO, then hands the result and the dialog to the controller.
    suspend operator fun invoke(scope: CoroutineScope) {
        // The dialog is built from the application object on the main thread. It's created before
        // the fetch so it shows during the load.
        val dialog: ProgressDialog = withContext(Dispatchers.Main, CreateMapDialogTask(application))
        // The map-backed fetch runs on IO with the token and params. The result and dialog are
        // then passed to ApiResultHandler2.
        val result = withContext(Dispatchers.IO, MapBackedFetch(controller, token, params))
        controller.processDialogAsync(result, callback, dialog)
    }
}
