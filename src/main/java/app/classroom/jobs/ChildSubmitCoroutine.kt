/*
 * Gets a progress dialog on the main dispatcher, then either builds a local error or loads records
 * on the IO dispatcher, and hands the outcome, callback and dialog to processDialogAsync in both
 * cases.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.droidsdk.model.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChildSubmitCoroutine(
    private val fragmentActivity: q0_2,
    private val resultCallback: ResultCallback,
    private val repository: ApiService,
    private val childId: String?,
) {

    suspend fun submit() {
        val progressDialog = withContext(
            Dispatchers.Main,
            FragmentResultSupplier(fragmentActivity)
        ) as ProgressDialog
        // A null childId skips the load: a GenericErrorResult with code 400 goes through the same
        // processDialogAsync path.
        if (childId == null) {
            val empty = GenericErrorResult(400, ApiError(false, "Child id is missing"))
            repository.processDialogAsync(empty, resultCallback, progressDialog)
        } else {
            val call = withContext(
                Dispatchers.IO,
                LoadRecordsCoroutine(repository, childId)
            ) as Result<*>

            repository.processDialogAsync(call, resultCallback, progressDialog)
        }
    }


}
