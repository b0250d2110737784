/*
 * Obtains a progress dialog through the fragment manager on the main thread, then fetches by a
 * single token on the IO dispatcher, and passes the response, callback and dialog to the
 * controller.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.NapHistoryCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun progressFetchJob(
    controller: ApiService,
    fragment: NapHistoryCallback,
    fragmentManager: q0_2,
    token: String
) {
    val progressDialog = withContext(Dispatchers.Main, FragmentResultProvider(fragmentManager)) as ProgressDialog?

    val apiResponse = withContext(Dispatchers.IO, SingleStringRequest(controller, token)) as ApiResponse2
    controller.processDialogAsync(apiResponse, fragment, progressDialog)
}
