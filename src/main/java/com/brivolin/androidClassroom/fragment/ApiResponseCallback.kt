package com.brivolin.androidClassroom.fragment

import android.util.Log
import app.api.ApiRequest2
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.TextAlertPopup
import app.api.OfflineQueue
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

    /**
     * Each failing request type is rebuilt as an ApiRequest2 under its own endpoint and put on the
     * offline queue, so the call is retried later rather than lost; types 1, 6 and 7 queue
     * nothing.
     */
    override fun onFail(errorMessage: String?) {
        when (callbackType) {
            2 -> {
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityActivityV2Post"
                request.params = requestParams as HashMap<String, Any?>?
                val d = owner as DailyMealFragment?
                val mealLabel = d!!.getTitleView()
                // A null meal label gives the title "null", because toString is called on the null
                // text.
                request.title = mealLabel?.text.toString()
                request.subtitle = "Meal Post"
                request.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request)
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
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityBulletinPost"
                request.params = requestParams as HashMap<String, Any?>?
                request.title = f3!!.childName.text.toString()
                request.subtitle = "Baby Bulletin Post"
                request.iconRes = R.mipmap.ic_common_babybulletin
                OfflineQueue.getInstance().add(request)
                if (f3.activity != null && f3.isAdded) {
                    AppHelper.showAlertForResult(
                        f3,
                        f3.getString(R.string.strActionUnsuccessful),
                        1001
                    )
                }
            }

            4 -> {
                val f4 = owner as NapFragment?
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityIdPut"
                request.params = requestParams as HashMap<String, Any?>?
                request.extraId = f4!!.napId
                request.title = f4.binding?.tChildNameData?.text.toString()
                request.subtitle = "Naps put"
                request.iconRes = R.mipmap.ic_common_nap
                OfflineQueue.getInstance().add(request)
                if (f4.activity != null && f4.isAdded && f4.binding != null) {
                    AppHelper.showAlertForResult(
                        f4,
                        f4.getString(R.string.strActionUnsuccessful),
                        1002
                    )
                }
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

        }
    }

    override fun onSuccess(result: Any?) {
        when (callbackType) {
            2 -> {
                val d = owner as DailyMealFragment?
                if (d!!.activity != null && d.isAdded) {
                    d.showEmptyState()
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
                            f6.media!!.signedURL = urlList6[0] as String?
                        }
                        // The upload ids are copied, so the queued upload holds its own list
                        // rather than the one in owner.
                        val listCopy = ArrayList(owner as ArrayList<Any>)
                        val mediaList = Collections.singletonList(f6.media)
                        val s32 = f6.media!!.uploadName
                        // Type 6 queues its upload with mode 2 and type 7 with mode 1; the two
                        // branches differ in nothing else besides the fragment type and the alert
                        // code.
                        AppHelper.queueMediaUploads(
                            mediaList,
                            "com-brivolin-maintenance",
                            clientId,
                            uid,
                            2,
                            requestParams as HashMap<String, Any>,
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
                                f7.media!!.signedURL = urlList7[0] as String?
                            }
                            val listCopy = ArrayList(owner as ArrayList<Any>)
                            val mediaList = Collections.singletonList(f7.media)
                            val s33 = f7.media!!.uploadName
                            AppHelper.queueMediaUploads(
                                mediaList,
                                "com-brivolin-maintenance",
                                clientId,
                                uid,
                                1,
                                requestParams as HashMap<String, Any>,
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

        }
    }
}
