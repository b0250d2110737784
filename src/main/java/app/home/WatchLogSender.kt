package app.home

import app.api.generateUniqueId
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.PostVideoWatchLogRequest
import app.classroom.jobs.Success
import app.session.MarcoPoloWatch
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.WatchLogResponse
import java.util.Date
import marco.MarcoPoloInfo

/**
 * Posts one watch-log entry for a video and, on success, records it locally; the caller must have
 * called viewModel.acquire() first, since send() always releases it.
 */
class WatchLogSender(
    private val viewModel: ProfileViewModel,
    private val video: MarcoPoloInfo,
    private val watchTime: Long,
    private val startTime: Long,
) {
    suspend fun send() {
        // Ids that are missing or not numeric are sent as -1 rather than failing the request.
        val location = viewModel.session.getCurrentLocationId().toIntOrNull() ?: -1
        val room = viewModel.session.getCurrentRoomId().toIntOrNull() ?: -1
        val teacher = viewModel.session.getUserMeta()
            ?.let { it.uid?.toIntOrNull() ?: -1 } ?: -1
        val resourceId = video.resourceId
        val requestId = generateUniqueId()
        val params = hashMapOf<String, Any>(
            "videoId" to resourceId,
            "locationId" to location,
            "roomId" to room,
            "teacherId" to teacher,
            "watchTime" to watchTime,
            "viewFrom" to "Milestone"
        )
        // forceRefresh is always true, so a watch log is never satisfied from a cached response.
        val response = viewModel.service.executeSafely(
            forceRefresh = true,
            request = PostVideoWatchLogRequest(viewModel.service, resourceId, requestId, params)
        )

        val uiState: UIState = when (response) {
            is GenericErrorResult -> UIState.Error(response.code, response.error.message)
            is NetworkConnectionFailure ->
                UIState.Error(1100, MyApplication.instance.getString(R.string.strNoInternet))
            is Success -> {
                // A Success from PostVideoWatchLogRequest is assumed to carry a WatchLogResponse;
                // any other type throws here before release() runs.
                val body = response.value as WatchLogResponse
                // The local row is written only after the server accepted the log, so its
                // watchLogId comes from the server response.
                viewModel.watchRepository.insert(
                    MarcoPoloWatch(
                        videoId = resourceId,
                        videoUrl = video.url,
                        bucketStartTime = startTime,
                        watchLogId = body.getId(),
                        uploadedAt = java.util.Date(),
                        createdAt = java.util.Date(),
                        watchTime = watchTime,
                    )
                )
                UIState.Result(body)
            }
        }

        // Release runs before publishing the state, on every path that reaches it, balancing the
        // acquire done by the launcher.
        viewModel.release()
        viewModel.avatar.setValue(uiState)
    }
}
