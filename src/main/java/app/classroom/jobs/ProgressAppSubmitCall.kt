/*
 * Obtains a value from ApplicationNullTask on the main dispatcher, then runs SubmitChildRecordCall
 * with the message and params on the IO dispatcher.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressAppSubmitCall(
    private val controller: ApiService,
    private val repositoryRef: ClassroomListener,
    private val application: MyApplication,
    private val message: String,
    private val params: Map<*, *>
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { ApplicationNullTask(application).invoke() }
        val response = withContext(Dispatchers.IO) { SubmitChildRecordCall(controller, message, params).invoke() }
        // The response and value reach processDialogAsync with the listener; an exception in
        // either earlier step propagates and skips this call.
        controller.processDialogAsync(response, repositoryRef, dialog)
    }
}
