/*
 * Builds a progress dialog on the main thread, runs the query task on IO, then hands the result
 * and dialog to processDialogAsync.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProgressDialogShowTask(activity: androidx.fragment.app.FragmentActivity, callback: ResultCallback, api: ApiService, firstKey: String, keyFour: String, isShow: Boolean) {
    // The loader's result is cast to ProgressDialog, so any other type throws ClassCastException.
    var dialog = withContext(Dispatchers.Main, ConditionalFragmentLoader(isShow, activity, null) as suspend CoroutineScope.() -> Any?) as ProgressDialog
    var result = withContext(Dispatchers.IO) { ScopedStringQueryTask(api, firstKey, keyFour).run() }
    api.processDialogAsync(result, callback, dialog)
}
