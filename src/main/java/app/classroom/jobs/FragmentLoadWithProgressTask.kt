/*
 * Shows a non-cancelable progress dialog on the main thread and runs a session request with the
 * two strings on the IO dispatcher. The result, the callback and the dialog then go to
 * processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiService.fragmentLoadWithProgressTask(request: ResultCallback, activity: q0_2, a: String, b: String) {

    val progressDialog = withContext(Dispatchers.Main) { // progressDialog

        ProgressDialog(activity).apply {

        }.also {
            // Making the dialog non-cancelable stops the user from dismissing it while the request
            // runs.
            it.setCancelable(false);
            it.show();
        }
    }

    val nr = withContext(Dispatchers.IO) {

        this@fragmentLoadWithProgressTask.processSessionRequest(a, b)
    }

    this.processDialogAsync(nr, request, progressDialog)
}
