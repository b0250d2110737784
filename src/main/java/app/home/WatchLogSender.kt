/*
 * Posts a watch-log entry built from the session's location, room and user IDs plus the video and
 * watch time. On success it stores a matching MarcoPoloWatch record locally. Whatever the outcome,
 * release() runs, and then the mapped UIState is posted to avatarState.
 */
package app.home

import app.api.AppGlobal
import app.api.AppHelper.generateUniqueId
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.PostVideoWatchLogRequest
import app.classroom.jobs.Success
import app.session.MarcoPoloWatch
import app.session.MarcoPoloWatchRepositoryImpl
import org.koin.core.component.get
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.WatchLogResponse
import java.util.Date
import marco.MarcoPoloInfo

class WatchLogSender(
    private val viewModel: ProfileViewModel,
    private val video: MarcoPoloInfo,
    private val watchTime: Long,
    private val startTime: Long,
) {
    suspend fun send() {
        val session = (viewModel.lazyPreferences as Lazy<*>).value as AppGlobal
        // A null or non-numeric ID such as "12a" becomes -1, and "12" becomes 12; room is handled
        // the same way.
        val location = session.currentLocationId?.toIntOrNull() ?: -1
        val room = session.currentRoomId?.toIntOrNull() ?: -1
        val teacher = session.userMetadata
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
        // loginOnSessionExpire is true, so an expired session leads back to sign-in.
        val service = viewModel.getRepository()
        // If the call or the cast throws, the finally block still releases, but the exception
        // propagates and no state is posted.
        val uiState: UIState<*> = try {
            val response = service.executeSafely(true) {
                service.PostVideoWatchLogRequest(resourceId, requestId, params)
            }

            when (response) {
                is GenericErrorResult -> UIState.Error(response.code, response.error.message)
                is NetworkConnectionFailure ->
                    UIState.Error(1100, MyApplication.instance.getString(R.string.strNoInternet))
                is Success -> {
                    // A Success from PostVideoWatchLogRequest is assumed to carry a WatchLogResponse;
                    // any other type throws here, and release() still runs.
                    val body = response.value as WatchLogResponse
                    // The local record links to the server's watch log id, stores startTime as
                    // duration and watchTime as watchedDuration, and sets both timestamps to now.
                    viewModel.get<MarcoPoloWatchRepositoryImpl>().insert(
                        MarcoPoloWatch(
                            resourceId = resourceId,
                            url = video.videoUrl,
                            duration = startTime,
                            watchLogId = body.id,
                            lastWatchedTime = java.util.Date(),
                            createdAt = java.util.Date(),
                            watchedDuration = watchTime,
                        )
                    )
                    UIState.Result(body)
                }
                else -> UIState.Error(0, "Unknown error occurred")
            }
        } finally {
            // Release runs before publishing the state, on every path, balancing the acquire done
            // by the launcher.
            viewModel.release()
        }
        // postValue is used because this runs on the IO dispatcher chosen by WatchLogLauncher, off
        // the main thread.
        viewModel.avatarState.postValue(uiState)
    }
}
