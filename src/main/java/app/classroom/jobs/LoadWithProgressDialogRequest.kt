/*
 * Shows a progress dialog for a FragmentActivity on the main dispatcher, runs a save job with
 * content and label on IO, then passes the result and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiService.LoadWithProgressDialogRequest(
    listener: ResultCallback,
    activity: FragmentActivity,
    content: String,
    label: String
) {
    // The resolver is cast to a suspend block so it can serve as the withContext body; a result
    // that is not a ProgressDialog throws ClassCastException.
    val dialog = withContext(Dispatchers.Main,
        FragmentResolver4(activity, null) as suspend CoroutineScope.() -> Any?) as ProgressDialog
    val result = withContext(Dispatchers.IO) { RepoSaveActionJob(this@LoadWithProgressDialogRequest, content, label)(this) }
    processDialogAsync(result, listener, dialog)
}
