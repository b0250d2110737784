package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.LoadWithProgressDialogRequest(
    listener: ResultCallback,
    activity: q0_2,
    content: String,
    label: String
) {
    // The dialog is built on the main thread because Android views must be created there; its
    // result is cast to ProgressDialog.
    val dialog = withContext(Dispatchers.Main, FragmentResolver1(activity)) as ProgressDialog
    // The save work runs on the IO dispatcher only after the dialog exists, keeping it off the
    // main thread.
    val result = withContext(Dispatchers.IO, RepoSaveActionJob(content, label))
    // Receives both the result and the dialog so the listener is answered and the dialog handled
    // together.
    processDialogAsync(result, listener, dialog)
}
