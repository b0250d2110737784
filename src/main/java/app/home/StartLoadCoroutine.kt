/*
 * Fetches milestone groups on the IO dispatcher for MilestonesViewModel and posts the outcome to
 * groupsState as a UIState. acquire is called before the fetch and release after it. Server errors
 * keep their own code and message, a lost connection becomes code 1100 with the no-internet text,
 * success wraps the value, and any other result type becomes code 0.
 */
package app.home

import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.MilestoneGroupsFetch
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

// ==========================================================
// File: StartLoadCoroutine.kt
// Package: app.home
// Refs: MilestonesViewModel, MilestoneGroupsFetch
// ==========================================================

suspend fun MilestonesViewModel.startLoadCoroutine() {
    acquire()
    withContext(Dispatchers.IO) {
        val repository = lazyServiceHolder.value
        // loginOnSessionExpire is true, so an expired session leads back to sign-in.
        val groupsResult = repository.executeSafely(true) { MilestoneGroupsFetch(repository).run() as Response<*> }
        val groupsUIState = when (groupsResult) {
            is GenericErrorResult -> UIState.Error(code = groupsResult.code, error = groupsResult.error.message)
            is NetworkConnectionFailure -> UIState.Error(code = 1100,
                MyApplication.getInstance().getString(R.string.strNoInternet)
            )
            is Success -> UIState.Result(groupsResult.value!!)
            else -> {
                // Any result type not matched above ends up here with code 0.
                UIState.Error(code = 0, error = "Unknown error occurred")
            }
        }
        release()
        // postValue is used because this code runs on an IO thread. The value reaches observers
        // later, after release has already run.
        groupsState.postValue(groupsUIState)

    }
}
