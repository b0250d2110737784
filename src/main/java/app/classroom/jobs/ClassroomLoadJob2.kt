/*
 * Computes RoomCoroutine(key) on the IO dispatcher, then hands that result and the fragment
 * callback to processDialogAsync.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.fragment.ApiResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassroomLoadJob2(
    private val repository: ApiService,
    private val fragment: ApiResultCallback,
    private val key: String
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { app.classroom.jobs.RoomCoroutine(key) }
        // No dialog is opened in this job, so null fills the dialog argument.
        repository.processDialogAsync(result, fragment, null)
    }
}
