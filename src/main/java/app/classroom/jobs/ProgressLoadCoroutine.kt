package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a progress dialog on the main thread, runs the request on the IO dispatcher and hands the result and the dialog to [processDialogAsync]. */
suspend fun ApiService.ProgressLoadCoroutine(callback: ResultCallback, context: ContextWrapper, idSession: String, array: ArrayList<String>): Unit {
	// The dialog is created on the main thread before the request starts, so it is visible for the
	// whole IO call.
	val progressDialog =
			    withContext(Dispatchers.Main) { ProgressDialogActivityLauncher(context) }

	// Call API in background thread
	val result =
			    withContext(Dispatchers.IO) { AbsenceRequestSubmitter(idSession, array) }

	// This runs back on the caller's dispatcher; processDialogAsync receives the dialog so it can
	// dismiss it.
	processDialogAsync(result, callback, progressDialog)
}
