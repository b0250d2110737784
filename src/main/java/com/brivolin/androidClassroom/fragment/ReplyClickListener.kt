/*
 * Handles taps on a MessageReplyFragment, with mode choosing the action. Modes 0 and 2 ask to
 * confirm cancelling under request code 1006. Mode 1 builds one message map per recipient and
 * sends the batch. Recipients come from receivers if set, else from prevMessage, else from the
 * selected recipients, and any failed check shows alert 1009 instead. Offline, the batch is queued
 * in OfflineQueue with alert 1008; online, it goes to api.assignLocationUser. Other modes act only
 * for a new message, showing the recipient picker or first loading staff recipients.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import forms.FormFieldUtils
import app.api.ApiRequest2
import app.api.AppHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import go.MapUtils.Companion.getString
import go.MapUtils.Companion.getStringValue
import app.api.OfflineQueue

class ReplyClickListener(val fragment: MessageReplyFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // This is the same dialog as mode 2: a cancel confirmation with OK and Cancel
                // buttons, tagged with request code 1006.
                AppHelper.showCustomAlertForResult(
                    fragment,
                    fragment.getString(R.string.strConfirmCancel), fragment.getString(
                        R.string.strCancelMessage
                    ), "default", fragment.getString(R.string.strOK), fragment.getString(
                        R.string.strCancel
                    ), 1006
                )
            }

            1 -> {
                val userMeta = fragment.mAppGlobal.getUserMeta()
                // Without user metadata, the user id falls back to the string "-1", which is then
                // used as the STAFF sender id and as the user id of the request.
                val userId = if (userMeta != null) userMeta.uid else "-1"
                val locationId = fragment.mAppGlobal.getLocationId()
                val roomId = fragment.mAppGlobal.getRoomId()
                val body: HashMap<String?, Any?> = HashMap<String?, Any?>()
                val messagesList: ArrayList<Any?> = ArrayList<Any?>()
                // Starts true only when both the subject and the reply text are non-empty; every
                // later check can only set it to false.
                var hasFields =
                    !fragment.binding!!.txtSubjectContent.getText().toString().isEmpty() && !fragment.binding!!.txtReplyContent.getText()
                        .toString().isEmpty()
                var recipientName = ""

                // This branch sends one message per contact of each child, as the room (sender_id
                // is roomId and sender_type is ROOM).
                if (fragment.receivers != null) {
                    // With one child, the display name is that child's full name. Otherwise it is
                    // the count plus the children label, so three receivers give "3 " followed by
                    // strChildren.
                    if (fragment.receivers!!.size == 1) {
                        recipientName = (fragment.receivers!!.get(0) as ChildProcessItem).childInfo.fullName
                    } else {
                        recipientName =
                            fragment.receivers!!.size.toString() + " " + fragment.getString(
                                R.string.strChildren
                            )
                    }
                    for (i in fragment.receivers!!.indices) {
                        val contacts =
                            (fragment.receivers!!.get(i) as ChildProcessItem).childInfo.contacts
                        if (contacts != null) {
                            for (ci in contacts) {
                                val contactId = "" + ci.contactId

                                if (contactId != "") {
                                    val email: String = ci.contactEmail
                                    // An empty email or type sets hasFields to false, and the
                                    // break leaves only this child's contact loop. Later children
                                    // are still walked, but nothing is sent.
                                    if (!email.isEmpty()) {
                                        val contactType: String = ci.type
                                        if (!contactType.isEmpty()) {
                                            val message: HashMap<String?, Any?> =
                                                FragmentUtils.mapOfPairs(
                                                    "recipient_id", contactId,
                                                    "recipient_email", email
                                                )
                                            message.put("recipient_type", contactType)
                                            FormFieldUtils.putFieldValue(
                                                fragment.binding!!.txtSubjectContent,
                                                message, "subject"
                                            )
                                            message.put(
                                                "body",
                                                fragment.binding!!.txtReplyContent.getText().toString()
                                            )
                                            message.put("location", locationId)
                                            message.put("sender_id", roomId)
                                            message.put(
                                                "sender_type",
                                                "ROOM"
                                            )
                                            // For example, two children with two valid contacts
                                            // each produce four messages.
                                            messagesList.add(message)
                                        } else {
                                            hasFields = false
                                            break
                                        }
                                    } else {
                                        hasFields = false
                                        break
                                    }
                                } else {
                                    hasFields = false
                                    break
                                }
                            }
                        }
                    }
                } else if (fragment.prevMessage != null) {
                    // This is the reply branch, used when no receivers are set; the previous
                    // message's sender_fullname becomes the display name.
                    val msg = fragment.prevMessage!!
                    recipientName = getString(msg, "sender_fullname", "")
                    // Type 0 answers the original sender: that message's sender fields become the
                    // recipient, and its recipient_type becomes the new sender type. It sends as
                    // roomId when that type equals ROOM in any letter case, and as the user
                    // otherwise.
                    if (fragment.prevMessageType == 0) {
                        val recipientId = getStringValue(msg, "sender_id", "")
                        // A missing value only sets hasFields to false; the message is still
                        // built, but the batch is not sent.
                        if (recipientId.isEmpty()) hasFields = false
                        val recipientType = getString(msg, "sender_type", "")

                        if (recipientType.isEmpty()) hasFields = false
                        val recipientEmail = getString(msg, "sender_email", "")

                        if (recipientEmail.isEmpty()) hasFields = false
                        val senderType = getString(msg, "recipient_type", "")
                        val senderId = if ("ROOM".equals(senderType, ignoreCase = true)) roomId else userId
                        val message: HashMap<String?, Any?> = FragmentUtils.mapOfPairs(
                            "recipient_id", recipientId,
                            "recipient_email", recipientEmail
                        )
                        message.put("recipient_type", recipientType)
                        FormFieldUtils.putFieldValue(fragment.binding!!.txtSubjectContent, message, "subject")
                        message.put("body", fragment.binding!!.txtReplyContent.getText().toString())
                        message.put("location", locationId)
                        message.put("sender_id", senderId)
                        message.put("sender_type", senderType)
                        messagesList.add(message)
                    } else {
                        // Other types address everyone listed on the previous message and keep its
                        // sender type; recipient_id is only checked for presence, not copied.
                        val recipientId = msg["recipient_id"]
                        if (recipientId == null) hasFields = false
                        val recipientType = getString(msg, "recipient_type", "")

                        if (recipientType.isEmpty()) hasFields = false
                        val recipientEmail = getString(msg, "recipient_email", "")

                        if (recipientEmail.isEmpty()) hasFields = false
                        val senderType = getString(msg, "sender_type", "")
                        val senderId = if ("ROOM".equals(senderType, ignoreCase = true)) roomId else userId
                        // Pattern.split drops trailing empty strings, and an empty field splits to
                        // one empty string, so an empty rc_ids still yields one message with an
                        // empty recipient_id.
                        val recIds =
                            Pattern.compile(",").split(getString(msg, "rc_ids", ""))
                        val recEmails =
                            Pattern.compile(",").split(getString(msg, "rc_emails", ""))
                        // Ids and emails are paired by index, and extra entries on the longer side
                        // are dropped: three ids and two emails yield two messages.
                        val count = Math.min(recIds.size, recEmails.size)
                        for (i in 0..<count) {
                            val message: HashMap<String?, Any?> =
                                java.util.HashMap<String?, Any?>()
                            message.put("recipient_id", recIds[i])
                            message.put("recipient_email", recEmails[i])
                            message.put("recipient_type", recipientType)
                            FormFieldUtils.putFieldValue(fragment.binding!!.txtSubjectContent, message, "subject")
                            message.put("body", fragment.binding!!.txtReplyContent.getText().toString())
                            message.put("location", locationId)
                            message.put("sender_id", senderId)
                            message.put("sender_type", senderType)
                            messagesList.add(message)
                        }
                    }
                } else {
                    // This is the new-message branch. Selection flags are read by index alongside
                    // recipients, so recipients must be non-null and selection at least as long.
                    // Messages are sent as the user with sender_type STAFF.
                    if (fragment.selection != null) {
                        val selection = fragment.selection
                        val recipients = fragment.recipients!!
                        val names = ArrayList<String>()
                        var selectionMade = false
                        for (i in recipients.indices) {
                            if (selection!!.get(i)) {
                                selectionMade = true
                                val ci = recipients.get(i) as Map<*, *>
                                // The name is recorded before the contact is checked, so a
                                // rejected entry still counts toward recipientName.
                                names.add(getString(ci, "fname", "") + " " + getString(ci, "lname", ""))

                                val recipientId = getStringValue(ci, "contactId", "")
                                // Here the break leaves the whole recipients loop, so selected
                                // entries after the first invalid one are not examined.
                                if ("" != recipientId) {
                                    val recipientEmail = getString(ci, "email", "")
                                    if ("" != recipientEmail) {
                                        val recipientType = getString(ci, "type", "")
                                        if ("" != recipientType) {
                                            val message: HashMap<String?, Any?> =
                                                FragmentUtils.mapOfPairs(
                                                    "recipient_id", recipientId,
                                                    "recipient_email", recipientEmail
                                                )
                                            message.put("recipient_type", recipientType)
                                            FormFieldUtils.putFieldValue(
                                                fragment.binding!!.txtSubjectContent,
                                                message, "subject"
                                            )
                                            message.put(
                                                "body",
                                                fragment.binding!!.txtReplyContent.getText().toString()
                                            )
                                            message.put("location", locationId)
                                            message.put("sender_id", userId)
                                            message.put(
                                                "sender_type",
                                                "STAFF"
                                            )
                                            messagesList.add(message)
                                        } else {
                                            hasFields = false
                                            break
                                        }
                                    } else {
                                        hasFields = false
                                        break
                                    }
                                } else {
                                    hasFields = false
                                    break
                                }
                            }
                        }
                        // If nothing is selected, the send fails even when both text fields are
                        // filled.
                        if (!selectionMade) {
                            hasFields = false
                        }
                        // Two or more names give the count plus strChildren, and one name is used
                        // as is. With none, recipientName stays empty.
                        if (names.size > 1) {
                            recipientName =
                                names.size.toString() + " " + fragment.getString(R.string.strChildren)
                        } else if (!names.isEmpty()) {
                            recipientName = names.get(0)
                        }
                    } else {
                        hasFields = false
                    }
                }
                // A failed check replaces the send with a failure alert under request code 1009,
                // and nothing is sent or queued.
                if (!hasFields) {
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strConfirmFailed), 1009
                    )
                } else {
                    // The request body is a single map whose messages key holds every built
                    // message.
                    body.put("messages", messagesList)
                    if (!fragment.isNetworkAvailable()) {
                        // Queue the request to be sent once the device is back online
                        val queueEntry: ApiRequest2 = ApiRequest2()
                        queueEntry.endpoint = "apiMessagesSendLocationidUseridPost"
                        queueEntry.params = body
                        queueEntry.extraId = locationId
                        queueEntry.secondaryId = userId
                        queueEntry.userName = recipientName
                        queueEntry.title = "Message Send"
                        queueEntry.iconRes = R.mipmap.ic_menu_messages
                        OfflineQueue.getInstance().enqueue(queueEntry)
                        // After enqueueing, alert 1008 is shown, and no request is attempted now.
                        AppHelper.showAlertForResult(
                            fragment,
                            fragment.getString(R.string.strNointernetConnection), 1008
                        )
                    } else {
                        // The same generated id goes with the request and into
                        // AttendanceResponseCallback, along with the body, ids and recipientName,
                        // tying the response to this send. locationId!! throws when there is no
                        // location id.
                        val logEntryId = AppHelper.generateUniqueId()
                        fragment.api.assignLocationUser(
                            fragment.getActivity(),
                            logEntryId,
                            body,
                            locationId!!,
                            userId,
                            AttendanceResponseCallback(
                                fragment,
                                logEntryId,
                                body,
                                locationId,
                                userId,
                                recipientName
                            )
                        )
                    }
                }
            }

            2 -> {
                AppHelper.showCustomAlertForResult(
                    fragment,
                    fragment.getString(R.string.strConfirmCancel), fragment.getString(
                        R.string.strCancelMessage
                    ), "default", fragment.getString(R.string.strOK), fragment.getString(
                        R.string.strCancel
                    ), 1006
                )
            }

            else -> if (fragment.receivers == null && fragment.prevMessage == null) {
                // Choosing recipients applies only to a new message; with receivers or a previous
                // message set, this tap does nothing.
                if (fragment.recipients != null) {
                    // An empty recipients list shows no picker and starts no reload.
                    if (!fragment.recipients!!.isEmpty()) {
                        fragment.showRecipientPicker()
                    }
                } else {
                    // While recipients is still null, staff recipients for the location are
                    // requested, and ApiResultCallback in mode 3 receives the result.
                    val userMeta = fragment.mAppGlobal.getUserMeta()
                    val userId = if (userMeta != null) userMeta.uid else "-1"
                    // The locationId!! below throws if no location id is set.
                    val locationId = fragment.mAppGlobal.getLocationId()
                    val repository = fragment.api
                    val requestActivity = fragment.getActivity()
                    val callback = ApiResultCallback(fragment, userId, 3)
                    // The request runs in the API's coroutine scope
                    repository.loadStaffRecipients(requestActivity, locationId!!, callback)
                }
            }
        }
    }
}
