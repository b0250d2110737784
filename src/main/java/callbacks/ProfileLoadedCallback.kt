package callbacks

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import app.milestones.MilestoneEditFragment
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse

/**
 * Receives the child profile that a screen fetched before its own data. Kind 10: the milestone
 * edit screen, which stores the profile and then loads its indicator.
 */
class ProfileLoadedCallback(val fragment: MilestoneEditFragment, val kind: Int) : ResultCallback {

    override fun onFail(errorMessage: String) {
        AppHelper.showErrorAlert(fragment, errorMessage, 1000)
    }

    override fun onSuccess(result: Any?) {
        // A null or non-profile result leaves the screen unchanged.
        val profile = result as? ChildProfileResponse ?: return
        fragment.profileData = ChildShortInfo.fromProfile(fragment.childId, profile)
        fragment.UpdateParentScreen()
        fragment.fetchMilestone()
    }
}
