/*
 * Loads with only the auth token: the main-thread step on the activity comes first, the IO load
 * second, and processDialogAsync receives both with the profile callback.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ChildProfileCallback3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.FragmentScreenCoroutine(
    fragment: ChildProfileCallback3,
    activity: q0_2?,
    authToken: String
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        LoaderTask2(activity)
    }
    val result = withContext(Dispatchers.IO) {
        ClassroomLoadJob(authToken)
    }
    processDialogAsync(result, fragment, progressDialog)
}
