/*
 * One click listener is shared by the controls of a toilet-training form, and the action number
 * given at construction picks its behaviour. The actions go back, open single- or multi-choice
 * popups filled from the fragment's option lists, fold the history section, open a picker for the
 * time field, save the entry, or confirm a submit-all. Action 6 updates an existing record when
 * the fragment holds a recordId, and otherwise posts a new one. Both save paths queue the request
 * for later when there is no network. Popup and alert answers return to the fragment through
 * request codes. The fragment's submitting flag is set before a save and is never cleared here.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ApiService;
import app.util.DateFormatter;
import go.MapUtils;
import pickers.DatePickerDialog2;
import app.api.OfflineQueue;
import app.util.StringUtils;
import forms.FormFieldUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DailyActivityClickListener3 implements View.OnClickListener {

    public final ToiletTrainingFragment fragment;
    /**
     * Selects the switch branch: 0 and 5 both pop back, and any value above 6 reaches the
     * submit-all confirmation.
     */
    public final int action;

    public DailyActivityClickListener3(ToiletTrainingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 1:
                fragment.getClass(); // Objects.requireNonNull(fragment) replica
                ArrayList foodOptionNames = new ArrayList();
                // Labels come from each food map's "option_name", and blank or missing names are
                // skipped, so a popup position matches a foodItems index only when nothing was
                // skipped.
                for (int i = 0; i < fragment.foodItems.size(); i++) {
                    String optionName = MapUtils.getString((Map) fragment.foodItems.get(i), "option_name", "");
                    if (!"".equals(optionName))
                        foodOptionNames.add(optionName);
                }
                String[] foodOptions = (String[]) foodOptionNames.toArray(new String[0]);
                Intent intent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", foodOptions);
                intent.putExtra("title", fragment.getString(R.string.strStatus));
                // Request code 1001 tells the fragment's result handler that the answer is the
                // status choice; 1002 below marks the success choice.
                fragment.startActivityForResult(intent, 1001);
                return;
            case 2:
                fragment.getClass(); // Objects.requireNonNull(fragment) replica
                ArrayList historyOptionNames = new ArrayList();
                for (int i = 0; i < fragment.historyItems.size(); i++) {
                    String optionName = MapUtils.getString((Map) fragment.historyItems.get(i), "option_name", "");
                    if (!"".equals(optionName))
                        historyOptionNames.add(optionName);
                }
                String title = fragment.getString(R.string.strSuccessfulAt);
                Intent historyIntent = new Intent(fragment.getActivity(), CheckboxPopup.class);
                historyIntent.putExtra("title", title);
                historyIntent.putExtra("contents", (String[]) historyOptionNames.toArray(new String[0]));
                historyIntent.putExtra("hide", true);
                fragment.startActivityForResult(historyIntent, 1002);
                return;
            case 3:
                // Here screenReady serves as the expanded flag of the history section: true shows
                // the container with a down arrow, and false hides it (GONE frees its space) with
                // a right arrow.
                fragment.screenReady = !fragment.screenReady;
                if (fragment.screenReady) {
                    fragment.binding.llFoodHistoryContainer.setVisibility(View.VISIBLE);
                    fragment.binding.imgFoodHistoryArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                    return;
                } else {
                    fragment.binding.llFoodHistoryContainer.setVisibility(View.GONE);
                    fragment.binding.imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
                    return;
                }
            case 4:
                if (fragment.getActivity() != null) {
                    TimePickerListener3 timePickerListener3 = new TimePickerListener3(fragment, fragment.binding.tTimeData, 5);
                    // The picker opens on the value parsed from the time field's current text.
                    Date date = StringUtils.parseDate(fragment.binding.tTimeData);
                    new DatePickerDialog2(timePickerListener3, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                return;
            case 5:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 6:
                // Ignoring taps while a save is running stops a double tap from sending the same
                // entry twice.
                if (fragment.submitting) {
                    return;
                }
                // A known recordId means the entry already exists, so the body is sent as an
                // update of that id rather than as a new entry.
                if (fragment.recordId != null) {
                    fragment.submitting = true;
                    HashMap putBody = new HashMap();
                    HashMap data = new HashMap();
                    FormFieldUtils.putText(fragment.binding.tNotesData, data, "notes");
                    String time24Seconds = "";
                    // If the shown time cannot be converted, the exception is dropped and at_time
                    // is sent as an empty string.
                    try {
                        time24Seconds = AppHelper.toTime24Seconds(fragment.binding.tTimeData.getText().toString());
                    } catch (Exception ex) {
                    }
                    data.put("at_time", time24Seconds);
                    ArrayList activityValues = new ArrayList();
                    String statusValue = fragment.binding.tStatusData.getText().toString();
                    // An empty field or the "select one" placeholder falls back to the first food
                    // option, so foodItems must hold at least one entry here, or get(0) throws.
                    if (statusValue.isEmpty() || statusValue.equals(fragment.getString(R.string.strSelectOne)))
                        statusValue = MapUtils.getString((Map) fragment.foodItems.get(0), "option_name", "");
                    HashMap statusEntry = new HashMap<>();
                    // The update body holds values as a list of {activity_id, value} pairs, with
                    // "15" for status and "16" for success. The new-entry body below uses a map
                    // keyed by the same ids instead.
                    statusEntry.put("activity_id", "15");
                    statusEntry.put("value", statusValue);
                    activityValues.add(statusEntry);
                    String successfulValue = fragment.binding.tSuccessfulData.getText().toString();
                    if (successfulValue.isEmpty() || successfulValue.equals(fragment.getString(R.string.strSelectOne)))
                        successfulValue = MapUtils.getString((Map) fragment.historyItems.get(0), "option_name", "");
                    HashMap successfulEntry = new HashMap<>();
                    successfulEntry.put("activity_id", "16");
                    successfulEntry.put("value", successfulValue);
                    activityValues.add(successfulEntry);
                    data.put("values", activityValues);
                    putBody.put("data", data);
                    // Offline, the body is kept with its endpoint name, record id, child name,
                    // title and icon so the queue can replay and label it later; alert code 1003
                    // reports the queued state.
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 offlineRequest = new ApiRequest2();
                        offlineRequest.endpoint = "apiDailyactivityIdPut";
                        offlineRequest.body = putBody;
                        offlineRequest.extraId = fragment.recordId;
                        offlineRequest.userName = fragment.binding.tChildNameData.getText().toString();
                        offlineRequest.title = "Toilet Put";
                        offlineRequest.iconRes = R.mipmap.ic_common_toilet;
                        OfflineQueue.getInstance().enqueue(offlineRequest);
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
                    } else {
                        String requestId = AppHelper.generateUniqueId();
                        ApiService api = fragment.getApi();
                        FragmentActivity activity = fragment.getActivity();
                        String recordId = fragment.recordId;
                        // One fresh id goes both to the API call and to the callback, together
                        // with the body, so the reply can be matched to this request.
                        api.updateItem(activity, new DailyActivitySaveCallback(fragment, requestId, putBody, 1), requestId, recordId, putBody);
                    }
                    return;
                }
                // Creating a new entry: this path validates the fields first and, unlike the
                // update, fills in no defaults.
                fragment.submitting = true;
                ChildProcessItem selectedItem = fragment.getSelectedItem();
                String time24 = "";
                boolean timeFailed = false;
                try {
                    time24 = AppHelper.toTime24(fragment.binding.tTimeData.getText().toString());
                } catch (Exception e) {
                    timeFailed = true;
                }
                String foodValue = fragment.binding.tStatusData.getText().toString();
                String historyValue = fragment.binding.tSuccessfulData.getText().toString();
                // The entry is invalid when the time fails to convert or converts to an empty
                // string, or when the status is empty or still shows the placeholder.
                boolean invalid = time24.isEmpty() || timeFailed;
                if (fragment.getString(R.string.strSelectOne).equals(foodValue) || foodValue.isEmpty()) {
                    invalid = true;
                }
                // the second value is only required while its container is shown
                if ((historyValue.isEmpty() || fragment.getString(R.string.strSelectOne).equals(historyValue))
                        && fragment.binding.rlSuccessful.getVisibility() == View.VISIBLE) {
                    invalid = true;
                }
                if (invalid) {
                    // Code 1009 reports failed validation to the fragment, and nothing is sent.
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1009);
                    return;
                }
                // at_date comes from the fragment's date in yyyy-MM-dd form, while at_time comes
                // from the time field, so the two can be changed separately.
                String atDate = DateFormatter.format("yyyy-MM-dd", fragment.date);
                HashMap postBody = new HashMap();
                ArrayList entries = new ArrayList();
                HashMap entry = new HashMap();
                // Appending "" turns each numeric id into a string, matching the string ids used
                // elsewhere in the body.
                entry.put("child_id", selectedItem.getChildInfo().getChildId() + "");
                entry.put("room_id", selectedItem.getChildInfo().getRoomId() + "");
                entry.put("location_id", selectedItem.getChildInfo().getLocationId() + "");
                entry.put("module_id", "3");
                entry.put("at_date", atDate);
                entry.put("at_time", time24);
                HashMap activityValues = new HashMap();
                activityValues.put("15", foodValue);
                // When the success row is hidden, historyValue can be empty or the placeholder,
                // and it is sent unchanged.
                activityValues.put("16", historyValue);
                entry.put("values", activityValues);
                entry.put("notes", fragment.binding.tNotesData.getText().toString());
                entries.add(entry);
                postBody.put("data", entries);
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 offlineRequest = new ApiRequest2();
                    offlineRequest.endpoint = "apiDailyactivityActivityPost";
                    offlineRequest.body = postBody;
                    offlineRequest.userName = fragment.binding.tChildNameData.getText().toString();
                    offlineRequest.title = "Toilet Post";
                    offlineRequest.iconRes = R.mipmap.ic_common_toilet;
                    OfflineQueue.getInstance().enqueue(offlineRequest);
                    // A queued entry is marked done at once, so the list treats it as recorded
                    // before the upload happens; alert code 1007 follows.
                    selectedItem.setDone(true);
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1007);
                } else {
                    String requestId = AppHelper.generateUniqueId();
                    // Online, callback kind 10 receives the selected item, the request id and the
                    // body to finish the entry after the upload.
                    fragment.getApi().uploadProgress(fragment.getActivity(), requestId, postBody, new ApiResultCallback2(fragment, selectedItem, requestId, postBody, 10));
                }
                return;
            default:
                // The submit-all confirmation (code 1006, OK/Cancel) is not offered while a save
                // is running.
                if (fragment.submitting) {
                    return;
                } else {
                    AppHelper.showCustomAlertForResult(fragment, fragment.getString(R.string.strSubmitAll), fragment.getString(R.string.strAreyousureSubmitALl), "default", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel), 1006);
                    return;
                }
        }
    }
}
