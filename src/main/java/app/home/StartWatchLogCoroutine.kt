/*
 * Sends a video watch log built from the current session and, only on success, stores a matching
 * local watch record, then posts the outcome to watchLogState. acquire and release bracket the
 * work on the IO dispatcher. Errors are mapped the same way as in the milestone load: server code,
 * 1100 for no connection, or 0.
 */
package app.home

import app.api.AppGlobal
import app.api.AppHelper
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.PostVideoWatchLogRequest
import app.classroom.jobs.Success
import app.session.MarcoPoloWatch
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.WatchLogResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import marco.MarcoPoloInfo
import java.util.Date

// ==========================================================
// File: StartWatchLogCoroutine.kt
// Package: app.home
// Refs: PostVideoWatchLogRequest, MarcoPoloWatch
// ==========================================================
internal suspend fun LazyStateViewModel.startWatchLogCoroutine(
    mInfo: MarcoPoloInfo,
    watchTimMs: Long,
    ms: Long
) {
    acquire()
    withContext(Dispatchers.IO) {
        // The preferences holder is cast to Lazy and its value to AppGlobal; any other type throws
        // ClassCastException.
        val mSession = (lazyPreferences as Lazy<*>).value as AppGlobal
        // Each id is parsed from a string: "12" becomes 12, while null or a non-numeric string
        // such as "abc" becomes -1.
        val mLocId = mSession.currentLocationId?.toIntOrNull() ?: -1
        val mRmId = mSession.currentRoomId?.toIntOrNull() ?: -1
        val mTchId = mSession.userMetadata?.uid?.toIntOrNull() ?: -1

        val mVideoId = mInfo.resourceId

        // A fresh id is made for each call.
        val mUniqueId = AppHelper.generateUniqueId()
        // The body sends watchTimMs as watchTime and a fixed viewFrom label; ms goes only into the
        // local record.
        val mParamList = hashMapOf<String, Any>(
            "videoId" to mVideoId,
            "locationId" to mLocId,
            "roomId" to mRmId,
            "teacherId" to mTchId,
            "watchTime" to watchTimMs,
            "viewFrom" to "General Learning"
        )

        val repository = getRepository()
         // An expired session leads back to sign-in here as well, because true is passed.
         val mResult = repository.executeSafely(true) {
            repository.PostVideoWatchLogRequest(
                mVideoId,
                mUniqueId,
                mParamList
            )
        }
        val mUIState = when (mResult) {
            is GenericErrorResult -> UIState.Error(code = mResult.code, error = mResult.error.message)
            is NetworkConnectionFailure -> UIState.Error(code = 1100,
                MyApplication.getInstance().getString(R.string.strNoInternet)
            )
            is Success -> {
                // Success is assumed to carry a WatchLogResponse; any other type throws here,
                // before release runs.
                val res = mResult.value as WatchLogResponse
                // The local record is written only when the post succeeds, and it keeps the id
                // from the server as watchLogId.
                val ent = MarcoPoloWatch(
                    resourceId = mVideoId,
                    watchLogId = res.id,
                    duration = ms,
                    watchedDuration = watchTimMs,
                    url = mInfo.videoUrl,
                    createdAt = Date(),
                    lastWatchedTime = Date()
                )

                // The local insert happens before release and before the state is posted, and it
                // is skipped on every error branch.
                val mWatchLogService = marcoPoloWatchRepository
                mWatchLogService.insert(ent)

                UIState.Result(res)
            }
            else -> UIState.Error(0, "Unknown error occurred")
        }
        release()
        watchLogState.postValue(mUIState)
    }
}
