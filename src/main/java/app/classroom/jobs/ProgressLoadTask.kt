/*
 * Creates a progress dialog on the main thread and runs performGuardedFetch with two strings on
 * the IO dispatcher. The result, the callback and the dialog then go to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiService.progressLoadTask(request: ResultCallback, context: ContextWrapper, a: String, b: String) {

    val progressDialog = withContext(Dispatchers.Main) { // progressDialog

        ProgressDialog(context).apply {

        }
    }

    val nr = withContext(Dispatchers.IO) {

        this@progressLoadTask.performGuardedFetch(a, b)
    }
    this.processDialogAsync(nr, request, progressDialog)
}
