/*
 * Applies a fetched child profile to the milestone fragment and redraws its header, or shows the
 * failure message. Both outcomes act only while the fragment is still added and attached to an
 * activity.
 */
package app.milestones

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse

class ChildProfileCallback2(val fragment: MilestoneFragment) : ResultCallback {

    override fun onSuccess(data: Any?) {
        val profile = data as ChildProfileResponse?

        if (fragment.activity != null && fragment.isAdded && profile != null) {
            fragment.profileData = ChildShortInfo.fromProfile(fragment.childId, profile)
            fragment.refreshHeader()
        }
    }

    override fun onFail(errorMessage: String) {
        if (fragment.activity != null && fragment.isAdded)
            AppHelper.showErrorAlert(fragment, errorMessage, 1000)
    }
}
