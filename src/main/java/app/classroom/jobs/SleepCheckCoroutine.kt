/*
 * Sends a sleep check with the token on the IO dispatcher after a main-thread step on the activity
 * completes, then hands the result, that step's value and the nap history callback to
 * processDialogAsync.
 */
package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.NapHistoryCallback
import com.brivolin.droidsdk.model.SleepCheckBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.SleepCheckCoroutine(
    fragment: NapHistoryCallback,
    activity: q0_2?,
    authToken: String,
    checkModel: SleepCheckBody
) {
    @Suppress("DEPRECATION")
    val progressDialog = withContext(Dispatchers.Main) {
        FragmentResultHolder2(activity)
    }
    val result = withContext(Dispatchers.IO) {
        SleepCheckTask(authToken, checkModel)
    }
    processDialogAsync(result, fragment, progressDialog)
}
