/*
 * Applies a job result to the adapter of DailySummaryFragment2. Mode 0 stores the list as items
 * and refreshes the position equal to ActivityType.LOG's ordinal. Any other mode stores it as
 * milestones and refreshes MILESTONE's position. A failure in either mode shows an error alert
 * with code 6001.
 */
package com.brivolin.androidClassroom.fragment

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import app.list.ActivityType

class ActivityListCallback(val fragment: DailySummaryFragment2, val mode: Int) : ResultCallback {
    override fun onSuccess(data: Any?) {
        when (mode) {
            0 -> {
                // A null result leaves the adapter unchanged, and a value that is not a list makes
                // this cast throw.
                val activities = data as List<Any>?
                if (fragment.getActivity() != null && fragment.isAdded && activities != null) {
                    fragment.adapter.items = activities
                    fragment.adapter.notifyItemChanged(ActivityType.LOG.ordinal)
                }
            }

            else -> {
                val milestones = data as List<Any>?
                if (fragment.getActivity() != null && fragment.isAdded && milestones != null) {
                    fragment.adapter.milestones = milestones
                    fragment.adapter.notifyItemChanged(ActivityType.MILESTONE.ordinal)
                }
            }
        }
    }

    override fun onFail(errorMessage: String) {
        when (mode) {
            // Both modes report a failure the same way, and only while the fragment is still
            // attached.
            0 -> if (fragment.getActivity() != null && fragment.isAdded) {
                AppHelper.showErrorAlert(
                    fragment,
                    errorMessage, 6001
                )
            }

            else -> if (fragment.getActivity() != null && fragment.isAdded) {
                AppHelper.showErrorAlert(
                    fragment,
                    errorMessage, 6001
                )
            }
        }
    }

}
