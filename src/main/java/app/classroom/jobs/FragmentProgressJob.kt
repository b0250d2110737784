/*
 * Gets a dialog from the fragment manager on the main thread, loads data for a child on the IO
 * dispatcher, then hands the response, callback and dialog together to processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2

import com.brivolin.androidClassroom.fragment.ApiResultCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentProgressJob(
    val repository: ClassroomRepository,
    val fragment: ApiResultCallback,
    val fragmentManager: q0_2,
    val childId: String,
) {
    suspend fun run() {
        // Creating the dialog first, on Main, means it already exists while the IO request is
        // running.
        val dialog = withContext(Dispatchers.Main) {
            FragmentResultSupplier2(fragmentManager).run()
        }
        val response = withContext(Dispatchers.IO) {
            RepositoryKeyCall(repository, childId).run()
        }
        // This runs on the caller's dispatcher, not on Main or IO.
        repository.processDialogAsync(
            data = response, callback = fragment, progressDialog = dialog
        )
    }
}
