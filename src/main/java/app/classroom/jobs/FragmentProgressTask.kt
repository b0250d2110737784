/*
 * Creates a progress dialog for the activity on the main thread, evaluates StringPairCallSecond
 * with the name and message on the IO dispatcher, then passes the result, the report-list callback
 * and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.FragmentActivity
import com.brivolin.androidClassroom.fragment.ReportListCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentProgressTask(
    private val repository: ClassroomRepository,
    private val fragment: ReportListCallback,
    private val activity: FragmentActivity,
    private val name: String,
    private val message: String,
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main) { fragmentProgressDialog(activity) }
        val result =
            withContext(Dispatchers.IO) {
                StringPairCallSecond(repository, name, message)
            }
        repository.processDialogAsync(result, fragment, dialog)
    }
}
