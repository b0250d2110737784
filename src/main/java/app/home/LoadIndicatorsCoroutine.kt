/*
 * Brackets the request with acquire() and release() on the view model. It runs the milestone
 * indicators call through executeSafely on the IO dispatcher and maps the outcome to a UIState
 * before posting it.
 */
package app.home

import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the indicators and videos of one milestone for MilestoneIndicatorFragment and posts them
 * on nameState, which MilestoneObserver index 2 turns into the list.
 */
suspend fun ProfileViewModel.loadIndicators(milestoneId: Int) {
    acquire()
    withContext(Dispatchers.IO) {
        val repository = getRepository()
        val result = repository.executeSafely(true) {
            repository.authComponent.authService.milestoneIndicatorsGet(milestoneId.toString())
        }
        // A network failure becomes error code 1100 with the no-internet text; any result type not
        // matched above becomes code 0.
        val uiState = when (result) {
            is GenericErrorResult -> UIState.Error(result.code, result.error.message)
            is NetworkConnectionFailure -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
            is Success -> UIState.Result(result.value!!)
            else -> UIState.Error(0, "Unknown error occurred")
        }
        release()
        // postValue is used because this runs on an IO thread; LiveData hands the value to its
        // observers on the main thread.
        nameState.postValue(uiState)
    }
}
