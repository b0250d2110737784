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
        // Type 0 is mark unread; every other type is a delete, which returns a result to the
        // caller.
        switch (type) {
            case 0:
                Map<String, Object> result0 = (Map<String, Object>) resultObj;
                MessageFragment f0 = fragment;
                if (f0.getActivity() == null) break;
                if (!f0.isAdded()) break;
                f0.loadUserData();
                f0.message.put("recipient_msg_status", "UNREAD");
                break;
            default:
                Map<String, Object> result1 = (Map<String, Object>) resultObj;
                MessageFragment f1 = fragment;
                if (f1.getActivity() == null) break;
                if (!f1.isAdded()) break;
                f1.loadUserData();
                f1.returnResult(true);
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        // Type 0 queues mark unread with code 1004; types 1 and other queue the inbox and sent
        // delete with code 1005.
        switch (type) {
            case 0:
                MessageFragment f0 = fragment;
                if (f0.getActivity() == null) return;
                if (!f0.isAdded()) return;
                ApiRequest2 offlineReq0 = new ApiRequest2(requestTag);
                offlineReq0.endpoint = "apiMessagesUnreadPost";
                offlineReq0.params = params;
                // Queued message actions carry empty notes.
                offlineReq0.subtitle = "";
                offlineReq0.title = "Mark Unread";
                offlineReq0.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(offlineReq0);
                AppHelper.showAlertForResult(f0,
                        f0.getString(R.string.strActionUnsuccessful),
                        1004);
                break;
            case 1:
                MessageFragment f1 = fragment;
                if (f1.getActivity() == null) return;
                if (!f1.isAdded()) return;
                ApiRequest2 offlineReq1 = new ApiRequest2(requestTag);
                offlineReq1.endpoint = "apiMessagesDeleteInboxPost";
                offlineReq1.params = params;
                offlineReq1.subtitle = "";
                offlineReq1.title = "Message Delete";
                offlineReq1.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(offlineReq1);
                AppHelper.showAlertForResult(f1,
                        f1.getString(R.string.strActionUnsuccessful),
                        1005);
                break;
            default:
                MessageFragment f2 = fragment;
                if (f2.getActivity() == null) return;
                if (!f2.isAdded()) return;
                ApiRequest2 offlineReq2 = new ApiRequest2(requestTag);
                offlineReq2.endpoint = "apiMessagesDeleteSentPost";
                offlineReq2.params = params;
                offlineReq2.subtitle = "";
                offlineReq2.title = "Message Delete";
                offlineReq2.iconRes = R.mipmap.ic_menu_messages;
                OfflineQueue.getInstance().enqueue(offlineReq2);
                AppHelper.showAlertForResult(f2,
                        f2.getString(R.string.strActionUnsuccessful),
                        1005);
                break;
        }
    }
}
