/*
 * Runs a main-thread step on the possibly null activity, then the sync request with token, title
 * and consent on IO, and passes both results with the callback to processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.FragmentResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.FragmentActionCoroutine(
    fragment: FragmentResultCallback,
    activity: q0_2?,
    authToken: String,
    mTitle: String,
    mConsent: String
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        FragmentResultWriter(activity)
    }
    val result = withContext(Dispatchers.IO) {
        ClassroomSyncRequest(authToken, mTitle, mConsent)
    }
    processDialogAsync(result, fragment, progressDialog)
}
