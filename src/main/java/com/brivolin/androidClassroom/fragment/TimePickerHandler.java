package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.DateFormatter;
import app.api.AppHelper;
import pickers.DatePickerDialog2;
import pickers.TimePickerListener;
import app.util.StringUtils;

import java.util.Date;

/**
 * Writes a picked time into the bulletin's time fields; for the sleep range it stores the start time
 * and opens a second picker for the end time.
 */
public final class TimePickerHandler extends TimePickerListener {
    public final int field;
    public final BabyBulletinFragment fragment;

    public TimePickerHandler(BabyBulletinFragment fragment, TextView textField, int field) {
        super(textField);
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int hour, int minute) {
        BabyBulletinFragment f = fragment;

        // Field codes 0 to 3 set the food, drink, diaper and bowel times; any other code is the
        // sleep range.
        switch (field) {
            case 0:
                Date toTime0 = StringUtils.toDate(hour, minute);
                TextView ft = f.foodTime;
                // The time is shown in 12-hour form; for example, 14:05 becomes "2:05 PM".
                String time0 = DateFormatter.format("h:mm a", toTime0);
                ft.setText(time0);
                break;

            case 1:
                Date toTime1 = StringUtils.toDate(hour, minute);
                TextView dt = f.drinkTime;
                String time1 = DateFormatter.format("h:mm a", toTime1);
                dt.setText(time1);
                break;

            case 2:
                Date toTime2 = StringUtils.toDate(hour, minute);
                TextView dpt = f.diaperTime;
                String time2 = DateFormatter.format("h:mm a", toTime2);
                dpt.setText(time2);
                break;

            case 3:
                Date toTime3 = StringUtils.toDate(hour, minute);
                TextView bt = f.bowelTime;
                String time3 = DateFormatter.format("h:mm a", toTime3);
                bt.setText(time3);
                break;

            default:
                // Checked first, so a detached fragment keeps its old sleep start.
                if (f.getActivity() == null) return;

                Date toTime4 = StringUtils.toDate(hour, minute);
                // The start is stored before the end picker opens, so it is kept even if the
                // second picker is dismissed.
                f.setSleepFrom(DateFormatter.format("h:mm a", toTime4));
                TimePickerListener3 listener2 = new TimePickerListener3(this, f.sleepTimeRange, 0);
                // The end picker starts at the current sleep end time.
                Date parsed = AppHelper.parseDisplayTime(f.getSleepTo());
                new DatePickerDialog2(listener2, parsed)
                        .show(f.getActivity().getSupportFragmentManager(), "d");
                break;
        }
    }
}
