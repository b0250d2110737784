/*
 * Time-picker listener that writes the picked hour and minute into one of the two time labels of a
 * NapFragment's binding, using the pattern "h:mm a".
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TimePicker;

import app.util.DateFormatter;
import app.util.StringUtils;

import java.util.Date;

public final class ClassAction extends pickers.TimePickerListener {
    public final int mode;
    public final NapFragment fragment;

    public ClassAction(final NapFragment fragment, final View view, final int mode) {
        super(view);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(final View view, final TimePicker picker, final int hourOfDay, final int minute) {

        // Mode 0 fills the nap-start label. Any other mode fills the nap-end label. Both convert
        // the picked values with StringUtils.toTime before formatting.
        switch (mode) {
            case 0:
                Date startDate = StringUtils.toTime(hourOfDay, minute);
                fragment.binding.tStartedData.setText(DateFormatter.format("h:mm a", startDate));
                break;

            default:
                Date endDate = StringUtils.toTime(hourOfDay, minute);
                fragment.binding.tEndedData.setText(DateFormatter.format("h:mm a", endDate));
                break;
        }
    }
}
