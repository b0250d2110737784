/*
 * Starts a view-model request behind a loading indicator. If the device is offline, the request is
 * queued for later, loading is hidden and error 1101 is posted; otherwise the request is submitted
 * on the IO dispatcher.
 */
package app.home

import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkUtils
import support.OfflineQueue
import app.api.ApiRequest2

suspend fun ClassroomTokenAction(viewModel: PlaybackViewModel, request: ApiRequest2) {
    viewModel.showLoading()
    val connected = NetworkUtils.isConnected(viewModel.dependencyProvider.appContext())
    if (!connected) {
        // Keep the request for later and report the missing connection.
        OfflineQueue.getInstance().enqueue(request)
        viewModel.hideLoading()
        viewModel.uiState.postValue(UIState.Error(1101, "No internet connection found"))
        return
    }
    withContext(Dispatchers.IO) { submitRequest(viewModel, request) }
}
