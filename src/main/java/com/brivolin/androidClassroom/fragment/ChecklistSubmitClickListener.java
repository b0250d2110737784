/*
 * Handles the checklist screen's buttons, with the action fixed by the mode given at construction:
 * mode 1 finalizes the checklist, mode 2 saves it without finalizing, and mode 0 or any other
 * value dismisses the keyboard and pops the screen. Both save modes read the fragment's
 * checklistItems and checkedStates, which must be index-aligned, and build one request body from
 * them. That body is either queued in OfflineQueue when the network is down or sent through
 * updateChecklistLog with a ChecklistApiCallback. The fragment's awaitingResult flag blocks a
 * second submission, and this class only ever sets it.
 */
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

                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();

                break;
            case 1:
                // Finalize checklist

                if (fragment.awaitingResult)
                    return;

                // Finalizing runs only when fragment.notes is exactly empty. A null or non-empty
                // value makes the click do nothing and leaves awaitingResult untouched. The notes
                // that are sent come from the editComments field, not from this value.
                if ("".equals(fragment.notes)) {
                    // The flag is set before any request is built, so a quick second tap returns
                    // at the check above instead of sending twice.
                    fragment.awaitingResult = true;

                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

                    // The loop starts at 1, so the entry at index 0 is never sent; with five
                    // checklistItems, entries 1 to 4 become four data rows. checkedStates must
                    // have at least as many slots, because it is read with the same index.
                    for (int i = 1; i < fragment.checklistItems.size(); i++) {
                        Map<String, Object> item = (Map<String, Object>) fragment.checklistItems.get(i);

                        Integer itemId = MapUtils.getInteger(item, "itemId", 0);
                        String itemName = MapUtils.getString(item, "itemName", "");

                        HashMap<String, Object> itemParams = new HashMap<String, Object>();
                        itemParams.put("itemId", itemId);
                        itemParams.put("itemName", itemName);
                        // Each row is stamped with the device's current date as yyyy-MM-dd, not
                        // with a date stored on the item.
                        itemParams.put("date", DateFormatter.format("yyyy-MM-dd", new Date()));
                        if (fragment.checkedStates[i])
                            itemParams.put("value", 1);
                        else
                            itemParams.put("value", 0);

                        items.add(itemParams);
                    }

                    params.put("data", items);
                    params.put("notes", fragment.binding.editComments.getText().toString());
                    // This is sent as the string "1", unlike the integer row values; the save
                    // branch sends "0" in the same place.
                    params.put("isFinalized", "1");
                    // itemCount serves as the log id in the body and also, below, as the id string
                    // passed to the online call or stored as the queued extraId.
                    params.put("checklistlogId", fragment.itemCount);

                    // When offline, the body is queued with a title, subtitle and icon, and an
                    // alert is raised with request code 1001; awaitingResult stays set on this
                    // path.
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 request = new ApiRequest2();
                        request.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                        request.params = params;
                        request.extraId = fragment.itemCount + "";
                        request.subtitle = fragment.getString(R.string.strFinalizeChecklist);
                        request.title = fragment.getString(R.string.strChecklists);
                        request.iconRes = R.mipmap.ic_menu_checklists;
                        OfflineQueue.getInstance().enqueue(request);
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1001);
                    } else {
                        final String requestTag = AppHelper.generateUniqueId();
                            // Callback mode 0 marks this as the finalize request, and the same tag
                            // and params go to both the callback and the call.
                            fragment.getApi().updateChecklistLog(fragment.getActivity(), new ChecklistApiCallback(fragment, requestTag, params, 0), requestTag, fragment.itemCount + "", params);
                    }
                }
                break;
            case 2:
                // Save without finalizing

                if (fragment.awaitingResult) return;
                // Unlike finalizing, saving has no notes check and proceeds whenever no request is
                // pending.
                fragment.awaitingResult = true;

                final HashMap<String, Object> params = new HashMap<String, Object>();
                ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                for (int i = 1; i < fragment.checklistItems.size(); i++) {
                    Map<String, Object> item = (Map<String, Object>) fragment.checklistItems.get(i);
                    Integer itemId = MapUtils.getInteger(item, "itemId", 0);
                    String itemName = MapUtils.getString(item, "itemName", "");
                    HashMap<String, Object> itemParams = new HashMap<String, Object>();
                    itemParams.put("itemId", itemId);
                    itemParams.put("itemName", itemName);
                    itemParams.put("date", DateFormatter.format("yyyy-MM-dd", new Date()));
                    if (fragment.checkedStates[i]) {
                        itemParams.put("value", 1);
                    } else {
                        itemParams.put("value", 0);
                    }
                    items.add(itemParams);
                }
                params.put("data", items);
                params.put("notes", fragment.binding.editComments.getText().toString());
                params.put("isFinalized", "0");
                params.put("checklistlogId", fragment.itemCount);

                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                    request.params = params;
                    request.extraId = fragment.itemCount + "";
                    // Only this subtitle and the isFinalized value differ from the queued finalize
                    // request.
                    request.subtitle = fragment.getString(R.string.strLogChecklistItems);
                    request.title = fragment.getString(R.string.strChecklists);
                    request.iconRes = R.mipmap.ic_menu_checklists;
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1001);
                } else {
                    final String requestTag = AppHelper.generateUniqueId();
                    // Callback mode 1 marks this as the save request.
                    fragment.getApi().updateChecklistLog(fragment.getActivity(), new ChecklistApiCallback(fragment, requestTag, params, 1), requestTag, fragment.itemCount + "", params);
                }

                break;
            default:
                // Go back

                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();

                break;
        }
    }

}
