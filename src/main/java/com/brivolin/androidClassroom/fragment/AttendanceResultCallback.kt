/*
 * Turns the result of one of three screens launched from CheckInFragment into an attendance
 * action, with the constructor's mode choosing the branch. Each branch ignores any result that is
 * not RESULT_OK and reads extras from the returned intent. It then builds a params map and either
 * queues an ApiRequest2 on the OfflineQueue singleton, when the fragment reports no network, or
 * sends the map through fragment.api with a fresh request id and a follow-up callback. The room
 * branches index into the fragment's mClassRooms or mCommonRooms, so those lists must still hold
 * the entries the picker chose from.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import callbacks.ActivityResultListener
import com.brivolin.androidClassroom.R
import datetime.DateFormatter
import offline.OfflineQueue
import result.ActivityResult
import app.api.ApiRequest2
import app.api.AppHelper
import java.util.Date

// mode 0: check-out screen result, 1: check-in room picker, otherwise: move room picker
class AttendanceResultCallback(private val fragment: CheckInFragment, private val mode: Int) : ActivityResultListener {

    /**
     * Every branch casts data to ActivityResult without checking, so any other type throws
     * ClassCastException. For a RESULT_OK result the returned intent is taken with !!, which
     * throws if it is absent.
     */
    override fun onResult(data: Any?) {
        when (mode) {
            0 -> {
                val logoutResult = data as ActivityResult
                if (logoutResult.resultCode == Activity.RESULT_OK) {
                    // Only the status "checkout" records a check-out time. Any other status,
                    // including a missing extra (a null compares unequal), logs the user out
                    // instead.
                    if ("checkout" == logoutResult.data!!.getStringExtra("status")) {
                        val params = HashMap<String, Any>()
                        // The local wall-clock time, such as 14:05:09, is captured when the result
                        // arrives, not when a queued request is later sent.
                        params["checkOut"] = DateFormatter.format("HH:mm:ss", Date())
                        if (!fragment.isNetworkAvailable) {
                            val request = ApiRequest2()
                            request.apiName = "apiUsersAttendancePost"
                            request.params = params
                            request.subject = fragment.getString(R.string.strUser)
                            request.description = fragment.getString(R.string.strCheckOut)
                            request.iconResId = R.mipmap.ic_common_checkout
                            OfflineQueue.getInstance().enqueue(request)
                            // When offline, the request is stored for later and the user is shown
                            // a no-connection alert through fragment.launcher.
                            fragment.launcher.launch(AppHelper.createFragmentAlertIntent(fragment, fragment.getString(R.string.strNointernetConnection)), null)
                        } else {
                            val requestId = AppHelper.generateUniqueId()
                            // The same requestId goes to the call and to ApiResponseCallback,
                            // along with params, so the callback can tie the response to this
                            // request. The !! throws if generateUniqueId returns null.
                            fragment.api.syncAccount(fragment.mainActivity, requestId!!, params, ApiResponseCallback(fragment, requestId, params, 0))
                        }
                    } else {
                        fragment.logout()
                    }
                }
            }
            1 -> {
                val attendanceResult = data as ActivityResult
                if (attendanceResult.resultCode == Activity.RESULT_OK) {
                    val attendanceIntent = attendanceResult.data!!
                    // The tab flag defaults to true and the index to 0, so a result without extras
                    // selects the first class room. An index past the end of the chosen list
                    // throws IndexOutOfBoundsException.
                    val isFirstTab = attendanceIntent.getBooleanExtra("firstTab", true)
                    val selectedIndex = attendanceIntent.getIntExtra("index", 0)
                    val roomId: String
                    val roomName: String
                    if (isFirstTab) {
                        val selectedRoom = fragment.mClassRooms[selectedIndex]
                        roomId = selectedRoom.id
                        roomName = selectedRoom.name
                    } else {
                        val selectedRoom = fragment.mCommonRooms[selectedIndex]
                        roomId = selectedRoom.id
                        roomName = selectedRoom.name
                    }
                    val params = hashMapOf<String, Any>("checkIn" to DateFormatter.format("HH:mm:ss", Date()), "roomId" to roomId)
                    // The room id is stored globally and the menu refreshed before the request is
                    // sent or queued, so this happens whether or not the request later succeeds.
                    fragment.mAppGlobal.roomId = roomId
                    fragment.mainActivity?.refreshMenu()
                    if (!fragment.isNetworkAvailable) {
                        val request = ApiRequest2()
                        request.apiName = "apiUsersAttendancePost"
                        request.params = params
                        request.subject = fragment.getString(R.string.strUser)
                        request.description = fragment.getString(R.string.strCheckIn)
                        request.iconResId = R.mipmap.ic_common_checkin
                        OfflineQueue.getInstance().enqueue(request)
                        // Only the offline path sets the room label here. The online path passes
                        // roomName on to ApiResultCallback2.
                        fragment.checkedInRoomText.text = roomName
                        fragment.launcher.launch(AppHelper.createFragmentAlertIntent(fragment, fragment.getString(R.string.strNointernetConnection)), null)
                    } else {
                        val requestId = AppHelper.generateUniqueId()
                        fragment.api.syncAccount(fragment.mainActivity, requestId!!, params, ApiResultCallback2(fragment, roomName, requestId, params))
                    }
                }
            }
            else -> {
                val moveResult = data as ActivityResult
                if (moveResult.resultCode == Activity.RESULT_OK) {
                    val selectionIntent = moveResult.data!!
                    val isFirstTab = selectionIntent.getBooleanExtra("firstTab", true)
                    val selectedIndex = selectionIntent.getIntExtra("index", 0)
                    val roomId: String
                    val roomName: String
                    if (isFirstTab) {
                        val selectedRoom = fragment.mClassRooms[selectedIndex]
                        roomId = selectedRoom.id
                        roomName = selectedRoom.name
                    } else {
                        val selectedRoom = fragment.mCommonRooms[selectedIndex]
                        roomId = selectedRoom.id
                        roomName = selectedRoom.name
                    }
                    // A move sends only roomId, with no timestamp, unlike check-in and check-out.
                    val params = HashMap<String, Any>()
                    params["roomId"] = roomId
                    if (!fragment.isNetworkAvailable) {
                        val request = ApiRequest2()
                        request.apiName = "apiUsersMovePost"
                        request.params = params
                        request.subject = fragment.getString(R.string.strUser)
                        request.description = roomName
                        // The offline move queues the request and updates the label but launches
                        // no alert, unlike the other two offline paths.
                        request.iconResId = R.mipmap.noprofilepicboy
                        OfflineQueue.getInstance().enqueue(request)
                        fragment.checkedInRoomText.text = roomName
                    } else {
                        val requestId = AppHelper.generateUniqueId()
                        // A move goes through pullUpdates rather than syncAccount, and its
                        // callback gets roomName and mode 0 but not the request id.
                        fragment.api.pullUpdates(fragment.mainActivity, requestId!!, params, ApiResultCallback(fragment, roomName, 0))
                    }
                }
            }
        }
    }
}
