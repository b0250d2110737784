/*
 * Builds a progress dialog on Main, runs the session task on IO, then passes the result, callback
 * and dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.fragment.ChildProfileCallback2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProgressFragmentTask(api: ApiService, callback: ChildProfileCallback2, activity: androidx.fragment.app.q0_2, key: String) {
    val dialog = withContext(Dispatchers.Main) { FragmentResultResolver(activity) } as ProgressDialog
    // The IO block's value is cast to Result, which throws if it is any other type.
    var result = withContext(Dispatchers.IO) { ScopedSessionTask(api, key) } as Result
    api.processDialogAsync(result, callback, dialog)
}
