package com.brivolin.androidClassroom.fragment

import android.util.Log
import android.widget.RelativeLayout
import app.api.ApiRequest2
import app.api.AppHelper
import app.binding.ItemLayoutBinding
import app.binding.ProfileItemBinding
import jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import offline.OfflineQueue
import java.io.Serializable
import java.util.Collections

/**
 * Each constructor stores its arguments into the same four untyped slots, but in a different
 * order, so the meaning of target, owner and payload depends on mode; onFail and onSuccess cast
 * them back per mode and throw ClassCastException if a mode is paired with the wrong constructor.
 */
class ApiResultCallback2 : ResultCallback {

    val mode: Int
    val target: Any
    val requestTag: String
    val owner: Any
    val payload: Any

    /**
     * Used for modes 4 and 5: target is the fragment, owner the children list sent as the body,
     * payload the child id shown as the queued title.
     */
    constructor(
        fragment: NetworkAwareFragment,
        requestTag: String,
        currentChildren: ArrayList<Map<String, Any>>,
        childId: String,
        mode: Int
    ) {
        this.mode = mode
        target = fragment
        this.requestTag = requestTag
        owner = currentChildren
        payload = childId
    }

    /**
     * Here owner is the fragment and target the request body; the caller must pass a mode whose
     * branches expect that layout, such as 1, 2, 7, 11 or 12.
     */
    constructor(
        fragment: NetworkAwareFragment,
        requestTag: String,
        data: HashMap<String, Any>,
        value: String,
        mode: Int
    ) {
        this.mode = mode
        owner = fragment
        this.requestTag = requestTag
        target = data
        payload = value
    }

    /**
     * Payload holds the fragment and owner the process item, matching modes 6, 9 and 10 where the
     * fragment is read from payload.
     */
    constructor(
        childProcessFragment: ChildProcessFragment,
        processItem: ChildProcessItem,
        tag: String,
        data: HashMap<String, Any>,
        mode: Int
    ) {
        this.mode = mode
        payload = childProcessFragment
        owner = processItem
        requestTag = tag
        target = data
    }

    /**
     * The Serializable data lands in target; mode 8 casts it to Int for the record id, while other
     * modes would cast it to a map.
     */
    constructor(
        childProcessFragment: ChildProcessFragment,
        value: Any,
        tag: String,
        data: Serializable,
        mode: Int
    ) {
        this.mode = mode
        owner = childProcessFragment
        payload = value
        requestTag = tag
        target = data
    }

    /**
     * Mode is fixed at 0 for check-in; payload is the tag later used as the ApiRequest2 key and
     * requestTag is shown as the room text on success.
     */
    constructor(
        checkInFragment: CheckInFragment,
        requestTag: String,
        tag: String,
        data: HashMap<String, Any>
    ) {
        this.mode = 0
        owner = checkInFragment
        this.requestTag = requestTag
        payload = tag
        target = data
    }

    /**
     * Mode 13 falls into the else branches: on failure it only logs, on success it uploads the
     * profile media with owner as the signed URL list.
     */
    constructor(
        childProfileItem: ChildProfileFragment,
        tag: String,
        data: HashMap<String, Any>,
        signedUrls: ArrayList<Map<String, Any>>
    ) {
        this.mode = 13
        payload = childProfileItem
        requestTag = tag
        target = data
        owner = signedUrls
    }

    /**
     * Mode 3 deletes a meal record; target is the row binding removed from the container on
     * success.
     */
    constructor(
        dailyMealFragment: DailyMealFragment,
        binding: ItemLayoutBinding,
        tag: String,
        recordId: String
    ) {
        this.mode = 3
        this.owner = dailyMealFragment
        this.target = binding
        this.requestTag = tag
        this.payload = recordId
    }

    /**
     * Every handled mode queues the failed call in OfflineQueue so it can be sent later, then
     * tells the user the action did not succeed. Modes 0 to 4, 7 and 8 queue even when the
     * fragment is detached, but modes 5, 6 and 9 to 12 queue only while it is attached.
     */
    override fun onFail(errorMessage: String?) {
        val fragment: Any?
        val target = this.target
        val data = this.requestTag
        val owner = this.owner
        when (mode) {
            0 -> {
                // Mode 0 keys the queued request by payload, not requestTag, because requestTag
                // holds the room name here.
                val request = ApiRequest2(payload as String)
                request.endpoint = "apiUsersAttendancePost"
                request.body = target as HashMap<String, Any>?
                val checkInFragment = owner as CheckInFragment
                request.title = checkInFragment.getString(R.string.strUser)
                request.category = checkInFragment.getString(R.string.strCheckIn)
                request.iconRes = R.mipmap.ic_common_checkin
                OfflineQueue.getInstance().add(request)
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    val intent4 = AppHelper.createFragmentAlertIntent(
                        checkInFragment,
                        checkInFragment.getString(R.string.strActionUnsuccessful)
                    )
                    checkInFragment.launcher!!.launch(intent4, null)
                }
            }

            1 -> {
                val request2 = ApiRequest2(data)
                request2.endpoint = "apiDailyactivityActivityV2Post"
                request2.body = target as HashMap<String, Any>?
                val dailyMealFragment = owner as DailyMealFragment
                request2.title = dailyMealFragment.mealTitleView()?.text.toString()
                request2.category = "Meal Post"
                request2.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request2)
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    // Payload must be a ChildProcessItem when this mode is used; the item is
                    // marked done even though the post failed, since it is now queued.
                    val processItem3 = this.payload as ChildProcessItem?
                    processItem3!!.done = true
                    val intent5 = AppHelper.createFragmentAlertIntent(
                        dailyMealFragment,
                        dailyMealFragment.getString(R.string.strActionUnsuccessful)
                    )
                    // Result code 14 lets the alert's result handler tell a failed meal post apart
                    // from a failed update, which uses 15.
                    dailyMealFragment.launcher!!.launch(
                        intent5,
                        ActivityResultHandler(dailyMealFragment, 14)
                    )
                }
            }

            2 -> {
                val request3 = ApiRequest2(data)
                request3.endpoint = "apiDailyactivityActivityV2Put"
                request3.body = target as HashMap<String, Any>?
                request3.recordId = payload as String
                val dailyMealFragment2 = owner as DailyMealFragment
                request3.title = dailyMealFragment2.mealTitleView()?.text.toString()
                request3.category = "Meal Put"
                request3.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request3)
                if (dailyMealFragment2.activity != null && dailyMealFragment2.isAdded) {
                    val intent6 = AppHelper.createFragmentAlertIntent(
                        dailyMealFragment2,
                        dailyMealFragment2.getString(R.string.strActionUnsuccessful)
                    )
                    dailyMealFragment2.launcher!!.launch(
                        intent6,
                        ActivityResultHandler(dailyMealFragment2, 15)
                    )
                }
            }

            3 -> {
                val request2 = ApiRequest2(data)
                request2.endpoint = "apiDailyactivityIdDelete"
                request2.recordId = payload as String
                val dailyMealFragment = owner as DailyMealFragment
                request2.title = dailyMealFragment.mealTitleView()?.text.toString()
                request2.category = "Meal Delete"
                request2.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request2)
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    val intent = AppHelper.createFragmentAlertIntent(
                        dailyMealFragment,
                        dailyMealFragment.getString(R.string.strActionUnsuccessful)
                    )
                    dailyMealFragment.launcher!!.launch(intent, null)
                }
            }

            4 -> {
                val request2 = ApiRequest2(data)
                request2.endpoint = "apiChildrenAttendance"
                request2.body = owner as ArrayList<Map<String, Any>?>?
                request2.title = payload as String
                val checkInRequestsFragment = target as CheckInRequestsFragment
                request2.category = checkInRequestsFragment.getString(R.string.strCheckOut)
                request2.iconRes = R.mipmap.checkout
                OfflineQueue.getInstance().add(request2)
                // Unlike the other branches this alert runs without an attachment check, so
                // getString throws if the fragment is detached.
                AppHelper.showAlertForResult(
                    checkInRequestsFragment,
                    checkInRequestsFragment.getString(R.string.strActionUnsuccessful),
                    1000
                )
                // Requests are refetched even after failure so the list reflects what the server
                // still holds.
                checkInRequestsFragment.fetchRequests(checkInRequestsFragment.selectedTab)
            }

            5 -> {
                fragment = target as ClassroomFragment
                if (fragment.activity != null && fragment.isAdded) {
                    val request4 = ApiRequest2(data)
                    request4.endpoint = "apiChildrenAbsencePost"
                    request4.body = owner as ArrayList<Map<String, Any>?>?
                    request4.title = payload as String
                    request4.category = "Child Absence"
                    request4.iconRes = R.mipmap.tabattend_abbox
                    OfflineQueue.getInstance().add(request4)
                    AppHelper.showAlert(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful)
                    )
                }
            }

            6 -> {
                val request5 = payload as DailyDiaperChangeFragment?
                if (request5!!.activity != null && request5.isAdded && request5.binding != null) {
                    val request4 = ApiRequest2(data)
                    request4.endpoint = "apiDailyactivityDiaperPost"
                    request4.body = target as HashMap<String, Any>?
                    request4.title = request5.binding!!.notesView.text.toString()
                    request4.category = "Diaper Change Post"
                    request4.iconRes = R.mipmap.ic_common_diaper
                    OfflineQueue.getInstance().add(request4)
                    val processItem = owner as ChildProcessItem
                    processItem.done = true
                    // Each fragment type uses its own request code (1009 here, 1005 supplies, 1007
                    // toilet) so its alert result can be routed.
                    AppHelper.showAlertForResult(
                        request5,
                        request5.getString(R.string.strActionUnsuccessful),
                        1009
                    )
                }
            }

            7 -> {
                val request6 = ApiRequest2(data)
                request6.endpoint = "apiDailyactivityDrinkActivityPost"
                request6.body = target as HashMap<String, Any>?
                val drinkActivityFragment = owner as DrinkActivityFragment
                request6.title = drinkActivityFragment.childNameView!!.text.toString()
                request6.category = "Drink Post"
                request6.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request6)
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    val processItem2 = payload as ChildProcessItem?
                    processItem2!!.done = true
                    AppHelper.showAlertForResult(
                        drinkActivityFragment,
                        drinkActivityFragment.getString(R.string.strActionUnsuccessful),
                        1004
                    )
                }
            }

            8 -> {
                val request7 = ApiRequest2(data)
                request7.endpoint = "apiDailyactivityIdDelete"
                // The record id is built from an Int stored in target, e.g. 42 becomes "42".
                request7.recordId = "" + (target as Int)
                val drinkActivityFragment = owner as DrinkActivityFragment
                request7.title = drinkActivityFragment.childNameView!!.text.toString()
                request7.category = "Drink Delete"
                request7.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request7)
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    AppHelper.showAlertForResult(
                        drinkActivityFragment,
                        drinkActivityFragment.getString(R.string.strActionUnsuccessful),
                        1002
                    )
                }
            }

            9 -> {
                val request8 = payload as DailySuppliesFragment?
                if (request8!!.activity != null && request8.isAdded && request8.binding != null) {
                    val request7 = ApiRequest2(data)
                    request7.endpoint = "apiDailyactivityActivityPost"
                    request7.body = target as HashMap<String, Any>?
                    request7.title = request8.binding!!.suppliesView.text.toString()
                    request7.category = "Supplies Post"
                    request7.iconRes = R.mipmap.ic_common_supplies
                    OfflineQueue.getInstance().add(request7)
                    val processItem = owner as ChildProcessItem
                    processItem.done = true
                    AppHelper.showAlertForResult(
                        request8,
                        request8.getString(R.string.strActionUnsuccessful),
                        1005
                    )
                }
            }

            10 -> {
                val request9 = payload as ToiletTrainingFragment?
                if (request9!!.activity != null && request9.isAdded && request9.binding != null) {
                    val request7 = ApiRequest2(data)
                    request7.endpoint = "apiDailyactivityActivityPost"
                    request7.body = target as HashMap<String, Any>?
                    request7.title = request9.binding!!.notesView.text.toString()
                    request7.category = "Toilet Post"
                    request7.iconRes = R.mipmap.ic_common_toilet
                    OfflineQueue.getInstance().add(request7)
                    val processItem = owner as ChildProcessItem
                    processItem.done = true
                    AppHelper.showAlertForResult(
                        request9,
                        request9.getString(R.string.strActionUnsuccessful),
                        1007
                    )
                }
            }

            11 -> {
                fragment = owner as MedicationAddFragment
                if (fragment.activity != null && fragment.isAdded) {
                    val request8 = ApiRequest2(data)
                    request8.endpoint = "apiMedicationsEntryPost"
                    request8.body = target as HashMap<String, Any>?
                    request8.title = payload as String
                    request8.category = fragment.getString(R.string.strMedications)
                    request8.iconRes = R.mipmap.ic_common_health
                    OfflineQueue.getInstance().add(request8)
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1001
                    )
                }
            }

            12 -> {
                fragment = owner as MessageFragment
                if (fragment.activity != null && fragment.isAdded) {
                    val request9 = ApiRequest2(data)
                    request9.endpoint = "apiMessagesApprovalMessageidPost"
                    request9.body = target as HashMap<String, Any>?
                    request9.recordId = payload as String
                    // Approval posts carry no display title; the message id travels as recordId.
                    request9.title = ""
                    request9.category = "Approval message"
                    request9.iconRes = R.mipmap.ic_menu_messages
                    OfflineQueue.getInstance().add(request9)
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1004
                    )
                }
            }

            else -> {
                // Mode 13 has no offline retry; a signed URL failure is only logged.
                Log.d("z5", "Signed url fail")
            }
        }
    }

    /**
     * Most modes update the UI only while the fragment is attached, since callbacks can arrive
     * after it is removed. The result is cast per mode but mostly unused.
     */
    override fun onSuccess(result: Any?) {
        val str2 = this.requestTag
        val target = this.target
        val obj = this.payload
        val obj2 = this.owner
        when (mode) {
            0 -> {
                val map = result as Map<String, Any?>?
                val checkInFragment = obj2 as CheckInFragment
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    checkInFragment.checkedInRoomText.text = str2
                    checkInFragment.mainActivity?.loadMetadata()
                    checkInFragment.updateCheckInStatus(true)
                }
            }

            1 -> {
                val map2 = result as Map<String, Any?>?
                val dailyMealFragment = obj2 as DailyMealFragment
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    (obj as ChildProcessItem).done = true
                    // A reload error is swallowed so that submitting is still reset and the form
                    // stays usable.
                    try {
                        dailyMealFragment.reload()
                    } catch (ignored: Exception) {
                    }
                    dailyMealFragment.inputView()?.text = ""
                    dailyMealFragment.hideKeyboard()
                    if (dailyMealFragment.binding != null && dailyMealFragment.binding!!.rootView != null) {
                        dailyMealFragment.binding!!.rootView!!
                            .post(ScrollRunnable(dailyMealFragment, 3))
                    }
                    dailyMealFragment.submitting = false
                }
            }

            2 -> {
                val map3 = result as Map<String, Any?>?
                val dailyMealFragment2 = obj2 as DailyMealFragment
                // Mode 2 resets submitting and pops without checking attachment.
                dailyMealFragment2.submitting = false
                dailyMealFragment2.mainActivity?.dismissKeyboardAndPop()
            }

            3 -> {
                val num = result as Int?
                val container =
                    (obj2 as DailyMealFragment).itemContainer()
                // The container may be null once the view is destroyed; the row is then left
                // alone.
                if (container != null) {
                    container.removeView((target as ItemLayoutBinding).mainLayout)
                }
            }

            4 -> {
                val map4 = result as Map<String, Any?>?
                val targetFragment = target as CheckInRequestsFragment
                if (targetFragment.activity != null && targetFragment.isAdded) {
                    targetFragment.fetchRequests(targetFragment.selectedTab)
                }
            }

            5 -> {
                val map5 = result as Map<String, Any?>?
                val classroomFragment = target as ClassroomFragment
                if (classroomFragment.activity != null && classroomFragment.isAdded) {
                    classroomFragment.reloadClassroomData(true)
                }
            }

            6 -> {
                val map6 = result as Map<String, Any?>?
                val request2 = obj as DailyDiaperChangeFragment?
                if (request2!!.activity != null && request2.isAdded) {
                    (obj2 as ChildProcessItem).done = true
                    try {
                        request2.reload()
                    } catch (ignored: Exception) {
                    }
                    request2.submitting = false
                }
            }

            7 -> {
                val map7 = result as Map<String, Any?>?
                val drinkActivityFragment = obj2 as DrinkActivityFragment
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    (obj as ChildProcessItem).done = true
                    try {
                        drinkActivityFragment.reload()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    drinkActivityFragment.isSaving = false
                }
            }

            8 -> {
                val num3 = result as Int?
                val drinkActivityFragment2 = obj2 as DrinkActivityFragment
                if (drinkActivityFragment2.activity != null && drinkActivityFragment2.isAdded) {
                    drinkActivityFragment2.historyContainer
                        .removeView((obj as ProfileItemBinding).relativeRoot as RelativeLayout)
                }
            }

            9 -> {
                val map8 = result as Map<String, Any?>?
                val request6 = obj as DailySuppliesFragment?
                if (request6!!.activity != null && request6.isAdded) {
                    (obj2 as ChildProcessItem).done = true
                    try {
                        request6.reload()
                    } catch (ignored: Exception) {
                    }
                    request6.submitting = false
                }
            }

            10 -> {
                val map9 = result as Map<String, Any?>?
                val request7 = obj as ToiletTrainingFragment?
                if (request7!!.activity != null && request7.isAdded) {
                    (obj2 as ChildProcessItem).done = true
                    try {
                        request7.reload()
                    } catch (ignored: Exception) {
                    }
                    request7.submitting = false
                }
            }

            11 -> {
                val map10 = result as Map<String, Any?>?
                val medicationAddFragment = obj2 as MedicationAddFragment
                if (medicationAddFragment.activity != null && medicationAddFragment.isAdded) {
                    medicationAddFragment.awaitingResult = false
                    if (medicationAddFragment.mainActivity != null) {
                        medicationAddFragment.mainActivity!!.dismissKeyboardAndPop()
                    }
                }
            }

            12 -> {
                val map11 = result as Map<String, Any?>?
                val messageFragment = obj2 as MessageFragment
                if (messageFragment.activity != null && messageFragment.isAdded) {
                    // Only states 4 and 5 change approval_status; any other state returns the
                    // message unchanged.
                    when (messageFragment.approvalState) {
                        4 -> {
                            messageFragment.message.put("approval_status", "APPROVED")
                        }

                        5 -> {
                            messageFragment.message.put("approval_status", "DENIED")
                        }
                    }
                    messageFragment.returnResult(false)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val signedUrls = result as List<Any?>?
                val childProfileItem = obj as ChildProfileFragment?
                if (childProfileItem!!.activity != null && childProfileItem.isAdded) {
                    Log.d("z5", "Signed url call")
                    val profileMedia = childProfileItem.profileMedia
                    if (profileMedia != null && childProfileItem.mAppGlobal.currentUser() != null) {
                        val userUuid =
                            childProfileItem.mAppGlobal.currentUser().uid
                        val userClient =
                            childProfileItem.mAppGlobal.currentUser().client_id
                        // An existing media URL is kept; the first signed URL is used only when
                        // none is set and the list is non-empty.
                        if (!profileMedia.hasUrl() && signedUrls != null && !signedUrls.isEmpty()) {
                            profileMedia.setUrl(signedUrls[0] as String?)
                        }
                        profileMedia.setMimeType("image/jpeg")
                        profileMedia.setRequestTag(str2)
                        val singletonList = Collections.singletonList(profileMedia)
                        val objectName = profileMedia.objectName
                        // The literal 2 and the bucket name are passed through to the upload queue
                        // unchanged; owner is reused as the signed URL list.
                        AppHelper.queueMediaUploads(
                            singletonList, "com-example-profiles", userClient, userUuid,
                            2, target as HashMap<String, Any>?, null,
                            obj2 as ArrayList<Map<String, Any>?>?, objectName
                        )
                    }
                }
            }
        }
    }
}
