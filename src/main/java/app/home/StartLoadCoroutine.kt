package app.home

import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.MilestoneGroupsFetch
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.ServiceHolder
import app.classroom.jobs.Success
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ==========================================================
// File: StartLoadCoroutine.kt
// Package: app.home
// Refs: MilestonesViewModel, MilestoneGroupsFetch
// ==========================================================

suspend fun MilestonesViewModel.startLoadCoroutine() {
    // Every acquire is paired with the release below; an exception thrown before release would
    // leave the two unbalanced.
    acquire()
    withContext(Dispatchers.IO) {
        val repository = lazyServiceHolder.value as ServiceHolder
        // forceRefresh is true, so each load asks for fresh groups instead of cached ones.
        val groupsResult = repository.executeSafely(forceRefresh = true, MilestoneGroupsFetch(repository, null))
        val groupsUIState = when (groupsResult) {
            is GenericErrorResult -> UIState.Error(code = groupsResult.code, error = groupsResult.error.message)
            // Code 1100 marks a lost connection and shows the localized no-internet text.
            NetworkConnectionFailure -> UIState.Error(code = 1100,
                MyApplication.getInstance().getString(R.string.strNoInternet)
            )
            is Success -> UIState.Result(groupsResult.data!!)
            else -> {
                // A result of any other type becomes code 0 so observers always receive some
                // state.
                UIState.Error(code = 0, error = "Unknown error occurred")
            }
        }
        // release happens before the state is posted; postValue hands the value to the main
        // thread.
        release()
        groupsState.postValue(groupsUIState)

    }
}
