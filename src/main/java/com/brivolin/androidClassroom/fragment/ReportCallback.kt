/*
 * Receives the outcome of a child report submission for ChildReportFragment. A failure hands the
 * same params and scope back to fragment.queueSubmission together with a message. A success clears
 * the submitting flag, reloads user data and pops the screen, but only while the fragment is still
 * attached. The type changes only the failure path.
 */
package com.brivolin.androidClassroom.fragment

import com.brivolin.androidClassroom.R
import app.classroom.jobs.ResultCallback

class ReportCallback(val fragment: ChildReportFragment,
                     val params: HashMap<String, Any?>,
                     val scopeAfterSubmission: String,
                     val type: Int
) : ResultCallback {
    // Type 0 queues the submission under the fragment's report id, any other type without one
    override fun onFail(errorMessage: String) {
        when (type) {
            0 -> {
                val reportId: String? = fragment.reportId
                // The localized unsuccessful text is used when the fragment has a context; the
                // server's errorMessage is used only when the context is null, as it is for a
                // detached fragment.
                val response = fragment.context?.getString(R.string.strActionUnsuccessful) ?: errorMessage
                fragment.queueSubmission(reportId, params, scopeAfterSubmission, response)
            }

            else -> {
                // This is the same message choice as type 0, but the report id is always passed as
                // null here.
                val response = fragment.context?.getString(R.string.strActionUnsuccessful) ?: errorMessage
                fragment.queueSubmission(null, params, scopeAfterSubmission, response)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        when (type) {
            0 -> {
                // The status value is cast, but nothing reads it; a value that is neither null nor
                // an Int makes this cast throw.
                val status: Int? = value as Int?
                if (fragment.activity != null && fragment.isAdded) {
                    // When the fragment is detached, this whole block is skipped, so isSubmitting
                    // stays true and nothing reloads or pops.
                    fragment.isSubmitting = false
                    fragment.loadUserData()
                    fragment.dismissKeyboardAndPop()
                }
            }

            else -> {
                val status: Int? = value as Int?
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.isSubmitting = false
                    fragment.loadUserData()
                    fragment.dismissKeyboardAndPop()
                }
            }
        }
    }
}
