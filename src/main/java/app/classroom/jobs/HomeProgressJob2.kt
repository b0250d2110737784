package app.classroom.jobs

import android.app.ProgressDialog
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.MealPlanCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun homeProgressJob2(
    controller: ApiService,
    fragment: MealPlanCallback,
    activity: HomeActivity,
    token: String
) {
    // The dialog is created on the main thread from the activity before the IO request and may be
    // null.
    val progressDialog = withContext(Dispatchers.Main, HomeActivityResultLoader(activity)) as ProgressDialog?
    val apiResponse = withContext(Dispatchers.IO, RepositoryFetchCall(controller, token)) as ApiResponse2
    // The fragment callback receives the response together with the dialog.
    controller.processDialogAsync(apiResponse, fragment, progressDialog)
}
