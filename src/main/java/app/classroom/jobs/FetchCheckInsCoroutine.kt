/*
 * Gets a value from HomeActivityResultTask on the main dispatcher, runs SubmitChildNoteCall on the
 * IO dispatcher, then passes both to processDialogAsync.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCheckInsCoroutine(
    private val controller: ApiService,
    private val fragment: ResultCallback,
    private val activity: HomeActivity,
    private val message: String,
    private val detail: String
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { HomeActivityResultTask(activity).invoke() }
        // Runs only after the main-thread step has returned, because withContext suspends until
        // its block ends.
        val response = withContext(Dispatchers.IO) { SubmitChildNoteCall(controller, message, detail).invoke() }
        controller.processDialogAsync(response, fragment, dialog)
    }
}
