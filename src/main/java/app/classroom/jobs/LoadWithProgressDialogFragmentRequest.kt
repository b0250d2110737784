/*
 * Runs the same sequence from a fragment: a resolver on the main dispatcher produces the progress
 * dialog, an update job built from title and flavor runs on IO, and processDialogAsync receives
 * both.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassroomRepository.LoadWithProgressDialogFragmentRequest(
    listener: ResultCallback,
    fragment: q0_2,
    title: String,
    flavor: String
) {
    val dialog = withContext(Dispatchers.Main, FragmentResolver2(fragment)) as ProgressDialog
    val result = withContext(Dispatchers.IO, RepoUpdateActionJob(title, flavor))
    processDialogAsync(result, listener, dialog)
}
