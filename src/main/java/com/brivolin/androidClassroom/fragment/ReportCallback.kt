package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R

/**
 * Result of sending a report form. Mode 0 updated the report in [ChildReportFragment.reportId], any
 * other mode posted a new one. A failed send is queued for a later retry, the same way as an
 * offline submit, and [title] names it in the queue.
 */
class ReportCallback(
    private val fragment: ChildReportFragment,
    private val params: HashMap<String, Any?>,
    private val title: String,
    private val mode: Int
) : ResultCallback {

    override fun onSuccess(receipt: Any?) {
        fragment.isSubmitting = false
        if (fragment.activity != null && fragment.isAdded) {
            fragment.mainActivity?.dismissKeyboardAndPop()
        }
    }

    override fun onFail(apiURL: String?) {
        if (fragment.activity == null || !fragment.isAdded) {
            fragment.isSubmitting = false
            return
        }
        val existingId = if (mode == 0) fragment.reportId else null
        fragment.queueSubmission(existingId, params, title, fragment.getString(R.string.strActionUnsuccessful))
    }
}
