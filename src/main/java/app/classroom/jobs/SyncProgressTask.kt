/*
 * Builds a progress dialog on the main thread from a FragmentResolver5 block cast to a suspend
 * lambda, invokes StringPairCallThird on the IO dispatcher, then passes the result, the view model
 * and the dialog to processDialogAsync.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import app.core.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncProgressTask(
    private val repository: ApiService,
    private val viewModel: Dispatcher,
    private val host: FragmentActivity,
    private val roomId: String,
    private val message: String,
) {
    suspend operator fun invoke() {
        val dialog = withContext(Dispatchers.Main,
            FragmentResolver5(host, null) as suspend CoroutineScope.() -> ProgressDialog)
        val result =
            withContext(Dispatchers.IO) {
                // The trailing parentheses invoke the call object, so result holds its return
                // value.
                StringPairCallThird(repository, roomId, message)()
            }
        repository.processDialogAsync(result, viewModel, dialog)
    }
}
