package app.classroom.jobs

import android.app.ProgressDialog
import android.content.ContextWrapper
import com.brivolin.droidsdk.model.ImmunizationSaveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves immunization data behind a progress dialog. Dialog creation happens on Main before the IO
 * save begins; the result, host callback and dialog all go to processDialogAsync afterwards.
 */
suspend fun immunizationSaveWithProgressCoroutine(
    service: ApiService,
    host: FailureCallback,
    context: ContextWrapper,
    token: String,
    immunizationData: ImmunizationSaveRequest
) {
    // Acquire progress dialog on the main thread
    val dialog: ProgressDialog = withContext(
        Dispatchers.Main,
        ImmunizationProgressLoader(context)
    )

    // Execute the immunization save on the IO dispatcher
    val saveResult: Result? = withContext(
        Dispatchers.IO,
        { ImmunizationSaveJob(service, token, immunizationData).run() as Result? }
    )

    // Hand the result, the callback and the dialog over to the repository
    service.processDialogAsync(saveResult, host, dialog)
}
