/*
 * Sends the check body with the token on the IO dispatcher only after the main-thread reader step
 * on the activity finishes, then passes both to processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.droidsdk.model.NTFCheckBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.NtfCheckCoroutine(
    fragment: ResultCallback,
    activity: q0_2?,
    authToken: String,
    checkModel: NTFCheckBody
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        FragmentResultReader(activity)
    }
    val result = withContext(Dispatchers.IO) {
        NtfCheckCall(authToken, checkModel)
    }
    processDialogAsync(result, fragment, progressDialog)
}
