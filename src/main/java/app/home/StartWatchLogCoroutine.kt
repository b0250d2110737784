package app.home

import app.api.AppHelper
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.PostVideoWatchLogRequest
import app.classroom.jobs.ServiceHolder
import app.classroom.jobs.Success
import app.session.MarcoPoloWatch
import app.session.MarcoPoloWatchRepositoryImpl
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import marco.MarcoPoloInfo
import java.util.Date

// ==========================================================
// File: StartWatchLogCoroutine.kt
// Package: app.home
// Refs: PostVideoWatchLogRequest, MarcoPoloWatch
// ==========================================================
internal suspend fun ContentInfoViewModel.startWatchLogCoroutine(
    mInfo: MarcoPoloInfo,
    watchTimMs: Long,
    ms: Long
) {
    acquire()
    withContext(Dispatchers.IO) {
        val mSession = getSession()
        // An id that is missing or not numeric is sent as -1 instead of failing the request.
        val mLocId = mSession.currentLocationId.toIntOrNull() ?: -1
        val mRmId = mSession.currentRoomId.toIntOrNull() ?: -1
        val mTchId = mSession.currentUser?.uid?.toIntOrNull() ?: -1

        val mVideoId = mInfo.resourceId

        // A fresh id is made for each call; the !! below throws if the helper returns null.
        val mUniqueId = AppHelper.generateUniqueId()
        val mParamList = hashMapOf(
            "videoId" to mVideoId,
            "locationId" to mLocId,
            "roomId" to mRmId,
            "teacherId" to mTchId,
            "watchTime" to watchTimMs,
            "viewFrom" to "General Learning"
        )

        val repository = lazyServiceHolder.value as ServiceHolder
         val mResult = repository.executeSafely(forceRefresh = true,
            PostVideoWatchLogRequest(
                repository,
                mVideoId,
                mUniqueId!!,
                mParamList,
                null
            )
        )
        val mUIState = when (mResult) {
            is GenericErrorResult -> UIState.Error(code = mResult.code, error = mResult.error.message)
            NetworkConnectionFailure -> UIState.Error(code = 1100,
                MyApplication.getInstance().getString(R.string.strNoInternet)
            )
            is Success -> {
                val res = mResult.data!!
                // The local record is written only when the post succeeds, and it keeps the id
                // from the server as remoteId.
                val ent = MarcoPoloWatch(
                    videoId = mVideoId,
                    remoteId = res.id,
                    durationMs = ms,
                    watchedMs = watchTimMs,
                    url = mInfo.videoUrl,
                    createdAt = Date(),
                    updatedAt = Date()
                )

                val mWatchLogService = lazyService.value as MarcoPoloWatchRepositoryImpl
                mWatchLogService.insert(ent)

                UIState.Result(res)
            }
        }
        // release runs after the local insert, so the release follows the saved record.
        release()
        state3.postValue(mUIState)
    }
}
