/*
 * Posts a VideoNotifyPostJob through the repository read from viewModel.lazyPlayer, maps the
 * result to a UIState, then calls release() and publishes that state. The lazy value is used
 * twice: once to run the job and once as the job's service holder. On a network failure it also
 * starts an ObserveDeviceCoroutine on the main dispatcher for the same request.
 */
package app.home

import app.api.ApiRequest2
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import app.classroom.jobs.VideoNotifyPostJob
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestSender(
    private val viewModel: PlaybackViewModel,
    private val request: ApiRequest2,
) {
    suspend fun send(scope: kotlinx.coroutines.CoroutineScope) {
        val response = ((viewModel.lazyPlayer as Lazy<*>).value as ApiRepository).executeSafely(
            forceRefresh = true,
            request = VideoNotifyPostJob(
                serviceHolder = (viewModel.lazyPlayer as Lazy<*>).value as ApiRepository,
                fullUrl = request.extra,
                uniqueId = request.reqUuid,
                body = request.body as Map<String, Any>
            )
        )
        val uiState: UIState<*> = when (response) {
            is GenericErrorResult -> UIState.Error(response.code, response.error.message)
            is NetworkConnectionFailure -> {
                // launch does not suspend, so the error state below is built without waiting for
                // the device observer.
                scope.launch(Dispatchers.Main) {
                    ObserveDeviceCoroutine(request).execute()
                }
                UIState.Error(1100, "No Internet")
            }
            is Success -> {
                val body = response.value as Unit
                UIState.Result(body)
            }
        }

        // release() comes before publishing, which balances the acquire() done in
        // ConnectivityFetcher.
        viewModel.release()
        viewModel.status.setValue(uiState)
    }
}
