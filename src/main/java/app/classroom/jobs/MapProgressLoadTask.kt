/*
 * Creates a progress dialog on the main thread and runs executeSubmission with a string and a map
 * on the IO dispatcher. The result, the callback and the dialog then go to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiService.mapProgressLoadTask(request: ResultCallback, context: ContextWrapper, a: String, b: Map<*, *>) {

    val progressDialog = withContext(Dispatchers.Main) { // progressDialog

        ProgressDialog(context).apply {

        }
    }

    val nr = withContext(Dispatchers.IO) {

        this@mapProgressLoadTask.executeSubmission(a, b)
    }
    this.processDialogAsync(nr, request, progressDialog)
}
