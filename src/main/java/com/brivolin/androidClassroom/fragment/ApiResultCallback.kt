package com.brivolin.androidClassroom.fragment

import app.list.TaskRunnable
import android.text.format.DateUtils
import android.widget.EditText
import app.api.ApiRequest2
import app.api.AppHelper
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse
import com.brivolin.droidsdk.model.NTFRoomResponseChild
import app.classroom.jobs.ResultCallback
import app.api.OfflineQueue
import go.MapUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Handles API results for several fragments; kind selects which fragment is updated.
class ApiResultCallback(
    private val fragment: BaseFragment,
    private val roomId: String,
    private val kind: Int
) : ResultCallback {

    /**
     * The cast in each branch must match kind; a mismatched fragment throws ClassCastException at
     * runtime.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            0 -> {
                (fragment as CheckInFragment2).apply {
                    checkedInRoomText.text = this@ApiResultCallback.roomId
                    mainActivity?.loadMetadata()
                }
            }
            1 -> {
                (fragment as ClassroomFragment).apply {
                    // Skips all UI work when the fragment is detached, including hiding the
                    // overlay and stopping the refresh.
                    if (activity == null || !isAdded) return@apply
                    val classroomList = o as ArrayList<NTFRoomResponseChild>?
                    if (classroomList != null) {
                        val removeIds: ArrayList<Any> = ArrayList()
                        for (child in classroomList) {
                            // Pattern "H:mm:ss" accepts single-digit hours, e.g. "2024-05-01
                            // 9:05:00".
                            val simpleDateFormat =
                                SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.getDefault())
                            var ntfDate: Date?
                            val nowDate = Date()
                            // An unparseable lastNTF yields null here; a null lastNTF is passed to
                            // parse as is.
                            ntfDate = try {
                                simpleDateFormat.parse(child.lastNTF)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }

                            // Falling back to now makes a bad or missing timestamp count as today,
                            // so such a child is kept if in this room.
                            if (ntfDate == null) {
                                ntfDate = nowDate
                            }
                            val isToday = DateUtils.isToday(ntfDate!!.time)
                            // A child stays only if it is in this room and its last check-in is
                            // today; every other cid goes to removeIds.
                            if (child.roomId == this@ApiResultCallback.roomId && isToday) {
                                continue
                            }
                            removeIds.add(child.cid)
                        }
                        val adapter = classroomAdapter
                        // The adapter update is posted to the parent UI thread rather than applied
                        // here.
                        val updateTask = TaskRunnable(adapter, removeIds, classroomList, 0)
                        (adapter.hostFragment as BaseFragment).runOnParentUiThread(updateTask)
                    }
                    mainActivity?.hideOverlay()
                    binding.refreshLayout.f()
                }
            }
            2 -> {
                (fragment as ChildrenIdsFragment).apply {
                    if (activity == null || !isAdded) return@apply
                    val childProfileResponse = o as ChildProfileResponse?
                    children.add(ChildShortInfo.fromProfile(this@ApiResultCallback.roomId, childProfileResponse))
                    showCurrentChild()
                }
            }
            3 -> {
                (fragment as ChildReceiverFragment).apply {
                    if (activity == null || !isAdded) return@apply
                    // Each member is expected to be a Map; a non-Map element throws
                    // ClassCastException.
                    val memberList = o as List<*>
                    this.recipients = ArrayList()
                    for (i in memberList.indices) {
                        val member = memberList[i] as Map<*, *>
                        // In this branch roomId holds the current user's id, so the user is left
                        // out of their own recipient list.
                        val currentUserId = this@ApiResultCallback.roomId
                        val userId = MapUtils.getStringValue(member, "userId", "")
                        if (currentUserId == userId) continue
                        recipients.add(member)
                    }
                    // The picker opens only when someone other than the current user remains.
                    if (recipients?.isEmpty() == false) {
                        showRecipientPicker()
                    }
                }
            }
            else -> {
                (fragment as NotesFragment).apply {
                    AppHelper.showAlertForResult(
                        this,
                        getString(R.string.strNotesavedsuccessfully),
                        1001
                    )
                }
            }
        }
    }

    override fun onFail(errorMessage: String?) {
        when (kind) {
            0 -> {
                (fragment as CheckInFragment2).apply {
                    launcher.a(AppHelper.createFragmentErrorIntent(this, errorMessage), null)
                }
            }
            1 -> {
                (fragment as ClassroomFragment).apply {
                    mainActivity?.hideOverlay()
                    binding.refreshLayout.f()
                }
            }
            2 -> {
                (fragment as ChildrenIdsFragment).apply {
                    AppHelper.showErrorAlert(this, errorMessage, 1000)
                }
            }
            3 -> {
                (fragment as ChildReceiverFragment).apply {
                    AppHelper.showErrorAlert(this, errorMessage, 1001)

                }
            }
            else -> {
                (fragment as NotesFragment).apply {
                    // On failure the note is queued offline for a later retry, and the user still
                    // sees the unsuccessful alert.
                    if (activity != null && isAdded && binding != null) {
                        val apiRequest2 = ApiRequest2(this@ApiResultCallback.roomId).apply {
                            endpoint = "apiChildrenNoteChildIdPost"
                            // The text is read at failure time, so edits made after the original
                            // request are what gets queued.
                            body = (binding!!.noteInput as EditText).text.toString()
                            targetId = childId
                            title = getString(R.string.strNotes)
                            action = "Update"
                            iconRes = R.mipmap.ic_common_notes
                        }
                        OfflineQueue.getInstance().enqueue(apiRequest2)
                        AppHelper.showAlertForResult(
                            this,
                            getString(R.string.strActionUnsuccessful),
                            1001
                        )
                    }
                }
            }
        }
    }
}
