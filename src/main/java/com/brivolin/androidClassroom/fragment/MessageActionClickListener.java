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
                MessageFragment m = fragment;

                int msgId = StringUtils.getInt(0, m.message, "id");
                // An id of 0 means the message has no usable id, and nothing is sent.
                if (msgId == 0) return;
                final String messageId = msgId + "";


                HashMap<String, Object> params = new HashMap<String, Object>();
                ArrayList<String> ids = new ArrayList<String>();
                ids.add("" + messageId);
                params.put("messageIds", ids);
                // While offline the request goes into the offline queue and the local status is
                // updated right away, so the screen shows the change before it is sent.
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiMessagesUnreadPost";
                    request.params = params;
                    request.subtitle = "";
                    request.title = "Mark Unread";
                    request.iconRes = R.mipmap.ic_menu_messages;
                    OfflineQueue.getInstance().enqueue(request);
                    m.message.put("recipient_msg_status", "UNREAD");
                    AppHelper.showAlertForResult(m, m.getString(R.string.strNointernetConnection), 1004);
                } else {
                    final String requestTag = AppHelper.generateUniqueId();
                        m.getApi().postMessagesUnread(fragment.getActivity(), requestTag, params, new MessageActionCallback(m, requestTag, params, 0));
                }
                break;
            case 2:
                // Reply
                MessageFragment messageFragment = fragment;

                // Opened from InboxFragment the host is MainActivity, which shows the reply the
                // same way.
                if (messageFragment.getMainActivity() != null || messageFragment.getActivity() instanceof MainActivity) {
                    int messageType = messageFragment.messageType;
                    Map<String, Object> message = messageFragment.message;

                    MessageReplyFragment replyFragment = new MessageReplyFragment();
                    Bundle args = new Bundle();
                    Gson parser = new Gson();
                    args.putInt("KEY_PREV_MESSAGE_TYPE", messageType);
                    // The message map is passed as JSON, because a Bundle can't hold the map
                    // directly.
                    args.putString("KEY_PREV_MESSAGE", parser.toJson(message));
                    replyFragment.setArguments(args);

                    if (messageFragment.getMainActivity() != null) messageFragment.getMainActivity().showFragment(replyFragment, false);
                    else ((MainActivity) messageFragment.getActivity()).showFragment(replyFragment);
                }
                break;
            case 3:
                // Delete
                MessageFragment trashFragment = fragment;

                int deleteMsgId = StringUtils.getInt(0, trashFragment.message, "id");
                if (deleteMsgId == 0) return;

                final String sentRequestTag;
                HashMap<String, Object> deleteParams = new HashMap<String, Object>();
                ArrayList<String> deleteIds = new ArrayList<String>();
                deleteIds.add("" + deleteMsgId);
                deleteParams.put("messageIds", deleteIds);

                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 queued = new ApiRequest2();
                    // messageType 0 is the inbox and any other value is sent items. The queued
                    // endpoint and the online call are chosen by the same test.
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
                    AppHelper.showAlertForResult(trashFragment, trashFragment.getString(R.string.strNointernetConnection), 1005);
                } else {
                    if (fragment.messageType == 0) {
                        final String inboxRequestTag = AppHelper.generateUniqueId();
                            trashFragment.getApi().submitForm(fragment.getActivity(), inboxRequestTag, deleteParams, new MessageActionCallback(trashFragment, inboxRequestTag, deleteParams, 1));
                    } else {
                        sentRequestTag = AppHelper.generateUniqueId();
                            trashFragment.getApi().submitLog(fragment.getActivity(), sentRequestTag, deleteParams, new MessageActionCallback(trashFragment, sentRequestTag, deleteParams, 2));
                    }
                }
                break;
            case 4:
                // Submit the approval decision
                MessageFragment approvalFragment = fragment;

                final String messageIdStr;
                // -1 means no choice has been made, and nothing is sent.
                if (approvalFragment.approvalState == -1) return;
                HashMap<String, Object> approvalData = new HashMap<String, Object>();
                messageIdStr = MapUtils.getStringValue(approvalFragment.message, "id", "");
                if (!messageIdStr.isEmpty()) {
                    int approvalAction = approvalFragment.approvalState;
                    // approvalState 4 means approve and 5 means deny. Any other value sends an
                    // empty map.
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
                        int action = approvalFragment.approvalState;
                        if (action == 4) {
                            approvalFragment.message.put("approval_status", "APPROVED");
                        } else if (action == 5) {
                            approvalFragment.message.put("approval_status", "DENIED");
                        }
                        AppHelper.showAlertForResult(approvalFragment, approvalFragment.getString(R.string.strNointernetConnection), 1004);
                    } else {
                        final String approvalRequestTag = AppHelper.generateUniqueId();
                        approvalFragment.getApi().updateMessage(fragment.getActivity(), new ApiResultCallback2(approvalFragment, approvalRequestTag, finalApprovalData, messageIdStr, 12), approvalRequestTag, messageIdStr, finalApprovalData);
                    }
                }
                break;
            case 5:
                // Toggle approve
                MessageFragment approveFragment = fragment;

                // Tapping the current choice again clears it back to -1. Choosing approve also
                // switches off the deny radio, so at most one is ever selected.
                if (approveFragment.approvalState == 4) {
                    // clear selection
                    approveFragment.approvalState = -1;
                    approveFragment.binding.imageTwo.setImageResource(R.mipmap.radio_off);
                    approveFragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_grey);
                } else {
                    approveFragment.approvalState = 4;
                    approveFragment.binding.imageOne.setImageResource(R.mipmap.radio_off);
                    approveFragment.binding.imageTwo.setImageResource(R.mipmap.radio_on);
                    approveFragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_green);
                }
                break;
            default:
                // Toggle deny
                MessageFragment denyFragment = fragment;

                if (denyFragment.approvalState == 5) {
                    // clear selection
                    denyFragment.approvalState = -1;
                    denyFragment.binding.imageOne.setImageResource(R.mipmap.radio_off);
                    denyFragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_grey);
                } else {
                    denyFragment.approvalState = 5;
                    denyFragment.binding.imageTwo.setImageResource(R.mipmap.radio_off);
                    denyFragment.binding.imageOne.setImageResource(R.mipmap.radio_on);
                    denyFragment.binding.imageFour.setImageResource(R.mipmap.ic_subapprove_red);
                }
                break;
        }
    }

}
