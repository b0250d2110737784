package app.classroom.jobs

import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a progress dialog on the main thread, runs the request on the IO dispatcher and hands the result and the dialog to [processDialogAsync]. */
suspend fun ApiService.ProgressMapCoroutine(callback: ResultCallback, context: ContextWrapper, idObject: String, idSession: String, arrayList: Map<String, String>): Unit {
	// Created on the main thread first, so the dialog appears before the request starts.
	val progressDialog =
			    withContext(Dispatchers.Main) { ProgressDialogActivityLoader(context) }

	// Call API in background thread
	val result = withContext(Dispatchers.IO) {
		// The cast sits inside the IO block, so a ClassCastException surfaces there.
		val api = classroomApi as ApiRepository
		api.executeSafely(true) {
				    DiaperChangeCoroutine(idSession, idObject, arrayList)
		}
	}

	// The dialog is handed over rather than dismissed here; processDialogAsync must close it.
	processDialogAsync(result, callback, progressDialog)
}
