/*
 * Creates a possibly null progress dialog from the application on the main thread, sends the
 * parameter map for the id in a put request on IO, then gives the result and dialog to the
 * repository.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import com.brivolin.androidClassroom.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAppDataAndSubmitJob(
    private val repository: ApiService,
    private val owner: ResultCallback,
    private val application: MyApplication,
    private val id: String,
    private val params: Map<String,Any>
) {

    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main,
            AppNullTask1(application, null) as suspend CoroutineScope.() -> ProgressDialog?
        )

        val task = withContext(Dispatchers.IO) {
            MapPutRunner(repository, id, params)()
        }

        // The task is cast to Result? before it is handed over with the owner callback, and the
        // dialog passed with it may be null.
        repository.processDialogAsync(task as Result?, owner, dialog)
    }

}
