/*
 * Creates a progress dialog on the main thread, evaluates StringPairCallFourth with the room id
 * and message on the IO dispatcher, then passes the result, the grouping callback and the dialog
 * to processDialogAsync.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.ClassroomGroupingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DialogProgressTask(
    private val repository: ClassroomRepository,
    private val fragment: ClassroomGroupingCallback,
    private val refresh: Boolean,
    private val activity: HomeActivity,
    private val roomId: String,
    private val message: String,
) {
    suspend operator fun invoke() {
        // Dialogs must be built on the main thread, so this runs on Dispatchers.Main before the IO
        // work starts.
        val dialog = withContext(Dispatchers.Main) { conditionalProgressDialog(refresh, activity) }
        val result =
            withContext(Dispatchers.IO) {
                StringPairCallFourth(repository, roomId, message)
            }
        repository.processDialogAsync(result, fragment, dialog)
    }
}
