package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.StringUtils;
import app.util.DateFormatter;
import pickers.TimePickerListener;

import java.util.Date;

/**
 * Time picker handler for the sleep check; mode 0 sets the check time text, any other mode stores
 * the nap time.
 */
public final class TimePickerListener2 extends TimePickerListener {
    public final int mode;
    public final ChildNapsFragment fragment;

    public TimePickerListener2(ChildNapsFragment sleepCheckFragment, View view, int i) {
        super(view);
        this.mode = i;
        this.fragment = sleepCheckFragment;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int i, int i2) {
        ChildNapsFragment sleepCheckFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Shown as 12-hour text, e.g. 14:05 is shown as "2:05 PM".
                Date date = StringUtils.timeToDate(i, i2);
                // The text is only set while the binding is still present.
                if (sleepCheckFragment._binding == null) {
                    return;
                }
                TextView textView = sleepCheckFragment._binding.tStartedData;
                textView.setText(DateFormatter.format("h:mm a", date));
                return;
            default:
                Date date2 = StringUtils.timeToDate(i, i2);
                // Stored before the null check, so the nap time is kept even when the view is
                // gone.
                sleepCheckFragment.napDate = date2;
                if (sleepCheckFragment._binding != null) {
                    sleepCheckFragment.updateSleepViews();
                    TextView textView2 = sleepCheckFragment._binding.tEndedData;
                    textView2.setText(DateFormatter.format("h:mm a", date2));
                    return;
                }
                return;
        }
    }
}
