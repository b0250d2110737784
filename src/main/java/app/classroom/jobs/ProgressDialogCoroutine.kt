/*
 * Shows a DialogAction dialog on the main thread, then fetches data on the IO dispatcher through a
 * SettingsPutCoroutine built from the profile URL, image URL and params.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun progressDialogCoroutine(
    activity: ContextWrapper,
    context: ResultCallback,
    repository: ClassroomRepository,
    profileUrl: String,
    imageUrl: String,
    params: Map<String, String>
) {
    val dialog = withContext(Dispatchers.Main) {
        DialogAction(activity).createAndShow()
    }
    val result = withContext(Dispatchers.IO) {
        SettingsPutCoroutine(repository, profileUrl, imageUrl, params).fetchData()
    }
    // Back on the caller's dispatcher, the fetched result and the dialog created above go to
    // processDialogAsync.
    repository.processDialogAsync(result, context, dialog)
}
