package app.home2

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.fragment.BaseChildProfileFragment
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse

/**
 * Result of a child-profile request (kind 10): the profile fills the header of the child screen in
 * target; a failure is shown on that screen.
 */
class MultiHandler(@JvmField val target: Any?, @JvmField val kind: Int) : ResultCallback {

    override fun onFail(message: String?) {
        AppHelper.showMessage(target as BaseChildProfileFragment, message ?: "", 1000)
    }

    override fun onSuccess(result: Any?) {
        val response = result as ChildProfileResponse
        val fragment = target as BaseChildProfileFragment
        // Skips the update when the fragment is detached, as its activity is then gone.
        if (fragment.activity != null && fragment.isAdded) {
            val childId = fragment.childId
            fragment.profileData = ChildShortInfo.fromProfile(childId, response)
            fragment.UpdateParentScreen()
        }
    }
}
