package com.brivolin.androidClassroom.fragment;

import android.view.View;

import app.api.AppHelper;
import app.api.ApiRequest2;
import app.util.DateFormatter;
import app.api.OfflineQueue;
import go.MapUtils;
import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ChecklistSubmitClickListener implements View.OnClickListener {
      public final int mode;
      public final ChecklistFragment fragment;

    public ChecklistSubmitClickListener(ChecklistFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Go back
                NetworkAwareFragment activity = fragment;

                if (activity.getMainActivity() != null)
                    activity.getMainActivity().dismissKeyboardAndPop();

                break;
            case 1:
                // Finalize checklist
                ChecklistFragment checklist = fragment;

                // awaitingResult blocks double taps while a submit is in progress. It is set
                // before the request is built, and clearing it is left to the result path.
                if (checklist.awaitingResult)
                    return;

                // Finalizing runs only when notes equals the empty string. Otherwise the tap does
                // nothing, and awaitingResult stays false.
                if ("".equals(checklist.notes)) {
                    checklist.awaitingResult = true;

                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

                    // The loop starts at index 1, so checklistItems[0] is never sent.
                    // checkedStates must be at least as long as the item list.
                    for (int i = 1; i < checklist.checklistItems.size(); i++) {
                        Map<String, Object> item = (Map<String, Object>) checklist.checklistItems.get(i);

                        Integer itemId = MapUtils.getInteger(item, "itemId", 0);
                        String itemName = MapUtils.getString(item, "itemName", "");

                        HashMap<String, Object> itemParams = new HashMap<String, Object>();
                        itemParams.put("itemId", itemId);
                        itemParams.put("itemName", itemName);
                        // Every item is stamped with today's date as yyyy-MM-dd, for example
                        // 2024-03-05, not the date of the checklist.
                        itemParams.put("date", DateFormatter.format("yyyy-MM-dd", new Date()));
                        if (checklist.checkedStates[i])
                            itemParams.put("value", 1);
                        else
                            itemParams.put("value", 0);

                        items.add(itemParams);
                    }

                    params.put("data", items);
                    params.put("notes", checklist.binding.editComments.getText().toString());
                    params.put("isFinalized", "1");
                    // itemCount is sent as the checklist log id and also used as the request's
                    // resource id.
                    params.put("checklistlogId", checklist.itemCount);

                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 request = new ApiRequest2();
                        request.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                        request.params = params;
                        request.extraId = checklist.itemCount + "";
                        request.subtitle = checklist.getString(R.string.strFinalizeChecklist);
                        request.title = checklist.getString(R.string.strChecklists);
                        request.iconRes = R.mipmap.ic_menu_checklists;
                        OfflineQueue.getInstance().enqueue(request);
                        AppHelper.showAlertForResult(checklist, checklist.getString(R.string.strActionUnsuccessful), 1001);
                    } else {
                        final String requestTag = AppHelper.generateUniqueId();
                            checklist.getApi().updateChecklistLog(fragment.getActivity(), new ChecklistApiCallback(checklist, requestTag, params, 0), requestTag, checklist.itemCount + "", params);
                    }
                }
                break;
            case 2:
                // Save without finalizing
                ChecklistFragment ff = fragment;

                if (ff.awaitingResult) return;
                ff.awaitingResult = true;

                final HashMap<String, Object> params = new HashMap<String, Object>();
                ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                for (int i = 1; i < ff.checklistItems.size(); i++) {
                    Map<String, Object> item = (Map<String, Object>) ff.checklistItems.get(i);
                    Integer itemId = MapUtils.getInteger(item, "itemId", 0);
                    String itemName = MapUtils.getString(item, "itemName", "");
                    HashMap<String, Object> itemParams = new HashMap<String, Object>();
                    itemParams.put("itemId", itemId);
                    itemParams.put("itemName", itemName);
                    itemParams.put("date", DateFormatter.format("yyyy-MM-dd", new Date()));
                    if (ff.checkedStates[i]) {
                        itemParams.put("value", 1);
                    } else {
                        itemParams.put("value", 0);
                    }
                    items.add(itemParams);
                }
                params.put("data", items);
                params.put("notes", ff.binding.editComments.getText().toString());
                // "0" keeps the log open for editing, while the finalize path sends "1".
                params.put("isFinalized", "0");
                params.put("checklistlogId", ff.itemCount);

                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                    request.params = params;
                    request.extraId = ff.itemCount + "";
                    request.subtitle = ff.getString(R.string.strLogChecklistItems);
                    request.title = ff.getString(R.string.strChecklists);
                    request.iconRes = R.mipmap.ic_menu_checklists;
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showAlertForResult(ff, ff.getString(R.string.strActionUnsuccessful), 1001);
                } else {
                    final String requestTag = AppHelper.generateUniqueId();
                    ff.getApi().updateChecklistLog(fragment.getActivity(), new ChecklistApiCallback(ff, requestTag, params, 1), requestTag, ff.itemCount + "", params);
                }

                break;
            default:
                // Go back
                NetworkAwareFragment current = fragment;

                if (current.getMainActivity() != null)
                    current.getMainActivity().dismissKeyboardAndPop();

                break;
        }
    }

}
