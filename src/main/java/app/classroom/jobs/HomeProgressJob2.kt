/*
 * Wraps one home-screen load as a callable object: a dialog is built on the main thread, the
 * repository fetch for the stored token runs on IO, and the controller receives the result with
 * the fragment callback.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.MealPlanCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeProgressJob2(
    private val controller: ApiService,
    private val fragment: MealPlanCallback,
    private val activity: HomeActivity,
    private val token: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val progressDialog = withContext(Dispatchers.Main,
            HomeActivityResolver1(activity, null) as suspend CoroutineScope.() -> ProgressDialog?)
        val apiResponse = withContext(Dispatchers.IO) { controller.RepositoryFetchCall(token) }
        controller.processDialogAsync(apiResponse, fragment, progressDialog)
    }
}
