/*
 * Loads all activities for a child from the view model's repository, turns the outcome into a
 * UIState, ends loading and publishes the state through name.i.
 */
package app.home

import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState

internal suspend fun ProfileViewModel.fetchState(childId: Int) {
    val repository = repository
    val state: UIState = when (val result = repository.fetchAllActivities(childId = childId)) {
        is GenericErrorResult -> UIState.Error(
            code = result.code,
            error = result.error.message
        )

        // A connection failure becomes code 1100, which the observers treat as no internet.
        NetworkConnectionFailure -> UIState.Error(
            code = 1100,
            error = MyApplication.instance.getString(R.string.strNoInternet)
        )

        is Success<*> -> UIState.Result(
            result.value!!
        )
    }

    // finishLoading runs before the state is published, for every outcome.
    finishLoading()
    name.i(state)
}
