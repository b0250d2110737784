/*
 * Handles the results of message actions in MessageFragment. On success, while the fragment is
 * attached, it reloads user data. It then either marks the local message as UNREAD (type 0) or
 * reports a true result back (the delete types). On failure it puts the same call into
 * OfflineQueue with the original tag and params and shows an "action unsuccessful" alert.
 */
package com.brivolin.androidClassroom.fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.R;
import app.api.OfflineQueue;

import java.util.HashMap;
import java.util.Map;

/** Result handling for message actions: 0 marks unread, 1 deletes from the inbox, other types delete from sent. */
public final class MessageActionCallback implements ResultCallback {
    /**
     * 0 is mark-unread, 1 is delete from the inbox, and any other value is delete from sent.
     */
    public final int type;
    public final MessageFragment fragment;
    public final String requestTag;
    public final HashMap params;

    public MessageActionCallback(MessageFragment fragment, String requestTag, HashMap params, int type) {
        this.type = type;
        this.fragment = fragment;
        this.requestTag = requestTag;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        switch (type) {
            case 0:
                Map<String, Object> unreadResult = (Map<String, Object>) resultObj;
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                fragment.loadUserData();
                // Only the in-memory message map changes; the status key is overwritten with
                // UNREAD after the user data reload has been started.
                fragment.message.put("recipient_msg_status", "UNREAD");
                break;
            default:
                Map<String, Object> deleteResult = (Map<String, Object>) resultObj;
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                fragment.loadUserData();
                // Both delete types finish with returnResult(true).
                fragment.returnResult(true);
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        switch (type) {
            case 0:
                // In every failure branch, a detached fragment means nothing is queued and no
                // alert is shown.
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                ApiRequest2 unreadRequest = new ApiRequest2(requestTag);
                unreadRequest.endpoint = "apiMessagesUnreadPost";
                unreadRequest.params = params;
                // Queued message actions have an empty subtitle and a fixed English title rather
                // than a string resource.
                unreadRequest.subtitle = "";
                unreadRequest.title = "Mark Unread";
                unreadRequest.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(unreadRequest);
                // Mark-unread failures use alert code 1004, and both delete failures use 1005.
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1004);
                break;
            case 1:
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                ApiRequest2 inboxDeleteRequest = new ApiRequest2(requestTag);
                // Inbox deletes go to the inbox delete endpoint. The default branch below sends
                // the same params to the sent delete endpoint.
                inboxDeleteRequest.endpoint = "apiMessagesDeleteInboxPost";
                inboxDeleteRequest.params = params;
                inboxDeleteRequest.subtitle = "";
                inboxDeleteRequest.title = "Message Delete";
                inboxDeleteRequest.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(inboxDeleteRequest);
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1005);
                break;
            default:
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                ApiRequest2 sentDeleteRequest = new ApiRequest2(requestTag);
                sentDeleteRequest.endpoint = "apiMessagesDeleteSentPost";
                sentDeleteRequest.params = params;
                sentDeleteRequest.subtitle = "";
                sentDeleteRequest.title = "Message Delete";
                sentDeleteRequest.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(sentDeleteRequest);
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1005);
                break;
        }
    }
}
