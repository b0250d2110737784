/*
 * Applies a time picked for a nap screen: mode 0 shows it as the start time, and any other mode
 * stores it as the fragment's napDate, refreshes the sleep views and shows it as the end time.
 * Both format with "h:mm a", so hour 14 and minute 5 give 2:05 followed by the afternoon marker.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.StringUtils;
import app.util.DateFormatter;
import pickers.TimePickerListener;

import java.util.Date;

public final class TimePickerListener2 extends TimePickerListener {
    public final int mode;
    public final ChildNapsFragment fragment;

    public TimePickerListener2(ChildNapsFragment fragment, View view, int mode) {
        super(view);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int hour, int minute) {
        switch (this.mode) {
            case 0:
                // The start time is only displayed, never stored on the fragment.
                Date startTime = StringUtils.timeToDate(hour, minute);
                // The text is only set while the binding is still present.
                if (fragment._binding == null) {
                    return;
                }
                TextView startedView = fragment._binding.tStartedData;
                startedView.setText(DateFormatter.format("h:mm a", startTime));
                return;
            default:
                Date napTime = StringUtils.timeToDate(hour, minute);
                // Stored before the binding check, so the chosen time is kept even when the view
                // is gone.
                fragment.napDate = napTime;
                if (fragment._binding != null) {
                    fragment.updateSleepViews();
                    TextView endedView = fragment._binding.tEndedData;
                    endedView.setText(DateFormatter.format("h:mm a", napTime));
                    return;
                }
                return;
        }
    }
}
