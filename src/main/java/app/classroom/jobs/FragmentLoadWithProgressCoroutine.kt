package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves one record field behind a progress dialog owned by the activity. The dialog is built on
 * Main first, the save runs on IO, and the repository gets the dialog with the result.
 */
suspend fun fragmentLoadWithProgressCoroutine(
    service: ApiService,
    host: FailureCallback,
    owner: FragmentActivity,
    idKey: String,
    model: String,
    message: String
) {
    // Acquire progress dialog on the main thread
    val dialog: ProgressDialog = withContext(
        Dispatchers.Main,
        FragmentProgressLoader(owner)
    )

    // Run the save request on the IO dispatcher
    val saveResult: Result? = withContext(
        Dispatchers.IO,
        { RecordFieldSaveJob(service, idKey, model, message).run() as Result? }
    )

    // Hand the result, the callback and the dialog over to the repository
    service.processDialogAsync(saveResult, host, dialog)
}
