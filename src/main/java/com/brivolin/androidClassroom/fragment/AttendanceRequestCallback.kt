/*
 * A single result callback serves four fragments, and the constructor chosen sets a type tag from
 * 0 to 3 that decides how the shared generic fields are read. Field roles differ per constructor:
 * source holds the fragment for types 0, 2 and 3 but the TimeSlot for type 1, where extra holds
 * the fragment, so every cast in onFail and onSuccess must match the constructor used. On failure
 * each branch builds an ApiRequest2 from param, names the endpoint, sets title, message and icon,
 * and enqueues it on OfflineQueue, then updates the fragment and shows an alert. On success each
 * branch edits the owning fragment's lists and views in place.
 */
package com.brivolin.androidClassroom.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import callback.ResultCallback
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import dateutil.DateFormatter
import app.api.ApiRequest2
import app.api.AppHelper
import java.io.Serializable
import offline.OfflineQueue

internal class AttendanceRequestCallback : ResultCallback {
    /**
     * Tag from 0 to 3, set only by the constructors, that selects the branch in both onFail and
     * onSuccess.
     */
    private val type: Int
    private val source: Any?
    private val param: String?
    private val description: String?
    private val args: Serializable?
    private val extra: Any?

    constructor(callback: AttendanceFragment, param: String?, holder: DateRangeHolder?, description: String?, obj: String?) {
        // Type 0: extra carries the DateRangeHolder used for the item id, and args is the string
        // later passed to deleteRecord.
        type = 0
        source = callback
        this.param = param
        extra = holder
        this.description = description
        args = obj
    }

    /**
     * Type 1 swaps the roles: the fragment goes into extra and the TimeSlot into source.
     */
    constructor(callback: CheckInFragment2, param: String?, slot: TimeSlot?, description: String?, obj: String?) {
        type = 1
        extra = callback
        this.param = param
        source = slot
        this.description = description
        args = obj
    }

    /**
     * Type 2: description becomes the request payload, obj the request title and message the
     * request message.
     */
    constructor(callback: ChildrenCheckInFragment, param: String?, description: String?, obj: String?, message: String?) {
        type = 2
        source = callback
        this.param = param
        this.description = description
        args = obj
        extra = message
    }

    /**
     * Type 3: obj is the list of maps that onSuccess reads, and payload is the list sent as the
     * request payload.
     */
    constructor(callback: ClassroomFragment, obj: ArrayList<*>?, param: String?, payload: ArrayList<*>?, description: String?) {
        type = 3
        source = callback
        args = obj
        this.param = param
        extra = payload
        this.description = description
    }

    override fun onFail(reason: String) {
        when (type) {
            0 -> {
                val attendanceFragment = source as AttendanceFragment
                // For type 0 the delete is queued only while the fragment is attached; when it is
                // detached nothing is enqueued.
                if (attendanceFragment.getActivity() != null && attendanceFragment.isAdded) {
                    val deleteRequest = ApiRequest2(param)
                    deleteRequest.apiName = "apiChildrenAttendanceAttendanceIdDelete"
                    val dateRangeHolder = extra as DateRangeHolder
                    deleteRequest.itemId = "" + dateRangeHolder.status
                    deleteRequest.title = attendanceFragment.getString(R.string.strDelete)
                    deleteRequest.message = attendanceFragment.getString(R.string.strAttendance) + " " + attendanceFragment.getString(R.string.strDelete)
                    deleteRequest.iconResId = R.mipmap.checkin_delete
                    OfflineQueue.getInstance().enqueue(deleteRequest)
                    // The row is marked locally with the pending state before the alert opens, so
                    // the list reflects the queued delete.
                    attendanceFragment.deleteRecord(dateRangeHolder, description, args as String?)
                    val intent = AppHelper.createFragmentAlertIntent(attendanceFragment, attendanceFragment.getString(R.string.strActionUnsuccessful))
                    attendanceFragment.launcher.launch(intent, null)
                }
            }

            1 -> {
                // Type 1 queues even when the fragment is detached, its texts read from the
                // application; only the UI updates are guarded.
                val deleteCheckinRequest = ApiRequest2(param)
                deleteCheckinRequest.apiName = "apiUsersAttendanceAttendanceIdDelete"
                val timeSlot = source as TimeSlot
                deleteCheckinRequest.itemId = "" + timeSlot.id
                val checkInFragment = extra as CheckInFragment2
                deleteCheckinRequest.title = MyApplication.getInstance().getString(R.string.strDelete)
                deleteCheckinRequest.message = MyApplication.getInstance().getString(R.string.strCheckInHistory)
                deleteCheckinRequest.iconResId = R.mipmap.checkin_delete
                OfflineQueue.getInstance().enqueue(deleteCheckinRequest)
                if (checkInFragment.getActivity() != null && checkInFragment.isAdded) {
                    checkInFragment.showEditPending(timeSlot, description, args as String?)
                    val intent2 = AppHelper.createFragmentAlertIntent(checkInFragment, checkInFragment.getString(R.string.strActionUnsuccessful))
                    checkInFragment.launcher.launch(intent2, null)
                }
            }

            2 -> {
                // Type 2 queues even when the fragment is detached; only the UI updates are
                // guarded.
                val request = ApiRequest2(param)
                request.apiName = "apiChildrenAttendancePendingDelete"
                request.payload = description
                request.title = args as String?
                request.message = extra as String?
                request.iconResId = R.mipmap.checkin_delete
                OfflineQueue.getInstance().enqueue(request)
                val checkInFragment2 = source as ChildrenCheckInFragment
                if (checkInFragment2.getActivity() != null && checkInFragment2.isAdded) {
                    // The alert is shown for a result with request code 1000, and the list is then
                    // refetched for the current tab.
                    AppHelper.showAlertForResult(checkInFragment2, checkInFragment2.getString(R.string.strActionUnsuccessful), 1000)
                    checkInFragment2.fetchRequests(checkInFragment2.selectedTab)
                }
            }

            else -> {
                val classroomFragment = source as ClassroomFragment
                if (classroomFragment.getActivity() != null && classroomFragment.isAdded) {
                    val checkInRequest = ApiRequest2(param)
                    // The failed check-in is queued as a post to apiChildrenAttendance, with the
                    // whole children list as its payload.
                    checkInRequest.apiName = "apiChildrenAttendance"
                    checkInRequest.payload = extra as ArrayList<*>?
                    checkInRequest.title = description
                    checkInRequest.message = classroomFragment.getString(R.string.strCheckIn)
                    checkInRequest.iconResId = R.mipmap.checkin
                    OfflineQueue.getInstance().enqueue(checkInRequest)
                    AppHelper.showAlert(classroomFragment, classroomFragment.getString(R.string.strActionUnsuccessful))
                }
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (type) {
            0 -> {
                val attendanceFragment = source as AttendanceFragment
                // The binding check is needed because the container is reached through binding!!
                // below.
                if (attendanceFragment.getActivity() != null && attendanceFragment.isAdded && attendanceFragment.binding != null) {
                    // The row removed is the one at selectedIndex, not the holder given to the
                    // constructor, so selectedIndex must still point to it when the response
                    // arrives.
                    val holder = attendanceFragment.findRecord(attendanceFragment.selectedIndex)
                    attendanceFragment.records.remove(holder)
                    val itemView = attendanceFragment.findRowView(attendanceFragment.selectedIndex)
                    (attendanceFragment.binding!!.container as LinearLayout).removeView(itemView)
                    attendanceFragment.rowViews.remove(itemView)
                    // -1 means that no row is selected.
                    attendanceFragment.selectedIndex = -1
                    // Edit icons are re-dimmed for every remaining row: a record with dayCount 2
                    // shows at alpha 0.5, and any other value shows at 1.0.
                    for (view in attendanceFragment.rowViews) {
                        val dateRangeHolder = attendanceFragment.findRecord(view.tag as Int)
                        val editIcon = view.findViewById<ImageView>(R.id.imgEdit)
                        if (dateRangeHolder.dayCount == 2) {
                            editIcon.alpha = 0.5f
                        } else {
                            editIcon.alpha = 1.0f
                        }
                    }
                }
            }

            1 -> {
                val checkInFragment = extra as CheckInFragment2
                if (checkInFragment.getActivity() != null && checkInFragment.isAdded) {
                    // This mirrors type 0, using editingIndex, historyItems and historyViews, and
                    // dims rows whose minutes equal 2.
                    val timeSlot = checkInFragment.findHistoryItem(checkInFragment.editingIndex)
                    checkInFragment.historyItems.remove(timeSlot)
                    val itemView2 = checkInFragment.findHistoryView(checkInFragment.editingIndex)
                    checkInFragment.binding!!.containerThree.removeView(itemView2)
                    checkInFragment.historyViews.remove(itemView2)
                    checkInFragment.editingIndex = -1
                    for (view2 in checkInFragment.historyViews) {
                        val index = view2.tag as Int
                        val timeSlot2 = checkInFragment.findHistoryItem(index)
                        val editIcon2 = view2.findViewById<ImageView>(R.id.imgEdit)
                        if (timeSlot2!!.minutes == 2) {
                            editIcon2.alpha = 0.5f
                        } else {
                            editIcon2.alpha = 1.0f
                        }
                    }
                }
            }

            2 -> {
                val checkInFragment2 = source as ChildrenCheckInFragment
                if (checkInFragment2.getActivity() != null && checkInFragment2.isAdded) {
                    checkInFragment2.fetchRequests(checkInFragment2.selectedTab)
                }
            }

            else -> {
                val classroomFragment = source as ClassroomFragment
                if (classroomFragment.getActivity() != null && classroomFragment.isAdded) {
                    // One timestamp is formatted for the whole batch, so every child gets the same
                    // check-in time, e.g. "9:05:00", since "H" gives no leading zero.
                    val currentTime = DateFormatter.format("H:mm:ss", classroomFragment.currentTime)
                    // Each map locates a child by its block_index and child_index in the adapter,
                    // and child_data is changed in place: checkIn is set and checkOut is cleared.
                    for (map in args as ArrayList<*>) {
                        val dataMap = map as Map<*, *>
                        val blockIndex = dataMap["block_index"] as Int
                        val childDataIndex = dataMap["child_index"] as Int
                        val child = dataMap["child_data"] as MutableMap<String, Any>
                        child["checkIn"] = currentTime
                        child["checkOut"] = ""
                        classroomFragment.classroomAdapter.markCheckedIn(blockIndex, childDataIndex)
                    }
                    // Status counts are recomputed once, after all children are marked.
                    classroomFragment.updateStatusCounts(classroomFragment.classroomAdapter.roomStatus)
                    // The room reloads only when the ntf_check permission is set.
                    if (classroomFragment.mAppGlobal.config.permissions.ntf_check) {
                        classroomFragment.refreshRoom(true)
                    }
                }
            }
        }
    }
}
