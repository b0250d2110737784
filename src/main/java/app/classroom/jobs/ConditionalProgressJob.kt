package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun conditionalProgressJob(
    fragmentManager: q0_2,
    target: FailureCallback,
    controller: ApiService,
    tag: String,
    name: String,
    showDialog: Boolean
) {
    // The request runs on the IO dispatcher before any dialog is considered, so a dialog never
    // covers the network wait.
    val apiResponse = withContext(Dispatchers.IO, StringPairRequest(controller, tag, name)) as ApiResponse2

    // Without showDialog the response goes straight to the target and no main-thread switch
    // happens.
    if (!showDialog) {
        controller.processDialogAsync(apiResponse, target, null)
        return
    }

    // The dialog is only shown after the request has finished
    val dialog = withContext(Dispatchers.Main, FragmentResultFetcher2(fragmentManager)) as ProgressDialog?
    controller.processDialogAsync(apiResponse, target, dialog)
}
