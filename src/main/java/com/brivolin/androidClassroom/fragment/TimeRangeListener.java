/*
 * Checks a time picked for CheckInFragment2 against the other time field before showing it. Mode 0
 * treats the pick as a start time and refuses one later than otherTimeView; any other mode treats
 * it as an end time and refuses one earlier. A refused pick shows a short toast and leaves
 * timeView unchanged. An accepted one is written through FragmentUtils.concat with a space and the
 * "h:mm a" format.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.api.AppHelper;
import app.api.RandomStringGenerator;
import dates.DateFormatter;
import misc.StringUtils;
import pickers.TimePickerListener;

import java.util.Date;

/**
 * Time picker listener of CheckInFragment2; mode 0 checks a start time, otherwise an end time.
 */
public final class TimeRangeListener
    extends TimePickerListener {
    public final int mode;
    public final CheckInFragment2 owner;
    public final TextView otherTimeView;
    public final TextView timeView;

    /**
     * The superclass constructor runs first and keeps the picked field's view; the mode, the owner
     * and the two time fields are set after it.
     */
    public TimeRangeListener(CheckInFragment2 checkInFragment2, View view, TextView textView, TextView textView2, int n) {
        super(view);
        this.mode = n;
        this.owner = checkInFragment2;
        this.otherTimeView = textView;
        this.timeView = textView2;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int n, int n2) {
        TextView timeView = this.timeView;
        CheckInFragment2 owner = this.owner;
        TextView other = this.otherTimeView;
        switch (this.mode) {
            case 0: {
                // The picked hour n and minute n2 are turned into a Date and compared by getTime
                // with the other field's parsed text. Equal times pass: a start of 9:30 against an
                // end of 9:30 is accepted, while a start of 10:00 is refused.
                Date date = StringUtils.timeOf(n, n2);
                Date date2 = CheckInFragment2.parseTime(owner, other.getText().toString());
                if (date.getTime() > date2.getTime()) {
                    Toast.makeText(owner.requireContext(), "Invalid start time", 0).show();
                } else {
                    RandomStringGenerator generator = AppHelper.longRandom;
                    timeView.setText(FragmentUtils.concat(" ", DateFormatter.format("h:mm a", date)));
                }
                return;
            }
            default: {
                Date date = StringUtils.timeOf(n, n2);
                Date date2 = CheckInFragment2.parseTime(owner, other.getText().toString());
                // Here the check is reversed: an end of 9:00 against a start of 9:30 is refused,
                // and 9:30 or later is accepted.
                if (date.getTime() < date2.getTime()) {
                    Toast.makeText(owner.requireContext(), "Invalid end time", 0).show();
                } else {
                    RandomStringGenerator generator = AppHelper.longRandom;
                    timeView.setText(FragmentUtils.concat(" ", DateFormatter.format("h:mm a", date)));
                }
                return;
            }
        }
    }
}
