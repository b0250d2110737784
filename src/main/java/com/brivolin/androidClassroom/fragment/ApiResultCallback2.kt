/*
 * Reports the outcome of one network call back to the screen that started it, switching on a
 * numeric mode to decide how the three untyped fields are cast. On failure, onFail builds an
 * ApiRequest2 for the matching endpoint from the stored body or record id, adds it to OfflineQueue
 * for a later retry, and shows an "action unsuccessful" alert. On success, onSuccess marks the
 * child's process item done, clears the fragment's submitting flag, and refreshes, pops or edits
 * the screen. The constructor used must store the types the chosen mode casts to, or a
 * ClassCastException follows.
 */
package com.brivolin.androidClassroom.fragment

import android.util.Log
import android.widget.RelativeLayout
import app.api.ApiRequest2
import app.api.AppHelper
import app.binding.ItemLayoutBinding
import app.binding.ProfileItemBinding
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import app.api.OfflineQueue
import java.io.Serializable
import java.util.Collections

class ApiResultCallback2 : ResultCallback {

    /**
     * Only modes 1, 2, 3, 6, 9, 10, 11 and 12 have branches; any other value makes both callbacks
     * do nothing.
     */
    val mode: Int
    /**
     * Holds the request body map for the post and put modes, or the ItemLayoutBinding of the row
     * to remove in mode 3.
     */
    val target: Any
    /**
     * Passed to the ApiRequest2 constructor whenever onFail queues a retry.
     */
    val requestTag: String
    /**
     * A fragment in most modes, but in modes 6, 9 and 10 the ChildProcessItem to mark done.
     */
    val owner: Any
    /**
     * A String (record id, or title in mode 11), a ChildProcessItem in mode 1, or the fragment
     * itself in modes 6, 9 and 10.
     */
    val payload: Any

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
     * Stores the fragment in payload and the process item in owner, the layout that modes 6, 9 and
     * 10 cast to.
     */
    constructor(
        childProcessFragment: ChildPagerBaseFragment,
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
     * Same layout as the first constructor, but payload may be any object, such as the
     * ChildProcessItem that mode 1 reads.
     */
    constructor(
        childProcessFragment: ChildPagerBaseFragment,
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
     * Always mode 3: deleting the meal record recordId and, on success, removing its row view.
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
     * Each branch follows one pattern: build a request with requestTag and an endpoint name,
     * attach the body and/or extraId, label it with title, subtitle and icon for the queue,
     * enqueue it, then alert only if the fragment is still attached.
     */
    override fun onFail(errorMessage: String?) {
        val fragment: Any?
        val target = this.target
        val data = this.requestTag
        val owner = this.owner
        when (mode) {
            1 -> {
                val request2 = ApiRequest2(data)
                request2.endpoint = "apiDailyactivityActivityV2Post"
                request2.body = target as HashMap<String, Any>?
                val dailyMealFragment = owner as DailyMealFragment
                request2.title = dailyMealFragment.getTitleView()?.text.toString()
                request2.subtitle = "Meal Post"
                request2.iconRes = R.mipmap.ic_common_food
                // In modes 1 to 3 the retry is queued before the attachment check, so it is queued
                // even when the fragment has left its activity.
                OfflineQueue.getInstance().add(request2)
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    // The item is marked done even though the call failed, since the request now
                    // waits in the offline queue.
                    val processItem3 = this.payload as ChildProcessItem?
                    processItem3!!.done = true
                    val intent5 = AppHelper.createFragmentAlertIntent(
                        dailyMealFragment,
                        dailyMealFragment.getString(R.string.strActionUnsuccessful)
                    )
                    // Throws if launcher is null; the alert's result goes to ActivityResultHandler
                    // with code 14 (15 for the put in mode 2).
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
                request3.extraId = payload as String
                val dailyMealFragment2 = owner as DailyMealFragment
                request3.title = dailyMealFragment2.getTitleView()?.text.toString()
                request3.subtitle = "Meal Put"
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
                request2.extraId = payload as String
                val dailyMealFragment = owner as DailyMealFragment
                request2.title = dailyMealFragment.getTitleView()?.text.toString()
                request2.subtitle = "Meal Delete"
                request2.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request2)
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    val intent = AppHelper.createFragmentAlertIntent(
                        dailyMealFragment,
                        dailyMealFragment.getString(R.string.strActionUnsuccessful)
                    )
                    // The delete alert is launched without a result handler.
                    dailyMealFragment.launcher!!.launch(intent, null)
                }
            }

            // Here the fragment comes from payload; the `!!` throws if it is null.
            6 -> {
                val request5 = payload as DailyDiaperChangeFragment?
                if (request5!!.activity != null && request5.isAdded && request5.binding != null) {
                    val request4 = ApiRequest2(data)
                    request4.endpoint = "apiDailyactivityDiaperPost"
                    request4.body = target as HashMap<String, Any>?
                    request4.title = request5.binding!!.detailText2.text.toString()
                    request4.subtitle = "Diaper Change Post"
                    request4.iconRes = R.mipmap.ic_common_diaper
                    OfflineQueue.getInstance().add(request4)
                    val processItem = owner as ChildProcessItem
                    processItem.done = true
                    // Each branch passes its own request code (1009 here, 1005, 1007, 1001 and
                    // 1004 below) so the alert's result can be told apart.
                    AppHelper.showAlertForResult(
                        request5,
                        request5.getString(R.string.strActionUnsuccessful),
                        1009
                    )
                }
            }

            9 -> {
                val request8 = payload as DailySuppliesFragment?
                if (request8!!.activity != null && request8.isAdded && request8.binding != null) {
                    val request7 = ApiRequest2(data)
                    request7.endpoint = "apiDailyactivityActivityPost"
                    request7.body = target as HashMap<String, Any>?
                    request7.title = request8.binding!!.tChildNameData.text.toString()
                    request7.subtitle = "Supplies Post"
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
                    request7.title = request9.binding!!.tChildNameData.text.toString()
                    request7.subtitle = "Toilet Post"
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
                    request8.subtitle = fragment.getString(R.string.strMedications)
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
                    request9.extraId = payload as String
                    // Approval requests get an empty title; only the subtitle and icon identify
                    // them in the queue.
                    request9.title = ""
                    request9.subtitle = "Approval message"
                    request9.iconRes = R.mipmap.ic_menu_messages
                    OfflineQueue.getInstance().add(request9)
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1004
                    )
                }
            }

        }
    }

    /**
     * Marks work as finished on the originating screen; the result is cast to a Map (an Int in
     * mode 3), so any other non-null type throws.
     */
    override fun onSuccess(result: Any?) {
        val str2 = this.requestTag
        val target = this.target
        val obj = this.payload
        val obj2 = this.owner
        when (mode) {
            1 -> {
                val map2 = result as Map<String, Any?>?
                val dailyMealFragment = obj2 as DailyMealFragment
                if (dailyMealFragment.activity != null && dailyMealFragment.isAdded) {
                    (obj as ChildProcessItem).done = true
                    // Failures while reselecting the child are swallowed so the form still gets
                    // cleared and unlocked.
                    try {
                        dailyMealFragment.reselectChild()
                    } catch (ignored: Exception) {
                    }
                    dailyMealFragment.getNotesView()?.text = ""
                    dailyMealFragment.hideKeyboard()
                    // The scroll is posted to the root view's queue so it runs after the current
                    // layout changes are applied.
                    if (dailyMealFragment.binding != null && dailyMealFragment.binding!!.rootView != null) {
                        dailyMealFragment.binding!!.rootView!!
                            .post(ScrollRunnable(dailyMealFragment, 3))
                    }
                    // Cleared last, so the form is not resubmitted while it is still being reset.
                    dailyMealFragment.isSubmitting = false
                }
            }

            2 -> {
                val map3 = result as Map<String, Any?>?
                val dailyMealFragment2 = obj2 as DailyMealFragment
                // Mode 2 checks for no attachment before clearing the flag and popping the screen.
                dailyMealFragment2.isSubmitting = false
                dailyMealFragment2.mainActivity?.dismissKeyboardAndPop()
            }

            3 -> {
                val num = result as Int?
                val container =
                    (obj2 as DailyMealFragment).listContainer
                // If the list container is gone, the deleted row is simply left alone.
                if (container != null) {
                    // target must be the binding given to the mode-3 constructor; its mainLayout
                    // is the row removed.
                    container.removeView((target as ItemLayoutBinding).mainLayout)
                }
            }

            6 -> {
                val map6 = result as Map<String, Any?>?
                val request2 = obj as DailyDiaperChangeFragment?
                if (request2!!.activity != null && request2.isAdded) {
                    (obj2 as ChildProcessItem).done = true
                    try {
                        request2.reselectChild()
                    } catch (ignored: Exception) {
                    }
                    // Resets the flag so the diaper form can submit again; modes 9 and 10 below do
                    // the same for their fragments.
                    request2.submitting = false
                }
            }

            9 -> {
                val map8 = result as Map<String, Any?>?
                val request6 = obj as DailySuppliesFragment?
                if (request6!!.activity != null && request6.isAdded) {
                    (obj2 as ChildProcessItem).done = true
                    try {
                        request6.reselectChild()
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
                        request7.reselectChild()
                    } catch (ignored: Exception) {
                    }
                    request7.submitting = false
                }
            }

            11 -> {
                val map10 = result as Map<String, Any?>?
                val medicationAddFragment = obj2 as MedicationAddFragment
                if (medicationAddFragment.activity != null && medicationAddFragment.isAdded) {
                    // Clears the waiting flag before popping, so the fragment is not left waiting
                    // on a finished request.
                    medicationAddFragment.awaitingResult = false
                    medicationAddFragment.dismissKeyboardAndPop()
                }
            }

            12 -> {
                val map11 = result as Map<String, Any?>?
                val messageFragment = obj2 as MessageFragment
                if (messageFragment.activity != null && messageFragment.isAdded) {
                    // Only approval states 4 and 5 update the stored message; any other state
                    // returns it unchanged.
                    when (messageFragment.approvalState) {
                        4 -> {
                            messageFragment.message.put("approval_status", "APPROVED")
                        }

                        5 -> {
                            messageFragment.message.put("approval_status", "DENIED")
                        }
                    }
                    // Runs for every state, including those that left approval_status as it was.
                    messageFragment.returnResult(false)
                }
            }

        }
    }
}
