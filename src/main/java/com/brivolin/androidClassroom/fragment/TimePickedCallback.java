package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TimePicker;

import app.util.StringUtils;
import app.util.DateFormatter;
import pickers.TimePickerListener;

import java.util.Date;

/**
 * Time picker listener for the illness form; kind picks the target field: 0 for time of illness, 1
 * for pickup time, any other value for parent-informed time.
 */
public final class TimePickedCallback extends TimePickerListener {
    public final int kind;
    public final ReportsSingleIllness fragment;

    public TimePickedCallback(ReportsSingleIllness reportsSingleIllness, View view, int i) {
        super(view);
        this.kind = i;
        this.fragment = reportsSingleIllness;
    }

    @Override // pickers.TimePickerListener
    public final void onTimeSet(View view, TimePicker timePicker, int i, int i2) {
        ReportsSingleIllness reportsSingleIllness = this.fragment;
        switch (this.kind) {
            case 0:
                // Shows hour and minute in 12-hour form, e.g. 14 and 5 become "2:05 PM".
                Date buildTime = StringUtils.buildTime(i, i2);
                reportsSingleIllness.tTimeofIllnessData.setText(DateFormatter.format("h:mm a", buildTime));
                return;
            case 1:
                Date buildTime2 = StringUtils.buildTime(i, i2);
                reportsSingleIllness.tTimePickedupData.setText(DateFormatter.format("h:mm a", buildTime2));
                return;
            default:
                Date buildTime3 = StringUtils.buildTime(i, i2);
                reportsSingleIllness.tParentInformedatData.setText(DateFormatter.format("h:mm a", buildTime3));
                return;
        }
    }
}
