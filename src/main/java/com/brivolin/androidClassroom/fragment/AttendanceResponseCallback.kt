/*
 * Handles the outcome of a message send started from MessageReplyFragment. On success it refreshes
 * the fragment's user data and shows a confirmation. On failure it rebuilds the same send as an
 * ApiRequest2 and hands it to OfflineQueue, then shows an unsuccessful alert. Both paths first
 * check that the fragment still has an activity and is added, so a result arriving after the
 * fragment is detached does nothing. Both alerts use request code 1008.
 */
package com.brivolin.androidClassroom.fragment

import app.api.ApiRequest2
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import app.api.OfflineQueue
import com.brivolin.androidClassroom.R

/**
 * Result of sending a message from MessageReplyFragment (kind 3).
 */
class AttendanceResponseCallback : ResultCallback {
    // Selects which request this callback was created for
    val kind: Int
    val owner: Any?
    val tag: String?
    val params: Any?
    val target: Any?
    val recordId: String?
    val label: String?

    constructor(fragment: MessageReplyFragment, tag: String?, params: HashMap<*, *>?, recordId: String?, label: String?, target: String?) {
        // The only constructor fixes kind at 3, so both when blocks always take their else branch.
        this.kind = 3
        this.owner = fragment
        this.tag = tag
        this.params = params
        this.recordId = recordId
        this.label = label
        this.target = target
    }

    override fun onFail(errorMessage: String?) {
        when (this.kind) {
            else -> {
                val fragment = owner as MessageReplyFragment
                if (fragment.activity != null && fragment.isAdded) {
                    val request = ApiRequest2(tag)
                    request.endpoint = "apiMessagesSendLocationidUseridPost"
                    request.params = params as MutableMap<Any?, Any?>?
                    request.extraId = recordId
                    request.secondaryId = label
                    // target is held as Any?, but this cast needs a non-null String, so the
                    // constructor's target argument must not be null when a send fails.
                    request.userName = target as String
                    request.title = "Message Send"
                    request.iconRes = R.mipmap.ic_menu_messages
                    OfflineQueue.getInstance().enqueue(request)
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1008)
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (this.kind) {
            else -> {
                val response = result as Map<*, *>?
                val fragment = owner as MessageReplyFragment
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.loadUserData()
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strMessageSentSuccessfully), 1008)
                }
            }
        }
    }
}
