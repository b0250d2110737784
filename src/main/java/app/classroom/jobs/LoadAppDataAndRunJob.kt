/*
 * Creates a progress dialog from the application on the main thread, runs a login request for the
 * id and name on IO, then gives the result, listener and dialog to the repository.
 */
package app.classroom.jobs

import app.api.ClassroomListener
import com.brivolin.androidClassroom.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAppDataAndRunJob(
    private val repository: ClassroomRepository,
    private val owner: ClassroomListener,
    private val application: MyApplication,
    private val id: String,
    private val name: String
) {

    suspend operator fun invoke() {
        // The progress dialog is shown on the main thread, the request runs on IO.
        val dialog = withContext(Dispatchers.Main) {
            AppNullTask2(application)()
        }

        val task = withContext(Dispatchers.IO) {
            ClassroomLoginContinuation(repository, id, name)()
        }

        // Each step waits for the one before it, because withContext suspends until its block
        // ends.
        repository.processDialogAsync(task, owner, dialog)
    }

}
