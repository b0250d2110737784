/*
 * Builds a value from the wrapper on the main thread, runs the request with token, filename and
 * params on the IO dispatcher, then passes both to processDialogAsync with the callback.
 */
package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.ContextCheckCoroutine(
    fragment: ResultCallback,
    activity: ContextWrapper,
    authToken: String,
    filename: String,
    params: Map<String, Any>
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        ActivityFromWrapperReader(activity)
    }
    val result = withContext(Dispatchers.IO) {
        RepositoryKeyValueCall(authToken, filename, params)
    }
    processDialogAsync(result, fragment, progressDialog)
}
