/*
 * Handles the outcome of API calls made from several fragments, branching on callbackType in both
 * onFail and onSuccess. For types 2, 3 and 4, a failure turns the call into an ApiRequest2, adds
 * it to the OfflineQueue and alerts the user. For the same types, success clears waiting state or
 * closes the screen. For types 6 and 7 the result is a list of signed URLs: success stores the
 * first URL on the fragment's media and queues the upload, while failure only resets a flag. Any
 * other callbackType, 0 included, does nothing on either path.
 */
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
     * Fixed at construction; it picks the branch and decides how owner and actionType must be
     * cast, so a wrong type here fails with a ClassCastException.
     */
    val callbackType: Int
    /**
     * Holds the fragment for types 2, 3 and 4, and the ArrayList of upload ids for types 6 and 7.
     */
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
        this.callbackType = callbackType
        // The slots are swapped compared with the first constructor, so for types 6 and 7 both
        // callbacks read the fragment from actionType and the ids from owner.
        actionType = fragment
        owner = uploadIds
        requestParams = postParams
    }

    /**
     * For types 2 to 4 the request is queued before the attached check, so it is kept even when
     * the fragment has already left the screen.
     */
    override fun onFail(errorMessage: String?) {
        when (callbackType) {
            2 -> {
                // actionType becomes the request's constructor argument. The three request
                // branches differ only in endpoint, title source, subtitle, icon, extraId and how
                // the alert is shown.
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityActivityV2Post"
                request.params = requestParams as HashMap<String, Any?>?
                val mealFragment = owner as DailyMealFragment?
                val mealLabel = mealFragment!!.getTitleView()
                // If the title view is null, the title becomes the text "null", because toString
                // on a null receiver returns that.
                request.title = mealLabel?.text.toString()
                request.subtitle = "Meal Post"
                request.iconRes = R.mipmap.ic_common_food
                OfflineQueue.getInstance().add(request)
                // Fragment.getString needs an attached fragment, so the alert is skipped once the
                // fragment is detached.
                if (mealFragment.activity != null && mealFragment.isAdded) {
                    val failIntent = AppHelper.createFragmentAlertIntent(
                        mealFragment,
                        mealFragment.getString(R.string.strActionUnsuccessful)
                    )
                    // Unlike types 3 and 4, this alert is launched through the fragment's launcher
                    // with an ActivityResultHandler instead of showAlertForResult.
                    mealFragment.launcher.launch(failIntent, ActivityResultHandler(mealFragment, 16))
                }
            }

            3 -> {
                val bulletinFragment = owner as BabyBulletinFragment?
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityBulletinPost"
                request.params = requestParams as HashMap<String, Any?>?
                request.title = bulletinFragment!!.childName.text.toString()
                request.subtitle = "Baby Bulletin Post"
                request.iconRes = R.mipmap.ic_common_babybulletin
                OfflineQueue.getInstance().add(request)
                if (bulletinFragment.activity != null && bulletinFragment.isAdded) {
                    AppHelper.showAlertForResult(
                        bulletinFragment,
                        bulletinFragment.getString(R.string.strActionUnsuccessful),
                        1001
                    )
                }
            }

            4 -> {
                val napFragment = owner as NapFragment?
                val request = ApiRequest2(actionType as String?)
                request.endpoint = "apiDailyactivityIdPut"
                request.params = requestParams as HashMap<String, Any?>?
                request.extraId = napFragment!!.napId
                request.title = napFragment.binding?.tChildNameData?.text.toString()
                request.subtitle = "Naps put"
                request.iconRes = R.mipmap.ic_common_nap
                OfflineQueue.getInstance().add(request)
                // Also requires binding to be non-null, which the other two branches do not check.
                if (napFragment.activity != null && napFragment.isAdded && napFragment.binding != null) {
                    AppHelper.showAlertForResult(
                        napFragment,
                        napFragment.getString(R.string.strActionUnsuccessful),
                        1002
                    )
                }
            }

            6 -> {
                Log.d("s4", "Signed url fail")
                // Nothing is queued for type 6; clearing isCapturing is the only recovery.
                val detailFragment = actionType as MaintenanceDetailFragment?
                detailFragment!!.isCapturing = false
            }

            7 -> {
                Log.d("t5", "Signed url fail")
                // As with type 6, only photoPending is reset and nothing is queued.
                val newFragment = actionType as MaintenanceNewFragment?
                newFragment!!.photoPending = false
            }

        }
    }

    /**
     * Types 2 to 4 ignore result and only update a still-attached fragment; only types 6 and 7
     * read the result.
     */
    override fun onSuccess(result: Any?) {
        when (callbackType) {
            2 -> {
                val mealFragment = owner as DailyMealFragment?
                if (mealFragment!!.activity != null && mealFragment.isAdded) {
                    mealFragment.showEmptyState()
                }
            }

            3 -> {
                val bulletinFragment = owner as BabyBulletinFragment?
                if (bulletinFragment!!.activity != null && bulletinFragment.isAdded) {
                    // Clears the waiting flag, then hides the keyboard and pops the screen, but
                    // only when mainActivity is set.
                    bulletinFragment.awaitingResult = false
                    if (bulletinFragment.mainActivity != null) bulletinFragment.mainActivity!!.dismissKeyboardAndPop()
                }
            }

            4 -> {
                val napFragment = owner as NapFragment?
                if (napFragment!!.activity != null && napFragment.isAdded) {
                    napFragment.waitingResult = false
                    if (napFragment.mainActivity != null) napFragment.mainActivity!!.dismissKeyboardAndPop()
                }
            }

            6 -> {
                // Only element 0 is used, which matches the single media item uploaded below.
                val signedUrls = result as List<*>?
                val detailFragment = actionType as MaintenanceDetailFragment?
                if (detailFragment!!.activity != null && detailFragment.isAdded) {
                    Log.d("s4", "Signed url call")
                    val appUser = detailFragment.mAppGlobal.currentUser
                    val media = detailFragment.media
                    if (media != null && appUser != null) {
                        val uid = appUser.uid
                        val clientId = appUser.client_id
                        // Existing media keeps its current signedURL, and a null or empty result
                        // leaves it unchanged; in both cases the upload is still queued.
                        if (!media.existingMedia && signedUrls != null && !signedUrls.isEmpty()) {
                            detailFragment.media!!.signedURL = signedUrls[0] as String?
                        }
                        // Copies the id list so the queued upload does not share this callback's
                        // list. A null owner makes this non-null cast throw.
                        val listCopy = ArrayList(owner as ArrayList<Any>)
                        // queueMediaUploads takes a list, so the one media item is wrapped in an
                        // immutable single-element list.
                        val mediaList = Collections.singletonList(detailFragment.media)
                        val uploadName = detailFragment.media!!.uploadName
                        // Same call as in type 7, except for the numeric argument: 2 here and 1
                        // there.
                        AppHelper.queueMediaUploads(
                            mediaList,
                            "com-brivolin-maintenance",
                            clientId,
                            uid,
                            2,
                            requestParams as HashMap<String, Any>,
                            null,
                            listCopy,
                            uploadName
                        )
                        // Request code 1003 lets the fragment tell this alert's result apart from
                        // others; type 7 uses 1000.
                        AppHelper.showAlertForResult(
                            detailFragment,
                            detailFragment.getString(R.string.strMaintenanceSubmitted),
                            1003
                        )
                    }
                }
            }

            7 -> {
                val signedUrls = result as List<*>?
                val newFragment = actionType as MaintenanceNewFragment?
                if (newFragment!!.activity != null && newFragment.isAdded) {
                    Log.d("t5", "Signed url call")
                    val media = newFragment.media
                    // Media and user are checked in two steps; if either is null, nothing is
                    // queued and no alert is shown.
                    if (media != null) {
                        val appUser = newFragment.mAppGlobal.currentUser
                        if (appUser != null) {
                            val uid = appUser.uid
                            val clientId = appUser.client_id
                            if (!newFragment.media!!.existingMedia && signedUrls != null && !signedUrls.isEmpty()) {
                                newFragment.media!!.signedURL = signedUrls[0] as String?
                            }
                            val listCopy = ArrayList(owner as ArrayList<Any>)
                            val mediaList = Collections.singletonList(newFragment.media)
                            val uploadName = newFragment.media!!.uploadName
                            AppHelper.queueMediaUploads(
                                mediaList,
                                "com-brivolin-maintenance",
                                clientId,
                                uid,
                                1,
                                requestParams as HashMap<String, Any>,
                                null,
                                listCopy,
                                uploadName
                            )
                            AppHelper.showAlertForResult(
                                newFragment,
                                newFragment.getString(R.string.strMaintenanceSubmitted),
                                1000
                            )
                        }
                    }
                }
            }

        }
    }
}
