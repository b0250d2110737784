/*
 * Receives the profile result requested by CategoryFragment: a failure shows an error alert, and a
 * success stores the profile on the fragment and then refreshes its title and category items, in
 * that order.
 */
package app.milestones

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse

class ChildProfileCallback(val fragment: CategoryFragment) : ResultCallback {

    override fun onFail(errorMessage: String) {
        AppHelper.showErrorAlert(
            fragment,
            errorMessage,
            1000,
        )
    }

    override fun onSuccess(result: Any?) {
        // A null result returns silently; a non-null result of another type throws
        // ClassCastException.
        val hash = result as ChildProfileResponse? ?: return
        val aFragment = fragment
        aFragment.profileData = ChildShortInfo.fromProfile(aFragment.childId, hash)
        aFragment.updateTitle()
        aFragment.fetchCategoryItems()
    }
}
