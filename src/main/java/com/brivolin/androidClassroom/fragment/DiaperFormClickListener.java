/*
 * Handles the clicks on DailyDiaperChangeFragment's controls, with the mode picking the action.
 * Modes 0 and 6 close the screen, mode 1 expands or collapses section3, modes 2 to 4 open
 * RadioboxPopup for the condition, size or cream choice, and mode 5 opens the time picker. Mode 7
 * saves, and any other mode asks to confirm submitting all. Saving builds a "data" body from the
 * binding's views and sends it through the fragment's ApiService. Without a network it queues the
 * body as an ApiRequest2 on the OfflineQueue instead. The fragment's submitting flag blocks a
 * second save, and the confirm dialog, while one is under way.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.util.DateFormatter;
import forms.FormFieldUtils;
import app.classroom.jobs.ApiService;
import app.util.StringUtils;
import app.api.OfflineQueue;
import pickers.DatePickerDialog2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Click listeners of DailyDiaperChangeFragment; {@code mode} selects the clicked control.
 */
public final class DiaperFormClickListener
    implements View.OnClickListener {
    public final int mode;
    public final DailyDiaperChangeFragment fragment;

    public DiaperFormClickListener(DailyDiaperChangeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.dismissKeyboardAndPop();
                return;
            case 1: {
                // loaded works as the expanded flag. When it was false, section3 is shown with the
                // down arrow; when it was true, the section is hidden and the right arrow returns.
                boolean wasLoaded = fragment.loaded;
                fragment.loaded = !wasLoaded;
                if (!wasLoaded) {
                    ((LinearLayout) fragment.binding.section3).setVisibility(View.VISIBLE);
                    fragment.binding.detailIcon4.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    ((LinearLayout) fragment.binding.section3).setVisibility(View.GONE);
                    fragment.binding.detailIcon4.setImageResource(R.mipmap.rightarrow_gray);
                }
                return;
            }
            case 2: {
                // The popup's result comes back to the fragment's onActivityResult. The request
                // codes 1001, 1002 and 1003 tell the condition, size and cream popups apart.
                String[] contents = {fragment.getString(R.string.strDry), fragment.getString(R.string.strWet),
                        fragment.getString(R.string.strSoiled), fragment.getString(R.string.strSoiledandWet)};
                Intent intent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", contents);
                intent.putExtra("title", fragment.getString(R.string.strStatus));
                fragment.startActivityForResult(intent, 1001);
                return;
            }
            case 3: {
                // Eight size choices: 2, 3 and 4 each appear plain and with the sensitive suffix,
                // followed by 5 and 6.
                String[] contents = {"2", "2 " + fragment.getString(R.string.strSensitive), "3",
                        "3 " + fragment.getString(R.string.strSensitive), "4", "4 " + fragment.getString(R.string.strSensitive),
                        "5", "6"};
                Intent intent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", contents);
                intent.putExtra("title", fragment.getString(R.string.strDiaperSize));
                fragment.startActivityForResult(intent, 1002);
                return;
            }
            case 4: {
                String[] contents = {fragment.getString(R.string.strYes), fragment.getString(R.string.strNo)};
                Intent intent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", contents);
                intent.putExtra("title", fragment.getString(R.string.strDiaperCreamUsed));
                fragment.startActivityForResult(intent, 1003);
                return;
            }
            case 5:
                if (fragment.getActivity() != null) {
                    TextView timeView = fragment.binding.detailText11;
                    // The listener gets mode 1 and detailText11. The picker starts at the date
                    // parsed from that view's current text.
                    TimePickerListener3 timeListener = new TimePickerListener3(fragment, timeView, 1);
                    Date date = StringUtils.dateFromText(timeView);
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                return;
            case 6:
                fragment.dismissKeyboardAndPop();
                return;
            case 7: {
                if (fragment.submitting) {
                    return;
                }
                // An itemId means the change already exists and is updated. The update sends
                // "data" as a single map, while a new post wraps its map in a list of one.
                if (fragment.itemId != null) {
                    // Update the existing diaper change
                    fragment.submitting = true;
                    HashMap body = new HashMap<>();
                    HashMap data = new HashMap<>();
                    // Condition and cream are sent as the shown labels in lower case.
                    data.put("diaper_condition", fragment.binding.detailText9.getText().toString().toLowerCase());
                    data.put("date", DateFormatter.format("yyyy-MM-dd", fragment.date));
                    try {
                        // If the time text cannot be converted, at_time is left out of the update
                        // map entirely.
                        data.put("at_time", AppHelper.toTime24Seconds(fragment.binding.detailText11.getText().toString()));
                    } catch (Exception exception) {
                    }
                    FormFieldUtils.putText((EditText) fragment.binding.inputText, data, "notes");
                    // Size and cream are included only when the fragment enables those fields.
                    if (fragment.diaperSizeEnabled) {
                        data.put("diaper_size", fragment.binding.detailText7.getText().toString());
                    }
                    if (fragment.diaperCreamEnabled) {
                        data.put("cream_used", fragment.binding.detailText4.getText().toString().toLowerCase());
                    }
                    String teacher;
                    // The fragment's teacherName is used when it is neither empty nor null;
                    // otherwise the app-wide teacher name is sent.
                    if (!"".equals(fragment.teacherName) && (teacher = fragment.teacherName) != null) {
                        data.put("teacher", teacher);
                    } else {
                        data.put("teacher", fragment.getMAppGlobal().getTeacherName());
                    }
                    body.put("data", data);
                    // Offline, the update is queued for the put endpoint with itemId as extraId,
                    // and an alert with code 1004 follows.
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 request = new ApiRequest2();
                        request.endpoint = "apiDailyactivityDiaperChangeIdPut";
                        request.params = body;
                        request.extraId = fragment.itemId;
                        request.userName = fragment.binding.detailText2.getText().toString();
                        request.title = "Diaper Change Put";
                        request.iconRes = R.mipmap.ic_common_diaper;
                        OfflineQueue.getInstance().enqueue(request);
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1004);
                    } else {
                        String requestId = AppHelper.generateUniqueId();
                        ApiService apiService = fragment.getApi();
                        FragmentActivity activity = fragment.getActivity();
                        String itemId = fragment.itemId;
                        // Online, the update goes through requestRoleChange with a
                        // DiaperChangeCallback in mode 1 that holds the request id and body, so
                        // the callback has the request's data when the reply arrives.
                        apiService.requestRoleChange(activity, new DiaperChangeCallback(fragment, requestId, body, 1), requestId, itemId, body);
                    }
                } else {
                    // Post a new diaper change
                    fragment.submitting = true;
                    String condition = fragment.binding.detailText9.getText().toString();
                    String diaperSize = fragment.binding.detailText7.getText().toString();
                    String creamUsed = fragment.binding.detailText4.getText().toString();
                    String atTime = "";
                    try {
                        atTime = AppHelper.toTime24Seconds(fragment.binding.detailText11.getText().toString());
                    } catch (Exception exception) {
                    }
                    // A condition still showing the select-one placeholder, or empty, fails the
                    // check. Cream fails the same way when enabled, and size fails only when empty
                    // and enabled. For example, with cream enabled and still on the placeholder,
                    // the alert appears even though the time is valid.
                    boolean invalid = fragment.getString(R.string.strSelectOne).equals(condition) || condition.isEmpty();
                    if (fragment.diaperCreamEnabled && (fragment.getString(R.string.strSelectOne).equals(creamUsed) || creamUsed.isEmpty())) {
                        invalid = true;
                    }
                    if (diaperSize.isEmpty() && fragment.diaperSizeEnabled) {
                        invalid = true;
                    }
                    // When the check fails, the alert's result (1011) marks the missing fields and
                    // clears the submitting flag, so the user can submit again.
                    if (atTime.isEmpty() || invalid) {
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1011);
                    } else {
                        String atDate = DateFormatter.format("yyyy-MM-dd", fragment.date);
                        HashMap body = new HashMap<>();
                        ArrayList records = new ArrayList<>();
                        HashMap data = new HashMap<>();
                        ChildProcessItem childProcessItem = fragment.getSelectedItem();
                        ChildShortInfo childShortInfo = fragment.getSelectedChildInfo();
                        // With no selected child nothing is sent, and submitting is cleared.
                        if (childProcessItem != null && childShortInfo != null) {
                            // The child, room and location ids come from the selected child's
                            // short info, and the room and location are sent as text.
                            String childId = StringUtils.appendChildId(childShortInfo, new StringBuilder(""));
                            String roomId = "" + childShortInfo.getRoomId();
                            String locationId = "" + childShortInfo.getLocationId();
                            data.put("child_id", childId);
                            data.put("diaper_condition", fragment.binding.detailText9.getText().toString().toLowerCase());
                            data.put("at_date", atDate);
                            data.put("at_time", atTime);
                            if (fragment.diaperSizeEnabled) {
                                data.put("diaper_size", fragment.binding.detailText7.getText().toString());
                            }
                            FormFieldUtils.putText((EditText) fragment.binding.inputText, data, "notes");
                            if (fragment.diaperCreamEnabled) {
                                data.put("cream_used", fragment.binding.detailText4.getText().toString().toLowerCase());
                            }
                            String teacher;
                            if (!"".equals(fragment.teacherName) && (teacher = fragment.teacherName) != null) {
                                data.put("teacher", teacher);
                            } else {
                                data.put("teacher", fragment.getMAppGlobal().getTeacherName());
                            }
                            data.put("room_id", roomId);
                            data.put("location_id", locationId);
                            records.add(data);
                            body.put("data", records);
                            // Offline, the post is queued and the child is marked done straight
                            // away, followed by the alert with code 1009.
                            if (!fragment.isNetworkAvailable()) {
                                ApiRequest2 request = new ApiRequest2();
                                request.endpoint = "apiDailyactivityDiaperPost";
                                request.params = body;
                                request.userName = fragment.binding.detailText2.getText().toString();
                                request.title = "Diaper Change Post";
                                request.iconRes = R.mipmap.ic_common_diaper;
                                OfflineQueue.getInstance().enqueue(request);
                                childProcessItem.setDone(true);
                                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1009);
                            } else {
                                String requestId = AppHelper.generateUniqueId();
                                // Online, ApiResultCallback2 in mode 6 receives the child item,
                                // the request id and the body, so it can handle the reply for this
                                // child.
                                fragment.getApi().fetchReport(fragment.getMainActivity(), requestId, body,
                                        new ApiResultCallback2(fragment, childProcessItem, requestId, body, 6));
                            }
                        } else {
                            fragment.submitting = false;
                        }
                    }
                }
                return;
            }
            default: {
                // The submit-all confirmation uses result code 1008 and is not offered while a
                // save is in progress.
                if (!fragment.submitting) {
                    AppHelper.showCustomAlertForResult(fragment, fragment.getString(R.string.strSubmitAll),
                            fragment.getString(R.string.strAreyousureSubmitALl), "default", fragment.getString(R.string.strOK),
                            fragment.getString(R.string.strCancel), 1008);
                }
                return;
            }
        }
    }
}
