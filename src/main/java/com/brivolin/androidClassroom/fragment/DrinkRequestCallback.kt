/*
 * Reports the outcome of saving a drink activity back to DrinkActivityFragment. On success, an
 * update clears isSaving and closes the screen through dismissKeyboardAndPop. A create instead
 * shows the empty state, if the fragment is still attached. On failure, postData and localId are
 * wrapped in an ApiRequest2 and added to OfflineQueue. An alert is then shown with request code
 * 1003 for an update or 1007 for a create.
 */
package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.OfflineQueue

/**
 * Result of saving a drink activity (0: update, otherwise: create); a failed request is queued offline.
 */
class DrinkRequestCallback(
    private val fragment: DrinkActivityFragment,
    private val localId: String?,
    private val postData: java.util.HashMap<String, Any>,
    private val action: Int
) : ResultCallback {
    override fun onSuccess(data: Any?) {
        when (action) {
            0 -> {
                val responseData = data as Map<String?, Any?>?
                fragment.isSaving = false
                fragment.mainActivity?.dismissKeyboardAndPop()
            }

            else -> {
                val responseData = data as Map<String?, Any?>?
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.showEmptyState()
                }
            }
        }
    }

    override fun onFail(errorMessage: String) {
        when (action) {
            0 -> {
                // An update uses the PUT endpoint and carries existingRecordId as extraId; the
                // create branch leaves extraId unset.
                val request = ApiRequest2(localId)
                request.endpoint = "apiDailyactivityIdPut"
                request.params = postData
                request.extraId = fragment.existingRecordId
                // The queued request records the child's name as it is shown in the view at the
                // moment of failure.
                request.userName = fragment.getChildNameView().text.toString()
                request.title = "Drink put"
                request.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request)

                // The request is queued even when the fragment is detached; only the alert depends
                // on the fragment being attached.
                if (fragment.activity != null && fragment.isAdded()) {
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1003
                    )
                }
            }

            else -> {
                val request = ApiRequest2(
                    localId
                )
                // A create uses the POST endpoint with the same params, name and icon, but a
                // different title.
                request.endpoint = "apiDailyactivityDrinkActivityPost"
                request.params = postData
                request.userName = fragment.getChildNameView().text.toString()
                request.title = "Drink Post"
                request.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request)

                if (fragment.activity != null && fragment.isAdded()) {
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1007
                    )
                }
            }
        }

    }
}
