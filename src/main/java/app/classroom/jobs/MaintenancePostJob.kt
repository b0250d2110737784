/*
 * Creates a possibly null progress dialog on the main thread, posts the maintenance request for
 * the id on IO, then passes the result, cast to Result?, with the callback and dialog to the
 * repository.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.droidsdk.model.MaintenancePostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaintenancePostJob(
    private val repository: ApiService,
    private val owner: ResultCallback,
    private val application: MyApplication,
    private val id: String,
    private val request: MaintenancePostRequest
) {

    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main,
            AppNullTask3(application, null) as suspend CoroutineScope.() -> ProgressDialog?
        )

        // Starts only after the main-thread block returns, so the dialog is created before the
        // network call begins.
        val task = withContext(Dispatchers.IO) {
            MaintenancePostContinuation(repository, id, request)()
        }

        repository.processDialogAsync(task as Result?, owner, dialog)
    }

}
