/*
 * Shows a ChildListFragment dialog on the main thread, passing the cancelable flag, then fetches
 * data on IO through a SettingsValueCoroutine built from the image URL, params and user id.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun progressDialogFragmentCoroutine(
    repository: ClassroomRepository,
    context: ResultCallback,
    cancelable: Boolean,
    activity: q0_2,
    imageUrl: String,
    params: String,
    userId: String
) {
    val dialog = withContext(Dispatchers.Main) {
        ChildListFragment(cancelable, activity).createAndShow()
    }
    val result = withContext(Dispatchers.IO) {
        SettingsValueCoroutine(repository, imageUrl, params, userId).fetchData()
    }
    // Back on the caller's dispatcher, the result and that dialog go to processDialogAsync.
    repository.processDialogAsync(result, context, dialog)
}
