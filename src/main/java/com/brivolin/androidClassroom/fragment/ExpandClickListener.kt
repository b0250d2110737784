/*
 * Acts on the confirmation popup for the check-in entry that the fragment's editingIndex selects.
 * Kind 0 deletes that entry, and any other kind updates it with the times captured at
 * construction. Both paths go ahead only when the result is RESULT_OK, its "status" extra is
 * "logout" and the history item exists. With no network, the request is placed on OfflineQueue,
 * the entry is shown as pending, a no-connection alert is launched and the method returns.
 * Otherwise the fragment's api is called with a newly generated id and a callback that receives
 * the same item and times.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import callback.ResultListener
import com.brivolin.androidClassroom.R
import app.api.ApiRequest2
import app.api.AppHelper
import offline.OfflineQueue

/**
 * Handles the confirmation popup for the selected check-in entry: 0 deletes it, otherwise it is updated.
 */
class ExpandClickListener : ResultListener {
    /**
     * 0 selects delete; any other value selects update.
     */
    private val kind: Int
    private val fragment: CheckInFragment2
    /**
     * Holds the displayed time text as read from the fields, for example " 9:00 AM", and is used
     * for the pending display and the update body.
     */
    private val checkIn: String
    private val checkOut: String

    constructor(fragment: CheckInFragment2, checkIn: String, checkOut: String, code: Int) {
        this.kind = code
        this.fragment = fragment
        this.checkIn = checkIn
        this.checkOut = checkOut
    }

    override fun onResult(data: Any?) {

        when (kind) {
            0 -> {
                val result = data as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Once the result code is OK, the returned intent is asserted to be non-null.
                    val r = result.data!!
                    if ("logout" == r.getStringExtra("status")) {
                        val s1 = fragment.findHistoryItem(fragment.editingIndex)
                        if (s1 != null) {
                            if (!fragment.isNetworkAvailable()) {
                                // offline: queue the delete for later
                                val request = ApiRequest2()
                                request.endpoint = "apiUsersAttendanceAttendanceIdDelete"
                                // In both branches the item's status serves as the record id,
                                // turned into a string; for example, status 42 becomes "42".
                                request.recordId = "" + s1.status
                                request.label = fragment.getString(R.string.strDelete)
                                request.title = fragment.getString(R.string.strCheckInHistory)
                                request.iconRes = R.mipmap.checkin_delete
                                OfflineQueue.instance().enqueue(request)

                                // The pending display gets the captured times even though this is
                                // a delete.
                                fragment.showEditPending(s1, checkIn, checkOut)
                                val intent = AppHelper.createFragmentAlertIntent(
                                    fragment,
                                    fragment.getString(R.string.strNointernetConnection)
                                )
                                fragment.launcher.launch(intent, null)
                                // Returning here means the online request below is not sent in
                                // addition to the queued one.
                                return
                            }

                            // The same generated id goes both to fetchAttendance and to
                            // AttendanceRequestCallback.
                            val requestId = AppHelper.generateUniqueId()
                            fragment.api.fetchAttendance(
                                fragment.mainActivity, requestId!!, "" + s1.status, AttendanceRequestCallback(
                                    fragment, requestId, s1, checkIn, checkOut
                                )
                            )

                        }
                    }
                }
            }

            else -> {
                val b = this.checkIn
                val b2 = this.checkOut
                val result = data as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val r = result.data!!
                    if ("logout" == r.getStringExtra("status")) {
                        val hashMap = fragment.findHistoryItem(fragment.editingIndex)
                        if (hashMap != null) {
                            val hashMap2 = HashMap<String, String>()
                            // Each time is converted separately. If a conversion throws, only that
                            // key is left out, so the body can hold both times, one, or none.
                            try {
                                hashMap2.put("checkIn", AppHelper.toTime24Seconds(b))
                            } catch (ignore: Exception) {
                            }
                            try {
                                hashMap2.put("checkOut", AppHelper.toTime24Seconds(b2))
                            } catch (ignore: Exception) {
                            }
                            if (!fragment.isNetworkAvailable()) {
                                // offline: queue the update for later
                                val request = ApiRequest2(
                                )
                                request.endpoint = "apiUsersAttendanceAttendanceIdPut"
                                // The queued update carries the converted times as params; the
                                // queued delete carries none.
                                request.params = hashMap2
                                request.recordId = "" + hashMap.status
                                request.label = fragment.getString(R.string.strRequestCheckInEdit)
                                request.title = fragment.getString(R.string.strCheckInHistory)
                                request.iconRes = R.mipmap.checkin
                                OfflineQueue.instance().enqueue(request)

                                fragment.showEditPending(hashMap, b, b2)
                                val intent = AppHelper.createFragmentAlertIntent(
                                    fragment,
                                    fragment.getString(R.string.strNointernetConnection)
                                )
                                fragment.launcher.launch(intent, null)
                                return
                            }

                            val requestId = AppHelper.generateUniqueId()
                            // The same time map is handed to the callback and sent as the request
                            // body.
                            fragment.api.updateAttendanceRecord(
                                fragment.mainActivity,
                                AttendanceResponseCallback(
                                    fragment, requestId!!, hashMap2, hashMap, b, b2
                                ),
                                requestId, "" + hashMap.status,
                                hashMap2
                            )
                        }
                    }
                }
            }
        }
        return
    }

}
