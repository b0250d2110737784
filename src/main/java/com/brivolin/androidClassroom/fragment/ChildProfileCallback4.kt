/*
 * Handles the result of a child-profile request for ChildReportFragment: success stores a short
 * profile built from the response, refreshes the parent screen and list, then loads the report,
 * while failure shows an error alert.
 */
package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.uicomponent.KTRecyclerView
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.api.AppHelper

class ChildProfileCallback4(val fragment: ChildReportFragment) : ResultCallback {
    override fun onSuccess(data: Any?) {
        val info = data as ChildProfileResponse?
        if (!fragment.isAdded) return
        fragment.apply {
            profileData = ChildShortInfo.fromProfile(childId, info!!)
            UpdateParentScreen()
            binding?.recyclerView?.adapter?.notifyDataSetChanged()
            loadOrFetchReport()
        }
    }

    override fun onFail(errorMessage: String) {
        if (!fragment.isAdded) return
        AppHelper.showErrorAlert(fragment, errorMessage, fragment.REQUEST_PICK_DATE)
    }

}
