/*
 * One click listener serves several controls of the add-medication form, chosen by an action code:
 * 0 opens a time picker for labelG, 1 opens a calendar for the medication date, 2 and 3 close the
 * form, and any other code validates the fields and submits the entry. Submission reads the
 * fragment's date, childId, profileData and bound input fields, then either posts the entry
 * through the fragment's API service or, when offline, adds it to OfflineQueue.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.RandomStringGenerator;
import app.classroom.jobs.ApiService;

import app.util.DateFormatter;

import pickers.CalendarDialog;
import pickers.DatePickerDialog2;

import app.api.OfflineQueue;

import app.util.StringUtils;

import forms.FormFieldUtils;

import java.util.Date;
import java.util.HashMap;

public final class MedicationClickListener implements View.OnClickListener {

    private final int action;
    private final MedicationAddFragment fragment;

    public MedicationClickListener(MedicationAddFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int valid = 0;
        switch (action) {
            case 0:
                if (fragment.getActivity() != null) {
                    TextView timeView = fragment.binding.labelG;
                    TimePickerListener3 listener = new TimePickerListener3(fragment, timeView, 6);
                    // The picker opens at the time currently shown in labelG, parsed back from the
                    // label's text.
                    Date date = StringUtils.parseTime(timeView);
                    new DatePickerDialog2(listener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                return;
            case 1:
                {
                    // The calendar starts on fragment.date and the router receives labelB as its
                    // target view; an exception while showing the dialog is printed and leaves the
                    // form unchanged.
                    DatePickerRouter listener = new DatePickerRouter(fragment, fragment.binding.labelB, 6);
                    try {
                        if (fragment.getActivity() != null) {
                            new CalendarDialog(listener, fragment.date, 0).show(fragment.getActivity().getSupportFragmentManager(), "a");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                fragment.dismissKeyboardAndPop();
                return;
            case 3:
                fragment.dismissKeyboardAndPop();
                return;
            default:
                {
                    // awaitingResult is set before any validation or request, so repeated taps
                    // while a submission is underway do nothing.
                    if (!fragment.awaitingResult) {
                        int fieldsValid = 1;
                        fragment.awaitingResult = true;
                        HashMap params = new HashMap<>();
                        params.put("medDate", DateFormatter.format("yyyy-MM-dd", fragment.date));
                        Date medDate = fragment.date;
                        RandomStringGenerator generator = AppHelper.longRandom;
                        // medTime is lower-cased, so a time formatted as 3:05 PM is sent as 3:05
                        // pm; medDate and medTime both come from the same fragment.date value.
                        params.put("medTime", DateFormatter.format("h:mm a", medDate).toLowerCase());
                        params.put("cid", fragment.childId);
                        // Amount and teacher initial are required, and each blank one sets
                        // fieldsValid to 0; comments are optional and added only when non-empty,
                        // so otherwise the key is absent from params.
                        if (FragmentUtils.textEquals(fragment.binding.inputField, "")) {
                            fieldsValid = 0;
                        } else {
                            FormFieldUtils.putText(fragment.binding.inputField, params, "medAmount");
                        }
                        if (FragmentUtils.textEquals((EditText) fragment.binding.separatorA, "")) {
                            fieldsValid = 0;
                        } else {
                            FormFieldUtils.putText((EditText) fragment.binding.separatorA, params, "teacherInitial");
                        }
                        if (!FragmentUtils.textEquals((EditText) fragment.binding.separatorB, "")) {
                            FormFieldUtils.putText((EditText) fragment.binding.separatorB, params, "comments");
                        }
                        valid = fieldsValid;
                        if (valid == 0) {
                            // Missing required fields show a failure alert with code 1002 and
                            // nothing is sent.
                            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1002);
                        } else if (!fragment.isNetworkAvailable()) {
                            // queue the entry so it can be sent once the connection is back
                            ApiRequest2 request = new ApiRequest2();
                            request.endpoint = "apiMedicationsEntryPost";
                            request.params = params;
                            request.userName = fragment.profileData.getDisplayName();
                            request.title = fragment.getString(R.string.strMedications);
                            request.iconRes = R.mipmap.ic_common_health;
                            OfflineQueue.getInstance().add(request);
                            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1001);
                        } else {
                            String childName = fragment.profileData.getDisplayName();
                            // The same token goes to postUserData and to the result callback of
                            // kind 11, along with the params and child name, so the callback
                            // receives the very values sent with this request.
                            String token = AppHelper.generateUniqueId();
                            ApiService api = fragment.getApi();
                            fragment.getActivity();
                            api.postUserData(token, params, new ApiResultCallback2(fragment, token, params, childName, 11));
                        }
                    }
                    return;
                }
        }
    }
}
