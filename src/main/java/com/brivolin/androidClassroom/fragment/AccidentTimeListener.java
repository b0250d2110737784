/*
 * Writes a time chosen in a picker into one of two text fields of the accident report fragment.
 * With mode 0 it sets the time of the accident; with any other mode it sets the time the parent
 * was informed.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.DateFormatter;
import pickers.TimePickerListener;
import app.util.StringUtils;

import java.util.Date;

public final class AccidentTimeListener extends TimePickerListener {
    public final int mode;
    public final ReportsSingleAccident accident;

    public AccidentTimeListener(ReportsSingleAccident accident, View view, int mode) {
        super(view);
        this.mode = mode;
        this.accident = accident;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int hour, int minute) {
        switch (mode) {
            case 0:
                Date date = StringUtils.toTimeDate(hour, minute);
                TextView textView = accident.tTimeofAccidentData;
                // The hour and minute are formatted as 12-hour time with an AM/PM marker; for
                // example, hour 14 and minute 5 become "2:05 PM".
                textView.setText(DateFormatter.format("h:mm a", date));
                return;
            default:
                date = StringUtils.toTimeDate(hour, minute);
                textView = accident.tParentInformedatData;
                textView.setText(DateFormatter.format("h:mm a", date));
        }
    }
}
