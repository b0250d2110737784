package com.brivolin.androidClassroom.fragment

import android.util.Log
import app.api.ApiRequest2
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.TextAlertPopup
import offline.OfflineQueue
import java.util.Collections

/**
 * ResultCallback shared by API calls of several fragments.
 * [callbackType] selects the fragment and action; what the other slots hold depends on it.
 */
class ApiResponseCallback : ResultCallback {
    /**
     * The meaning of owner, actionType and requestParams depends on callbackType and on which
     * constructor set them; every cast below relies on that pairing.
     */
    val callbackType: Int
    val owner: Any?
    val actionType: Any?
    val requestParams: Any?

    // Types 1 and 5: the fragment goes to requestParams, the two strings to actionType and owner
    constructor(fragment: NetworkAwareFragment?, actionType: String?, value: String?, callbackType: Int) {
        // Types 1 and 5 store the fragment in requestParams and the string value in owner, so
        // their branches read the slots swapped against types 0 and 2 to 4.
        this.callbackType = callbackType
        requestParams = fragment
        this.actionType = actionType
        owner = value
    }

    // Types 0, 2, 3 and 4: fragment, queued request id and request parameters
    constructor(fragment: NetworkAwareFragment?, actionType: String?, params: HashMap<String, Any?>?, callbackType: Int) {
        this.callbackType = callbackType
        owner = fragment
        this.actionType = actionType
        requestParams = params
    }

    // Types 6 and 7: the fragment goes to actionType, the upload ids to owner
    constructor(fragment: NetworkAwareFragment?, uploadIds: ArrayList<Int?>?, postParams: HashMap<String, Any?>?, callbackType: Int) {
        // Types 6 and 7 keep the fragment in actionType, and onSuccess copies owner into a new
        // list before queuing uploads.
        this.callbackType = callbackType
        actionType = fragment
        owner = uploadIds
        requestParams = postParams
    }

    // ── Type 8: MedicationFormFragment default ──
    constructor(fragment: MedicationFormFragment?, params: HashMap<String, Any?>?, actionType: String?) {
        // This constructor always sets type 8, which reaches the else branches of onFail and
        // onSuccess.
        callbackType = 8
        owner = fragment
        requestParams = params
        this.actionType = actionType
    }

    /**
     * Each failing request type is rebuilt as an ApiRequest2 under its own endpoint and put on the
     * offline queue, so the call is retried later rather than lost; types 1, 6 and 7 queue
     * nothing.
     */
    override fun onFail(errorMessage: String?) {
        when (callbackType) {
            0 -> {
                val f = owner as CheckInFragment?
                val qdata = ApiRequest2(actionType as String?)
                qdata.endpoint = "apiUsersAttendancePost"
                qdata.params = requestParams as HashMap<String, Any?>?
                qdata.title = f!!.getString(R.string.strUser)
                qdata.subtitle = f.getString(R.string.strCheckOut)
                qdata.iconRes = R.mipmap.ic_common_checkout
                OfflineQueue.instance().enqueue(qdata)
                // Type 0 enqueues before showing the alert, so the request is queued even if
                // launching the alert fails.
                val intent = AppHelper.createFragmentAlertIntent(
                    f,
                    f.getString(R.string.strActionUnsuccessful)
                )
                f.launcher!!.launch(intent, null)
            }

            1 -> {
                val c = requestParams as ClassroomFragment?
                if (c!!.activity != null && c.isAdded) {
                    val intent = TextAlertPopup.createStyledAlertIntent(
                        c.activity!!,
                        "Name-to-Face Check Incomplete",
                        "A network error occurred",
                        R.mipmap.ntf_icon
                    )
                    c.launcher.launch(intent, null)
                }
            }

            2 -> {
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityActivityV2Post"
                request.params = requestParams as HashMap<String, Any?>?
                val d = owner as DailyMealFragment?
                val mealLabel = d!!.findMealTextView()
                // A null meal label gives the title "null", because toString is called on the null
                // text.
                request.title = mealLabel?.text.toString()
                request.subtitle = "Meal Post"
                request.iconRes = R.mipmap.ic_common_food
                OfflineQueue.instance().enqueue(request)
                // The request is queued whether or not the fragment is attached; only the alert
                // waits for attachment.
                if (d.activity != null && d.isAdded) {
                    val failIntent = AppHelper.createFragmentAlertIntent(
                        d,
                        d.getString(R.string.strActionUnsuccessful)
                    )
                    d.launcher.launch(failIntent, ActivityResultHandler(d, 16))
                }
            }

            3 -> {
                val f3 = owner as BabyBulletinFragment?
                if (f3!!.activity != null && f3.isAdded) {
                    val request = ApiRequest2(actionType as String?)
                    request.endpoint = "apiDailyactivityBulletinPost"
                    request.params = requestParams as HashMap<String, Any?>?
                    request.title = f3.childName.text.toString()
                    request.subtitle = "Baby Bulletin Post"
                    request.iconRes = R.mipmap.ic_common_babybulletin
                    OfflineQueue.instance().enqueue(request)
                    AppHelper.showAlertForResult(
                        f3,
                        f3.getString(R.string.strActionUnsuccessful),
                        1001
                    )
                }
            }

            4 -> {
                val f4 = owner as NapFragment?
                if (f4!!.activity != null && f4.isAdded && f4.binding != null) {
                    val request = ApiRequest2(actionType as String?)
                    request.endpoint = "apiDailyactivityIdPut"
                    request.params = requestParams as HashMap<String, Any?>?
                    request.pathId = f4.napId
                    request.title = f4.binding!!.napTimeText.text.toString()
                    request.subtitle = "Naps put"
                    request.iconRes = R.mipmap.ic_common_nap
                    OfflineQueue.instance().enqueue(request)
                    AppHelper.showAlertForResult(
                        f4,
                        f4.getString(R.string.strActionUnsuccessful),
                        1002
                    )
                }
            }

            5 -> {
                val visualConcernId = owner as String?
                val healthCheckFragment = requestParams as HealthCheckDetailsFragment?
                val deleteRequest = ApiRequest2(actionType as String?)
                deleteRequest.endpoint = "apiVisualconcernsVisualConcernIdDelete"
                // The visual concern id from owner becomes the path id of the queued delete.
                deleteRequest.pathId = visualConcernId
                deleteRequest.title = healthCheckFragment!!.profileData.displayName()
                deleteRequest.subtitle = healthCheckFragment.getString(R.string.strHealthCheck) +
                        " " + healthCheckFragment.getString(R.string.strDelete)
                deleteRequest.iconRes = R.mipmap.ic_menu_quickphoto
                OfflineQueue.instance().enqueue(deleteRequest)
                AppHelper.showAlertForResult(
                    healthCheckFragment,
                    healthCheckFragment.getString(R.string.strActionUnsuccessful),
                    1207
                )
            }

            6 -> {
                Log.d("s4", "Signed url fail")
                val f6 = actionType as MaintenanceDetailFragment?
                f6!!.isCapturing = false
            }

            7 -> {
                Log.d("t5", "Signed url fail")
                val f7 = actionType as MaintenanceNewFragment?
                f7!!.photoPending = false
            }

            else -> {
                // Any callbackType other than 0 to 7 lands here and is treated as a
                // MedicationFormFragment.
                val f8 = owner as MedicationFormFragment?
                val errorLabel = f8!!.getString(R.string.strActionUnsuccessful)
                f8.queueSubmission(
                    null,
                    requestParams as HashMap<String, Any?>?,
                    actionType as String?,
                    errorLabel
                )
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (callbackType) {
            0 -> {
                val f0 = owner as CheckInFragment?
                f0!!.logout()
            }

            1 -> {
                val completedBy = actionType as String?
                val completedAt = owner as String?
                val c1 = requestParams as ClassroomFragment?
                if (c1!!.activity != null && c1.isAdded) {
                    val intent = TextAlertPopup.createStyledAlertIntent(
                        c1.activity!!,
                        "Name-to-Face Check Complete",
                        "Name-To-Face check completed by " + completedBy + " at " + completedAt + ".",
                        R.mipmap.ntf_icon
                    )
                    c1.launcher.launch(intent, null)
                    // The refresh spinner and adapter loading state are cleared only while the
                    // fragment is attached.
                    c1.binding.swipeRefresh.isRefreshing = false
                    c1.classroomAdapter.setLoading(false)
                    c1.classroomAdapter.refresh()
                    c1.showDefaultMenu()
                    c1.refreshRoom(true)
                }
            }

            2 -> {
                val d = owner as DailyMealFragment?
                if (d!!.activity != null && d.isAdded) {
                    d.onMealSaved()
                }
            }

            3 -> {
                val f3 = owner as BabyBulletinFragment?
                if (f3!!.activity != null && f3.isAdded) {
                    f3.awaitingResult = false
                    if (f3.mainActivity != null) f3.mainActivity!!.dismissKeyboardAndPop()
                }
            }

            4 -> {
                val f4 = owner as NapFragment?
                if (f4!!.activity != null && f4.isAdded) {
                    f4.waitingResult = false
                    if (f4.mainActivity != null) f4.mainActivity!!.dismissKeyboardAndPop()
                }
            }

            5 -> {
                val f5 = requestParams as HealthCheckDetailsFragment?
                if (f5!!.mainActivity != null) f5.mainActivity!!.dismissKeyboardAndPop()
            }

            6 -> {
                val urlList6 = result as List<*>?
                val f6 = actionType as MaintenanceDetailFragment?
                if (f6!!.activity != null && f6.isAdded) {
                    Log.d("s4", "Signed url call")
                    val appUser6 = f6.mAppGlobal.currentUser
                    val media6 = f6.media
                    // Without media or a current user, nothing is uploaded and no alert is shown.
                    if (media6 != null && appUser6 != null) {
                        val uid = appUser6.uid
                        val clientId = appUser6.client_id
                        // A signed URL is applied only to new media and only when the list has an
                        // entry; only its first element is used.
                        if (!media6.existingMedia && urlList6 != null && !urlList6.isEmpty()) {
                            f6.media!!.setSignedURL(urlList6[0] as String?)
                        }
                        // The upload ids are copied, so the queued upload holds its own list
                        // rather than the one in owner.
                        val listCopy = ArrayList(owner as ArrayList<Any?>?)
                        val mediaList = Collections.singletonList(f6.media)
                        val s32 = f6.media!!.uploadName
                        // Type 6 queues its upload with mode 2 and type 7 with mode 1; the two
                        // branches differ in nothing else besides the fragment type and the alert
                        // code.
                        AppHelper.queueMediaUploads(
                            mediaList,
                            "com-example-maintenance",
                            clientId,
                            uid,
                            2,
                            requestParams as HashMap<String, Any?>?,
                            null,
                            listCopy,
                            s32
                        )
                        AppHelper.showAlertForResult(
                            f6,
                            f6.getString(R.string.strMaintenanceSubmitted),
                            1003
                        )
                    }
                }
            }

            7 -> {
                val urlList7 = result as List<*>?
                val f7 = actionType as MaintenanceNewFragment?
                if (f7!!.activity != null && f7.isAdded) {
                    Log.d("t5", "Signed url call")
                    val media7 = f7.media
                    if (media7 != null) {
                        val appUser7 = f7.mAppGlobal.currentUser
                        if (appUser7 != null) {
                            val uid = appUser7.uid
                            val clientId = appUser7.client_id
                            if (!f7.media!!.existingMedia && urlList7 != null && !urlList7.isEmpty()) {
                                f7.media!!.setSignedURL(urlList7[0] as String?)
                            }
                            val listCopy = ArrayList(owner as ArrayList<Any?>?)
                            val mediaList = Collections.singletonList(f7.media)
                            val s33 = f7.media!!.uploadName
                            AppHelper.queueMediaUploads(
                                mediaList,
                                "com-example-maintenance",
                                clientId,
                                uid,
                                1,
                                requestParams as HashMap<String, Any?>?,
                                null,
                                listCopy,
                                s33
                            )
                            AppHelper.showAlertForResult(
                                f7,
                                f7.getString(R.string.strMaintenanceSubmitted),
                                1000
                            )
                        }
                    }
                }
            }

            else -> {
                val f8 = owner as MedicationFormFragment?
                f8!!.isSubmitting = false
                val dismissActivity = f8.mainActivity
                dismissActivity?.dismissKeyboardAndPop()
            }
        }
    }
}
