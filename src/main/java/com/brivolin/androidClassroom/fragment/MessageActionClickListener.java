/*
 * Handles the message detail screen's buttons, one action per mode. Mode 0 returns a false result,
 * 1 marks the message unread, 2 opens a reply, 3 deletes the message and 4 submits an approval
 * decision. Mode 5 and any other mode toggle approve and deny. Each network action checks
 * connectivity: it either queues an ApiRequest2 in OfflineQueue and shows an alert, or sends the
 * call with a fresh request tag and a callback whose mode identifies the action. The toggles and
 * mode 4 share fragment.approvalState, where 4 is approve, 5 is deny and -1 is no choice.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.StringUtils;
import android.os.Bundle;
import android.view.View;

import app.api.AppHelper;
import app.api.ApiRequest2;
import com.google.gson.Gson;
import app.api.OfflineQueue;
import go.MapUtils;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MessageActionClickListener implements View.OnClickListener {
      public final int mode;
      public final MessageFragment fragment;

    public MessageActionClickListener(MessageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.returnResult(false);
                break;
            case 1:
                // Mark as unread

                int msgId = StringUtils.getInt(0, fragment.message, "id");
                // A message without a readable id yields 0, and the click is ignored.
                if (msgId == 0) return;
                final String messageId = msgId + "";


                // The id is wrapped in a one-element list of strings under messageIds.
                HashMap<String, Object> params = new HashMap<String, Object>();
                ArrayList<String> ids = new ArrayList<String>();
                ids.add("" + messageId);
                params.put("messageIds", ids);
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiMessagesUnreadPost";
                    request.params = params;
                    request.subtitle = "";
                    request.title = "Mark Unread";
                    request.iconRes = R.mipmap.ic_menu_messages;
                    OfflineQueue.getInstance().enqueue(request);
                    // When offline, the local message map is marked UNREAD at once; the online
                    // branch does not change it here.
                    fragment.message.put("recipient_msg_status", "UNREAD");
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1004);
                } else {
                    final String requestTag = AppHelper.generateUniqueId();
                        // Callback mode 0 identifies the mark-unread request.
                        fragment.getApi().postMessagesUnread(fragment.getActivity(), requestTag, params, new MessageActionCallback(fragment, requestTag, params, 0));
                }
                break;
            case 2:
                // Reply

                // Opened from InboxFragment the host is MainActivity, which shows the reply the
                // same way.
                if (fragment.getMainActivity() != null || fragment.getActivity() instanceof MainActivity) {
                    // The original message is passed to the reply screen as Gson-made JSON,
                    // together with its type.
                    int messageType = fragment.messageType;
                    Map<String, Object> message = fragment.message;

                    MessageReplyFragment replyFragment = new MessageReplyFragment();
                    Bundle args = new Bundle();
                    Gson parser = new Gson();
                    args.putInt("KEY_PREV_MESSAGE_TYPE", messageType);
                    args.putString("KEY_PREV_MESSAGE", parser.toJson(message));
                    replyFragment.setArguments(args);

                    // The two hosts are called through different showFragment overloads. When
                    // neither condition holds, the click does nothing.
                    if (fragment.getMainActivity() != null) fragment.getMainActivity().showFragment(replyFragment, false);
                    else ((MainActivity) fragment.getActivity()).showFragment(replyFragment);
                }
                break;
            case 3:
                // Delete

                int deleteMsgId = StringUtils.getInt(0, fragment.message, "id");
                // As with mark-unread, an id of 0 stops the delete.
                if (deleteMsgId == 0) return;

                final String sentRequestTag;
                HashMap<String, Object> deleteParams = new HashMap<String, Object>();
                ArrayList<String> deleteIds = new ArrayList<String>();
                deleteIds.add("" + deleteMsgId);
                deleteParams.put("messageIds", deleteIds);

                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 queued = new ApiRequest2();
                    // messageType 0 selects the inbox delete endpoint; every other type uses the
                    // sent endpoint.
                    if (fragment.messageType == 0) {
                        queued.endpoint = "apiMessagesDeleteInboxPost";
                    } else {
                        queued.endpoint = "apiMessagesDeleteSentPost";
                    }
                    queued.params = deleteParams;
                    queued.subtitle = "";
                    queued.title = "Message Delete";
                    queued.iconRes = R.mipmap.ic_menu_messages;
                    OfflineQueue.getInstance().enqueue(queued);
                    // This alert uses request code 1005, where the other offline alerts use 1004.
                    // Unlike mark-unread, the local message is not changed while offline.
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
                } else {
                    // Online, inbox deletes go through submitForm with callback mode 1, and other
                    // deletes go through submitLog with mode 2.
                    if (fragment.messageType == 0) {
                        final String inboxRequestTag = AppHelper.generateUniqueId();
                            fragment.getApi().submitForm(fragment.getActivity(), inboxRequestTag, deleteParams, new MessageActionCallback(fragment, inboxRequestTag, deleteParams, 1));
                    } else {
                        sentRequestTag = AppHelper.generateUniqueId();
                            fragment.getApi().submitLog(fragment.getActivity(), sentRequestTag, deleteParams, new MessageActionCallback(fragment, sentRequestTag, deleteParams, 2));
                    }
                }
                break;
            case 4:
                // Submit the approval decision

                final String messageIdStr;
                // Nothing is sent until approve or deny has been chosen.
                if (fragment.approvalState == -1) return;
                HashMap<String, Object> approvalData = new HashMap<String, Object>();
                messageIdStr = MapUtils.getStringValue(fragment.message, "id", "");
                // An empty id also stops the submission.
                if (!messageIdStr.isEmpty()) {
                    int approvalAction = fragment.approvalState;
                    // Only states 4 and 5 add approvalStatus; any other state apart from -1 sends
                    // an empty map.
                    if (approvalAction == 4) {
                        approvalData.put("approvalStatus", "APPROVED");
                    } else if (approvalAction == 5) {
                        approvalData.put("approvalStatus", "DENIED");
                    }
                    final HashMap<String, Object> finalApprovalData = approvalData;
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 queued = new ApiRequest2();
                        queued.endpoint = "apiMessagesApprovalMessageidPost";
                        queued.params = finalApprovalData;
                        queued.extraId = messageIdStr;
                        queued.subtitle = "";
                        queued.title = "Approval message";
                        queued.iconRes = R.mipmap.ic_menu_messages;
                        OfflineQueue.getInstance().enqueue(queued);
                        // When offline, the chosen status is written into the local message right
                        // away, matching the queued body.
                        int action = fragment.approvalState;
                        if (action == 4) {
                            fragment.message.put("approval_status", "APPROVED");
                        } else if (action == 5) {
                            fragment.message.put("approval_status", "DENIED");
                        }
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1004);
                    } else {
                        final String approvalRequestTag = AppHelper.generateUniqueId();
                        // Online, ApiResultCallback2 receives the params and the message id, with
                        // mode 12.
                        fragment.getApi().updateMessage(fragment.getActivity(), new ApiResultCallback2(fragment, approvalRequestTag, finalApprovalData, messageIdStr, 12), approvalRequestTag, messageIdStr, finalApprovalData);
                    }
                }
                break;
            // Clicking approve again clears the choice. Otherwise approve is chosen and the deny
            // radio is switched off. For example, from state 5 a click here gives state 4,
            // imageOne off, imageTwo on and imageFour green.
            case 5:
                // Toggle approve

                if (fragment.approvalState == 4) {
                    // clear selection
                    fragment.approvalState = -1;
                    fragment.binding.imageTwo.setImageResource(R.mipmap.radio_off);
                    fragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_grey);
                } else {
                    fragment.approvalState = 4;
                    // imageOne is the deny radio, imageTwo the approve radio, and imageFour shows
                    // the result icon in grey, green or red.
                    fragment.binding.imageOne.setImageResource(R.mipmap.radio_off);
                    fragment.binding.imageTwo.setImageResource(R.mipmap.radio_on);
                    fragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_green);
                }
                break;
            // Mirrors mode 5 for deny: a second click returns the state to -1 with the grey icon,
            // and otherwise the state becomes 5 with imageOne on and the red icon.
            default:
                // Toggle deny

                if (fragment.approvalState == 5) {
                    // clear selection
                    fragment.approvalState = -1;
                    fragment.binding.imageOne.setImageResource(R.mipmap.radio_off);
                    fragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_grey);
                } else {
                    fragment.approvalState = 5;
                    fragment.binding.imageTwo.setImageResource(R.mipmap.radio_off);
                    fragment.binding.imageOne.setImageResource(R.mipmap.radio_on);
                    fragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_red);
                }
                break;
        }
    }

}
