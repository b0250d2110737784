/*
 * Writes a time chosen in the picker into one of BabyBulletinFragment's time fields, as selected
 * by field. The food, drink, diaper and bowel fields get the formatted time directly. For the
 * sleep range it stores the start time and then opens a second picker, handled by
 * TimePickerListener3, for the end time, preset from the current sleep end value.
 */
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
    /**
     * 0 to 3 select the food, drink, diaper and bowel text views; any other value, such as the 4
     * used for the sleep range, selects the sleep branch.
     */
    public final int field;
    public final BabyBulletinFragment fragment;

    public TimePickerHandler(BabyBulletinFragment fragment, TextView textField, int field) {
        // The text field is only passed to the TimePickerListener constructor; the cases below
        // write to the fragment's own views.
        super(textField);
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int hour, int minute) {
        switch (field) {
            case 0:
                Date foodDate = StringUtils.toDate(hour, minute);
                TextView ft = fragment.foodTime;
                // The pattern h:mm a renders a 12-hour clock with a marker, so hour 14 and minute
                // 5 would show as 2:05 PM.
                String foodText = DateFormatter.format("h:mm a", foodDate);
                ft.setText(foodText);
                break;

            case 1:
                Date drinkDate = StringUtils.toDate(hour, minute);
                TextView dt = fragment.drinkTime;
                String drinkText = DateFormatter.format("h:mm a", drinkDate);
                dt.setText(drinkText);
                break;

            case 2:
                Date diaperDate = StringUtils.toDate(hour, minute);
                TextView dpt = fragment.diaperTime;
                String diaperText = DateFormatter.format("h:mm a", diaperDate);
                dpt.setText(diaperText);
                break;

            case 3:
                Date bowelDate = StringUtils.toDate(hour, minute);
                TextView bt = fragment.bowelTime;
                String bowelText = DateFormatter.format("h:mm a", bowelDate);
                bt.setText(bowelText);
                break;

            default:
                // Only this branch checks the activity, because it needs the fragment manager to
                // show the second dialog.
                if (fragment.getActivity() == null) return;

                Date sleepFromDate = StringUtils.toDate(hour, minute);
                fragment.setSleepFrom(DateFormatter.format("h:mm a", sleepFromDate));
                // The start time is saved before the end picker opens, so getSleepFrom already
                // holds the new value while the end time is being chosen.
                TimePickerListener3 endTimeListener = new TimePickerListener3(this, fragment.sleepTimeRange, 0);
                Date parsed = AppHelper.parseDisplayTime(fragment.getSleepTo());
                new DatePickerDialog2(endTimeListener, parsed)
                        .show(fragment.getActivity().getSupportFragmentManager(), "d");
                break;
        }
    }
}
