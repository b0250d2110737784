/*
 * Handles the clicks on the nap edit screen, choosing the action by the kind fixed at
 * construction. Two kinds close the screen, one shows or hides the nap history panel, and two open
 * date pickers for the start and end fields. Any other kind saves the nap. The save builds a
 * request body from the saved activity values, the two time fields and the notes. It then either
 * queues the request for later when there is no network, or sends it through the fragment's API
 * with an ApiResponseCallback.
 */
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

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Kinds 0 and 4 close the screen, 1 toggles the history panel, 2 and 3 open the start and end
     * pickers, and any other value submits the nap.
     */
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
                // With no main activity attached, the click does nothing.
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
                // The picker is shown through the activity's fragment manager, so a detached
                // fragment ignores the click. The dialog opens at the date parsed from the start
                // field's current text, and ClassAction with index 0 receives the choice for that
                // same view.
                if (napFragment.getActivity() != null) {
                    TextView fromView = napFragment.binding.tStartedData;
                    ClassAction classAction = new ClassAction(napFragment, fromView, 0);
                    new DatePickerDialog2(classAction, StringUtils.parseDate(fromView)).show(napFragment.getActivity().getSupportFragmentManager(), "d");
                    return;
                }
                return;
            case 3:
                if (napFragment.getActivity() != null) {
                    TextView toView = napFragment.binding.tEndedData;
                    // Same flow as the start picker, but ClassAction gets index 1 and the end
                    // field.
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
                // waitingResult blocks a second submit while one is in progress. It is set before
                // any request is built, and nothing in this class clears it, including on the
                // offline path.
                if (napFragment.waitingResult) {
                    return;
                }
                napFragment.waitingResult = true;
                // napDetails must already hold a list under daily_activities_values. If the map or
                // the key is missing, this line throws a NullPointerException.
                ArrayList savedValues = (ArrayList) napFragment.napDetails.get("daily_activities_values");
                HashMap body = new HashMap();
                HashMap data = new HashMap();
                ArrayList activityValues = new ArrayList();
                for (int i = 0; i < savedValues.size(); i++) {
                    Map savedValue = (Map) savedValues.get(i);
                    // A missing activity_id reads as 0. The saved daily_id is copied so that each
                    // sent value refers to its existing record, with an empty string if it is
                    // missing.
                    int activityId = StringUtils.getIntOrDefault(0, savedValue, "activity_id");
                    HashMap valueEntry = new HashMap();
                    valueEntry.put("daily_id", MapUtils.getStringValue(savedValue, "daily_id", ""));
                    valueEntry.put("activity_id", "" + activityId);
                    // Only entries with id 10 or 11 are sent back: 10 takes the start field and 11
                    // takes the end field, each converted by toTime24. Entries with any other id
                    // are dropped. A conversion failure sends an empty value instead of stopping
                    // the save.
                    if (activityId == 10) {
                        try {
                            valueEntry.put("value", AppHelper.toTime24(napFragment.binding.tStartedData.getText().toString()));
                        } catch (Exception e) {
                            valueEntry.put("value", "");
                        }
                        activityValues.add(valueEntry);
                    } else if (activityId == 11) {
                        try {
                            valueEntry.put("value", AppHelper.toTime24(napFragment.binding.tEndedData.getText().toString()));
                        } catch (Exception e2) {
                            valueEntry.put("value", "");
                        }
                        activityValues.add(valueEntry);
                    }
                }
                data.put("values", activityValues);
                data.put("notes", napFragment.binding.tNotesData.getText().toString());
                // at_time stamps the moment of submit from the device clock as hours, minutes and
                // seconds, so a quarter past two in the afternoon gives 14:15:00.
                data.put("at_time", DateFormatter.format("HH:mm:ss", new Date()));
                body.put("data", data);
                // When offline, the same body is queued as a put for napId, labelled with the
                // child's name, and an alert is shown with request code 1002. No network call is
                // made, and waitingResult stays true.
                if (!napFragment.isNetworkAvailable()) {
                    ApiRequest2 offlineRequest = new ApiRequest2();
                    offlineRequest.endpoint = "apiDailyactivityIdPut";
                    offlineRequest.params = body;
                    offlineRequest.extraId = napFragment.napId;
                    offlineRequest.userName = napFragment.binding.tChildNameData.getText().toString();
                    offlineRequest.title = "Naps Put";
                    offlineRequest.iconRes = R.mipmap.ic_common_nap;
                    OfflineQueue.getInstance().enqueue(offlineRequest);
                    AppHelper.showAlertForResult(napFragment, napFragment.getString(R.string.strNointernetConnection), 1002);
                    return;
                }
                // The generated id is passed both to updateItem and to the callback, and the
                // callback also gets the body and kind 4.
                String requestId = AppHelper.generateUniqueId();
                ApiService api = napFragment.getApi();
                api.updateItem(napFragment.getActivity(), new ApiResponseCallback(napFragment, requestId, body, 4), requestId, napFragment.napId, body);
                return;
        }
    }
}
