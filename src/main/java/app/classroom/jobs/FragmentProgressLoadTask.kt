/*
 * Builds and shows a non-cancelable progress dialog on the main thread, then refreshes the session
 * on the IO dispatcher. The result, the callback and the dialog then go to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.SleepOptionsCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiService.fragmentProgressLoadTask(request: SleepOptionsCallback, activity: q0_2) {

    val progressDialog = withContext(Dispatchers.Main) { // progressDialog
        val pd = ProgressDialog(activity).apply {

        }
        pd.setCancelable(false)
        pd.show()
        // The block returns the dialog so that it can be passed on after the refresh.
        pd
    }

    val nr = withContext(Dispatchers.IO) {

        this@fragmentProgressLoadTask.refreshSession()
    }

    this.processDialogAsync(nr, request, progressDialog)
}
