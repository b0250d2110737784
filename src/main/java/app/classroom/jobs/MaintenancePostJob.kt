package app.classroom.jobs

import app.api.ClassroomListener
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.droidsdk.model.MaintenancePostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaintenancePostJob(
    private val repository: ClassroomRepository,
    private val owner: ClassroomListener,
    private val application: MyApplication,
    private val id: String,
    private val request: MaintenancePostRequest
) {

    /**
     * The dialog appears before the request starts, so it is visible for the whole IO step.
     */
    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main) {
            AppNullTask3(application)()
        }

        val task = withContext(Dispatchers.IO) {
            // The request object is passed through unchanged to the continuation.
            MaintenancePostContinuation(repository, id, request)()
        }

        repository.processDialogAsync(task, owner, dialog)
    }

}
