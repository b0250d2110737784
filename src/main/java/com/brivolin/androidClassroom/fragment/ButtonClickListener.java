package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import app.classroom.jobs.ApiService;
import com.brivolin.androidClassroom.R;
import app.util.StringUtils;
import app.util.DateFormatter;
import go.MapUtils;
import app.api.OfflineQueue;
import pickers.DatePickerDialog2;
import app.api.ApiRequest2;
import app.api.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One click listener for several NapFragment buttons; kind selects the action, and every value
 * from 5 up saves the nap.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final NapFragment owner;

    public ButtonClickListener(NapFragment napFragment, int i) {
        this.kind = i;
        this.owner = napFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NapFragment napFragment = this.owner;
        switch (this.kind) {
            case 0:
                if (napFragment.getMainActivity() != null) {
                    napFragment.getMainActivity().dismissKeyboardAndPop();
                    return;
                }
                return;
            case 1:
                // Toggles the history panel; the arrow icon follows the state.
                napFragment.showingEditor = !napFragment.showingEditor;
                if (napFragment.showingEditor) {
                    napFragment.binding.foodHistoryLayout.setVisibility(View.VISIBLE);
                    napFragment.binding.iconFoodHistoryArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                    return;
                } else {
                    napFragment.binding.foodHistoryLayout.setVisibility(View.GONE);
                    napFragment.binding.iconFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
                    return;
                }
            case 2:
                if (napFragment.getActivity() != null) {
                    TextView fromView = napFragment.binding.tStartedData;
                    ClassAction classAction = new ClassAction(napFragment, fromView, 0);
                    // The picker opens at the date parsed from the current label, and ClassAction
                    // kind 0 writes the chosen value back into the start-time view.
                    new DatePickerDialog2(classAction, StringUtils.parseDate(fromView)).show(napFragment.getActivity().getSupportFragmentManager(), "d");
                    return;
                }
                return;
            case 3:
                if (napFragment.getActivity() != null) {
                    TextView toView = napFragment.binding.tEndedData;
                    ClassAction classAction2 = new ClassAction(napFragment, toView, 1);
                    new DatePickerDialog2(classAction2, StringUtils.parseDate(toView)).show(napFragment.getActivity().getSupportFragmentManager(), "d");
                    return;
                }
                return;
            case 4:
                if (napFragment.getMainActivity() != null) {
                    napFragment.getMainActivity().dismissKeyboardAndPop();
                    return;
                }
                return;
            default:
                // Guard against double taps: a second save is ignored while waitingResult is set.
                // Nothing in this class clears it, so the callbacks must reset it.
                if (napFragment.waitingResult) {
                    return;
                }
                napFragment.waitingResult = true;
                // Assumes napDetails is loaded and holds this list; a null list would throw at
                // size().
                ArrayList arrayList = (ArrayList) napFragment.napDetails.get("daily_activities_values");
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    Map map = (Map) arrayList.get(i);
                    int intOrDefault = StringUtils.getIntOrDefault(0, map, "activity_id");
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("daily_id", MapUtils.getStringValue(map, "daily_id", ""));
                    hashMap3.put("activity_id", "" + intOrDefault);
                    // Only activity ids 10 (start time) and 11 (end time) are sent; other entries
                    // are dropped from the payload.
                    if (intOrDefault == 10) {
                        try {
                            // If the label cannot be converted to 24-hour time, an empty value is
                            // sent instead of aborting the save.
                            hashMap3.put("value", AppHelper.toTime24(napFragment.binding.tStartedData.getText().toString()));
                        } catch (Exception e) {
                            hashMap3.put("value", "");
                        }
                        arrayList2.add(hashMap3);
                    } else if (intOrDefault == 11) {
                        try {
                            hashMap3.put("value", AppHelper.toTime24(napFragment.binding.tEndedData.getText().toString()));
                        } catch (Exception e2) {
                            hashMap3.put("value", "");
                        }
                        arrayList2.add(hashMap3);
                    }
                }
                hashMap2.put("values", arrayList2);
                hashMap2.put("notes", napFragment.binding.tNotesData.getText().toString());
                // Stamps the request with the device's local time of day in HH:mm:ss, e.g.
                // 14:05:09.
                hashMap2.put("at_time", DateFormatter.format("HH:mm:ss", new Date()));
                hashMap.put("data", hashMap2);
                // When offline, the same payload is queued for a later apiDailyactivityIdPut call,
                // and the user is told with alert request code 1002.
                if (!napFragment.isNetworkAvailable()) {
                    ApiRequest2 apiRequest2 = new ApiRequest2();
                    apiRequest2.endpoint = "apiDailyactivityIdPut";
                    apiRequest2.params = hashMap;
                    apiRequest2.extraId = napFragment.napId;
                    apiRequest2.userName = napFragment.binding.tChildNameData.getText().toString();
                    apiRequest2.title = "Naps Put";
                    apiRequest2.iconRes = R.mipmap.ic_common_nap;
                    OfflineQueue.getInstance().enqueue(apiRequest2);
                    AppHelper.showAlertForResult(napFragment, napFragment.getString(R.string.strNointernetConnection), 1002);
                    return;
                }
                // The same generated id is given both to the request and to the callback, so the
                // response can be matched to this save.
                String generateUniqueId = AppHelper.generateUniqueId();
                ApiService api = napFragment.getApi();
                api.updateItem(napFragment.getActivity(), new ApiResponseCallback(napFragment, generateUniqueId, hashMap, 4), generateUniqueId, napFragment.napId, hashMap);
                return;
        }
    }
}
