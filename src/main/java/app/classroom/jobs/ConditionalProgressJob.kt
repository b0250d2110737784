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
    // With showDialog the dialog is shown on the main thread first, so it covers the network wait.
    val dialog = if (showDialog) withContext(Dispatchers.Main, FragmentResultFetcher2(fragmentManager, null)) as ProgressDialog? else null
    // The request runs on the IO dispatcher.
    val apiResponse = withContext(Dispatchers.IO, StringPairRequest(controller, tag, name)) as ApiResponse2

    // Without showDialog the response goes straight to the target and no main-thread switch
    // happens.
    if (!showDialog) {
        controller.processDialogAsync(apiResponse, target, null)
        return
    }

    controller.processDialogAsync(apiResponse, target, dialog)
}
