package app.classroom.jobs

import androidx.fragment.app.q0_2
import com.brivolin.androidClassroom.fragment.ChildProfileCallback6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a progress dialog on the main thread, runs the request on the IO dispatcher, then handles the result.
suspend fun ShowProgressAndLoad(store: ApiService, fragment: ChildProfileCallback6, activity: q0_2, key: String, value: String) {
    // The dialog is built on Main first because UI objects must be created on the main thread.
    val progress = withContext(Dispatchers.Main) { FragmentResultLoader(activity) }
    val response = withContext(Dispatchers.IO) {
        // The work runs on the IO dispatcher; the caller's context resumes for processDialogAsync.
        RunKeyValueCoroutine(store, key, value)
    }
    (store).processDialogAsync(response, fragment, progress)
}
