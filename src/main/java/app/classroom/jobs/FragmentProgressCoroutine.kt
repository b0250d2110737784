/*
 * Shows a dialog on the main thread, runs a LoginAction built from the image URL and params
 * through executeSafely on the IO dispatcher, then passes the result and that dialog to
 * processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ParentScreenCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fragmentProgressCoroutine(
    repository: ClassroomRepository,
    context: ParentScreenCallback,
    activity: q0_2,
    imageUrl: String,
    params: String
) {
    val dialog = withContext(Dispatchers.Main) {
        FragmentDialogAction(activity).createAndShow()
    }
    val result = withContext(Dispatchers.IO) {
        val apiRepository = repository.getClassroomApi()
        apiRepository.executeSafely(true, LoginAction(apiRepository, imageUrl, params))
    }
    // Runs back on the caller's dispatcher once the IO block finishes, not on Main or IO.
    repository.processDialogAsync(result, context, dialog)
}
