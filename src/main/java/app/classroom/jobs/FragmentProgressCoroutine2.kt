package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ProfileLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a progress dialog on the main thread, runs the request on the IO dispatcher and hands the result and the dialog to [processDialogAsync]. */
suspend fun ApiService.FragmentProgressCoroutine2(activityName: ProfileLoadCallback, fragmentManager: q0_2, idSession: String): Unit {
	// Created on the main thread first, so the dialog appears before the request starts.
	val progressDialog =
			    withContext(Dispatchers.Main) { ProgressDialogActivityTacker(fragmentManager) }

	// Call API in background thread
	val result = withContext(Dispatchers.IO) {
		// The cast sits inside the IO block, so a ClassCastException surfaces there.
		val api = classroomApi as ApiRepository
		api.executeSafely(true) {
				    AttendanceFragment(idSession)
		}
	}

	// The dialog is handed over rather than dismissed here; processDialogAsync must close it.
	processDialogAsync(result, activityName, progressDialog)
}
