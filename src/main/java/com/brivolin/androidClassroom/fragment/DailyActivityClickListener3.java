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

/**
 * Click handler for the toilet-training screen; one instance per button, and the action code
 * passed in picks the behaviour from the switch below.
 */
public final class DailyActivityClickListener3 implements View.OnClickListener {

    public final ToiletTrainingFragment fragment;
    public final int action;

    public DailyActivityClickListener3(ToiletTrainingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToiletTrainingFragment fragment = this.fragment;
        switch (action) {
            case 0:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 1:
                // Calling getClass on the fragment throws NullPointerException right away if the
                // fragment is null, before any list is read.
                fragment.getClass(); // Objects.requireNonNull(fragment) replica
                ArrayList foodOptionNames = new ArrayList();
                for (int i2 = 0; i2 < fragment.foodItems.size(); i2++) {
                    String string2 = MapUtils.getString((Map) fragment.foodItems.get(i2), "option_name", "");
                    // Options with a blank or missing name are left out, so the popup can hold
                    // fewer entries than foodItems and its indices need not match foodItems.
                    if (!"".equals(string2))
                        foodOptionNames.add(string2);
                }
                String[] strArr = (String[]) foodOptionNames.toArray(new String[0]);
                Intent intent = new Intent(fragment.getActivity(), (Class<?>) RadioboxPopup.class);
                intent.putExtra("contents", strArr);
                intent.putExtra("title", fragment.getString(R.string.strStatus));
                // Request code 1001 marks the result as the food choice; the fragment's result
                // handler tells the popups apart by this number.
                fragment.startActivityForResult(intent, 1001);
                return;
            case 2:
                fragment.getClass(); // Objects.requireNonNull(fragment) replica
                ArrayList historyOptionNames = new ArrayList();
                for (int i3 = 0; i3 < fragment.historyItems.size(); i3++) {
                    String string4 = MapUtils.getString((Map) fragment.historyItems.get(i3), "option_name", "");
                    if (!"".equals(string4))
                        historyOptionNames.add(string4);
                }
                String string5 = fragment.getString(R.string.strSuccessfulAt);
                int i4 = CheckboxPopup.defaultResult;
                Intent intent2 = new Intent(fragment.getActivity(), (Class<?>) CheckboxPopup.class);
                intent2.putExtra("title", string5);
                // As with the food list, blank names are dropped, so popup positions need not
                // match historyItems.
                intent2.putExtra("contents", (String[]) historyOptionNames.toArray(new String[0]));
                intent2.putExtra("hide", true);
                // Request code 1002 marks the result as the history choice.
                fragment.startActivityForResult(intent2, 1002);
                return;
            case 3:
                // Flips the expanded state: the details panel shows with a down arrow, and hides
                // with a right arrow.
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
                    Date date = StringUtils.parseDate(fragment.binding.tTimeData);
                    // The picker opens on the time already in the field and writes the pick back
                    // to that field through the listener.
                    new DatePickerDialog2(timePickerListener3, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                return;
            case 5:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 6:
                // While a save is in flight, further taps do nothing, so one press cannot send the
                // record twice.
                if (fragment.submitting) {
                    return;
                }
                // A non-null recordId means an existing record is edited with a PUT; otherwise a
                // new entry is posted further down.
                if (fragment.recordId != null) {
                    fragment.submitting = true;
                    HashMap hashMap = new HashMap();
                    HashMap hashMap2 = new HashMap();
                    FormFieldUtils.putText(fragment.binding.tNotesData, hashMap2, "notes");
                    String time24Seconds = "";
                    try {
                        // A time that cannot be parsed is sent as an empty at_time, not rejected;
                        // only the new-entry path checks the time.
                        time24Seconds = AppHelper.toTime24Seconds(fragment.binding.tTimeData.getText().toString());
                    } catch (Exception ex) {
                    }
                    hashMap2.put("at_time", time24Seconds);
                    ArrayList arrayList = new ArrayList();
                    String string7 = fragment.binding.tStatusData.getText().toString();
                    if (string7.isEmpty() || string7.equals(fragment.getString(R.string.strSelectOne)))
                        string7 = MapUtils.getString((Map) fragment.foodItems.get(0), "option_name", "");
                    HashMap hashMap3 = new HashMap<>();
                    hashMap3.put("activity_id", "15");
                    hashMap3.put("value", string7);
                    arrayList.add(hashMap3);
                    String string8 = fragment.binding.tSuccessfulData.getText().toString();
                    if (string8.isEmpty() || string8.equals(fragment.getString(R.string.strSelectOne)))
                        string8 = MapUtils.getString((Map) fragment.historyItems.get(0), "option_name", "");
                    HashMap hashMap4 = new HashMap<>();
                    hashMap4.put("activity_id", "16");
                    hashMap4.put("value", string8);
                    arrayList.add(hashMap4);
                    hashMap2.put("values", arrayList);
                    hashMap.put("data", hashMap2);
                    // Offline, the PUT is queued with the same body and a result is shown under
                    // code 1003. submitting stays true on this path too.
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 apiRequest2 = new ApiRequest2();
                        apiRequest2.endpoint = "apiDailyactivityIdPut";
                        apiRequest2.body = hashMap;
                        apiRequest2.extraId = fragment.recordId;
                        apiRequest2.userName = fragment.binding.tChildNameData.getText().toString();
                        apiRequest2.title = "Toilet Put";
                        apiRequest2.iconRes = R.mipmap.ic_common_toilet;
                        OfflineQueue.getInstance().enqueue(apiRequest2);
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
                    } else {
                        String generateUniqueId = AppHelper.generateUniqueId();
                        ApiService api = fragment.getApi();
                        FragmentActivity activity = fragment.getActivity();
                        String str3 = fragment.recordId;
                        // The same unique id goes to the request and its callback, so the response
                        // can be matched to this body.
                        api.updateItem(activity, new DailyActivitySaveCallback(fragment, generateUniqueId, hashMap, 1), generateUniqueId, str3, hashMap);
                    }
                    return;
                }
                // Set before validation, so while the invalid-input alert is shown further taps
                // are ignored.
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
                // Invalid when the time is empty or did not parse, or when food is empty or still
                // shows the placeholder.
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
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1009);
                    return;
                }
                // The entry date comes from the fragment's selected date, not the current day;
                // only the time comes from the field.
                String format = DateFormatter.format("yyyy-MM-dd", fragment.date);
                HashMap hashMap5 = new HashMap();
                ArrayList arrayList2 = new ArrayList();
                HashMap hashMap6 = new HashMap();
                hashMap6.put("child_id", selectedItem.getChildInfo().getChildId() + "");
                hashMap6.put("room_id", selectedItem.getChildInfo().getRoomId() + "");
                hashMap6.put("location_id", selectedItem.getChildInfo().getLocationId() + "");
                hashMap6.put("module_id", "3");
                hashMap6.put("at_date", format);
                hashMap6.put("at_time", time24);
                HashMap hashMap7 = new HashMap();
                // The new-entry body maps activity ids to values in an object, where the edit body
                // uses a list of {activity_id, value} pairs.
                hashMap7.put("15", foodValue);
                hashMap7.put("16", historyValue);
                hashMap6.put("values", hashMap7);
                hashMap6.put("notes", fragment.binding.tNotesData.getText().toString());
                arrayList2.add(hashMap6);
                hashMap5.put("data", arrayList2);
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 apiRequest22 = new ApiRequest2();
                    apiRequest22.endpoint = "apiDailyactivityActivityPost";
                    apiRequest22.body = hashMap5;
                    apiRequest22.userName = fragment.binding.tChildNameData.getText().toString();
                    apiRequest22.title = "Toilet Post";
                    apiRequest22.iconRes = R.mipmap.ic_common_toilet;
                    OfflineQueue.getInstance().enqueue(apiRequest22);
                    // Offline, the child is marked done as soon as the request is queued, before
                    // the server has it.
                    selectedItem.setDone(true);
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1007);
                } else {
                    String generateUniqueId2 = AppHelper.generateUniqueId();
                    fragment.getApi().uploadProgress(fragment.getActivity(), generateUniqueId2, hashMap5, new ApiResultCallback2(fragment, selectedItem, generateUniqueId2, hashMap5, 10));
                }
                return;
            default:
                // Any other action code asks to confirm submitting all entries; the answer returns
                // under request code 1006.
                if (fragment.submitting) {
                    return;
                } else {
                    AppHelper.showCustomAlertForResult(fragment, fragment.getString(R.string.strSubmitAll), fragment.getString(R.string.strAreyousureSubmitALl), "default", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel), 1006);
                    return;
                }
        }
    }
}
