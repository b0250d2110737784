/*
 * Gets the home progress dialog on Main, runs a session request on IO, then passes the result, the
 * callback and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeActivityLoader(
    private val repository: ApiService,
    private val fragment: ResultCallback,
    private val activity: HomeActivity,
    private val tag: String,
) {
    suspend operator fun invoke() {

        // Progress dialog is created on the main thread, the request runs on IO
        val dialog = withContext(Dispatchers.Main) {
            HomeFragment.getProgressDialog(activity)
        }
        val result = withContext(Dispatchers.IO) {
            // Only the tag is sent; there is no params map, unlike ContextLoader.
            repository.initSession(tag)
        }
        // Runs on the caller's dispatcher once the IO block has returned.
        repository.processDialogAsync(result, fragment, dialog)

    }
}
