package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.droidsdk.model.ChecklistFinalizeRequest
import app.api.ClassroomListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finalizes a checklist behind a progress dialog. The dialog is created on Main before the IO job
 * starts, so it is already showing while the request runs; the repository receives both the result
 * and the dialog.
 */
suspend fun checklistFinalizeWithProgressCoroutine(
    service: ApiService,
    host: ClassroomListener,
    context: MyApplication,
    token: String,
    finalizeRequest: ChecklistFinalizeRequest,
    message: String
) {
    // Show the progress dialog on the main thread
    val dialog: ProgressDialog = withContext(Dispatchers.Main, ProgressDialogFetch(context))
    // Send the finalize request on the IO dispatcher
    val fetchResult: Result? = withContext(Dispatchers.IO, { ChecklistFinalizeJob(service, token, finalizeRequest, message).run() as Result? })
    // Hand the result, the callback and the dialog over to the repository
    service.processDialogAsync(fetchResult, host, dialog)
}
