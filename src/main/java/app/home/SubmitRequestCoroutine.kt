/*
 * Sends a video notification request through the view model's repository and publishes the outcome
 * as UIState. Generic errors keep their code and message. A connection failure launches a block
 * built from the request on the main dispatcher and becomes error 1100. Success carries its value,
 * and any other result becomes error 0. Loading is finished before the state is set.
 */
package app.home

import app.api.ApiRequest2
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import app.classroom.jobs.VideoNotifyPostJob
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitRequestCoroutine(val viewModel: PlaybackViewModel, val request: ApiRequest2) {
    suspend fun CoroutineScope.submit() {
        // The repository is read from lazyPlayer, which forces that lazy value on first use.
        val repository:ApiRepository =  (viewModel.lazyPlayer as Lazy<*>).value as ApiRepository
        val result:UIState<*> = when (
            val r = repository.executeSafely(
                true, VideoNotifyPostJob(
                    repository = repository,
                    reqUuid = request.reqUuid,
                    params = request.params as Map<String, Any>,
                    extra = request.extra
                )
            )) {
            is GenericErrorResult -> UIState.Error(r.code, r.error.message)
            is NetworkConnectionFailure ->  {
                launch(
                    Dispatchers.Main,
                    block = DayNavigationFragment(
                        request
                    ))
                UIState.Error(1100, "No Internet")}
            is Success -> UIState.Result(r.value)
            else -> UIState.Error(0, "Unknown error occurred")
        }
        viewModel.finishLoading()
        viewModel.state.value = result
    }
}
