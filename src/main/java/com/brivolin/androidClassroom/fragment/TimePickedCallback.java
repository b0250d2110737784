/*
 * Receives a picked hour and minute and writes the time into one field of the illness report
 * screen. Kind 0 fills the time of illness, kind 1 the pickup time, and any other value the
 * parent-informed time.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TimePicker;

import app.util.StringUtils;
import app.util.DateFormatter;
import pickers.TimePickerListener;

import java.util.Date;

public final class TimePickedCallback extends TimePickerListener {
    public final int kind;
    public final ReportsSingleIllness fragment;

    public TimePickedCallback(ReportsSingleIllness fragment, View view, int kind) {
        // The view is handed to TimePickerListener, which passes a view back to onTimeSet.
        super(view);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // pickers.TimePickerListener
    public final void onTimeSet(View view, TimePicker timePicker, int hour, int minute) {
        switch (this.kind) {
            case 0:
                // The h:mm a pattern writes a 12-hour time with an AM/PM marker, so hour 14 and
                // minute 5 show as 2:05 PM.
                Date illnessTime = StringUtils.buildTime(hour, minute);
                fragment.tTimeofIllnessData.setText(DateFormatter.format("h:mm a", illnessTime));
                return;
            case 1:
                Date pickupTime = StringUtils.buildTime(hour, minute);
                // Only the displayed text changes here. No value is saved to the report.
                fragment.tTimePickedupData.setText(DateFormatter.format("h:mm a", pickupTime));
                return;
            default:
                Date informedTime = StringUtils.buildTime(hour, minute);
                fragment.tParentInformedatData.setText(DateFormatter.format("h:mm a", informedTime));
                return;
        }
    }
}
