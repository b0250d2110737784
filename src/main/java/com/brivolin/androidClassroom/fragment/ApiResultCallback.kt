/*
 * Turns an API result into UI changes on the fragment picked by kind; only kind 3 is handled, so
 * any other kind ignores both success and failure. On success the returned member list is filtered
 * and, if anything is left, a recipient picker is shown. On failure an error alert is shown
 * instead.
 */
package com.brivolin.androidClassroom.fragment

import androidx.fragment.app.Fragment
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import go.MapUtils

// Handles API results for several fragments; kind selects which fragment is updated. Kind 3: the
// staff recipients of MessageReplyFragment.
class ApiResultCallback(
    private val fragment: Fragment,
    private val roomId: String,
    private val kind: Int
) : ResultCallback {

    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                (fragment as MessageReplyFragment).apply {
                    // A detached fragment is skipped, since the picker needs a live activity.
                    if (activity == null || !isAdded) return@apply
                    val memberList = result as List<*>
                    // A new list replaces the old one on each success, so repeated results never
                    // pile up.
                    this.recipients = ArrayList()
                    for (i in memberList.indices) {
                        val member = memberList[i] as Map<String, Any>
                        val currentUserId = this@ApiResultCallback.roomId
                        val userId = MapUtils.getStringValue(member, "userId", "")
                        // Members whose userId equals the roomId passed in are left out of the
                        // recipients.
                        if (currentUserId == userId) continue
                        recipients.add(member)
                    }
                    if (recipients?.isEmpty() == false) {
                        showRecipientPicker()
                    }
                }
            }
        }
    }

    override fun onFail(errorMessage: String?) {
        when (kind) {
            3 -> {
                (fragment as MessageReplyFragment).apply {
                    // A null message becomes an empty string; 1001 is passed through unchanged.
                    AppHelper.showErrorAlert(this, errorMessage ?: "", 1001)

                }
            }
        }
    }
}
