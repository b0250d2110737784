/*
 * Sends the request when DateCalculator reports a connection, and otherwise queues it in
 * OfflineQueue and reports error 1101. acquire() comes first; release() follows on the offline
 * branch here or inside RequestSender on the online one.
 */
package app.home

import app.api.ApiRequest2
import app.offline.OfflineQueue
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectivityFetcher(
    private val viewModel: PlaybackViewModel,
    private val request: ApiRequest2,
) {
    suspend fun fetch() {
        viewModel.acquire()
        val isOnline = DateCalculator.isConnected(viewModel.lazyQueue.value.getState())

        if (!isOnline) {
            OfflineQueue.getInstance().enqueue(request)
            viewModel.release()
            viewModel.status.setValue(UIState.Error(1101, "No internet connection found"))
        } else {
            // The send runs on the IO dispatcher, and this scope is handed on so RequestSender can
            // launch follow-up work from it.
            withContext(Dispatchers.IO) {
                RequestSender(viewModel, request).send(this)
            }
        }
    }
}
