/*
 * Prepares a value from the nullable activity on the main thread, then runs the named request on
 * IO, and gives both to processDialogAsync with the callback.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.FragmentDialogCoroutine(
    fragment: ResultCallback,
    activity: q0_2?,
    authToken: String,
    name: String
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        LoaderTask(activity)
    }
    val result = withContext(Dispatchers.IO) {
        ClassroomRequestJob(authToken, name)
    }
    processDialogAsync(result, fragment, progressDialog)
}
