/*
 * Drives the date bar of a checklist screen. Action 0 opens a calendar on the current date, 1 goes
 * back, 2 steps one day back, and any other value steps one day forward but never past today. Each
 * step writes the new fragment.date, sets the label in "EEE, MMM dd/yy" form and reloads the page.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import dates.DateFormatter;
import calc.DateCalculator;
import dialogs.CalendarDialog;

import java.util.Calendar;
import java.util.Date;

public final class DayNavigationClickListener implements View.OnClickListener {

    public final ChecklistDetailFragment fragment;
    public final int action;

    public DayNavigationClickListener(ChecklistDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChecklistDetailFragment fragment = this.fragment;
        switch (action) {
            case 0:
                DatePickerRouter datePickerRouter = new DatePickerRouter(fragment, fragment.binding.dateText, 2);
                try {
                    // The picked date is routed through DatePickerRouter with the label view and
                    // code 2. Any exception from building or showing the dialog is printed and
                    // ignored, so the click simply does nothing.
                    DialogFragment calendarDialog = new CalendarDialog(datePickerRouter, fragment.date, 1);
                    if (fragment.getActivity() != null) {
                        calendarDialog.show(fragment.getActivity().getSupportFragmentManager(), "a");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fragment.date);
                // Field 5 is Calendar.DATE, so adding -1 rolls over month and year ends as needed.
                calendar.add(5, -1);
                Date time = calendar.getTime();
                fragment.date = time;
                String format = DateFormatter.format("EEE, MMM dd/yy", time);
                fragment.binding.dateText.setText(format);
                fragment.reloadPage();
                return;
            default: {
                Date today = new Date();
                DateFormatter.setMinutes(0, today);
                DateFormatter.setSeconds(0, today);
                // The limit is the start of today; minutes and seconds are zeroed first.
                Date closeTime = DateCalculator.withTime(today, 0, 0);
                today.setTime(closeTime.getTime());
                // Moving forward is allowed only while the shown date is before the start of today, so
                // the user can never move past today.
                if (fragment.date.before(today)) {
                    // Example: a shown date of yesterday at 14:00 is before the start of today, so
                    // it becomes today at 14:00. Today at 14:00 is not before the start of today,
                    // so the next tap does nothing.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(fragment.date);
                    calendar2.add(5, 1);
                    Date time2 = calendar2.getTime();
                    fragment.date = time2;
                    String format2 = DateFormatter.format("EEE, MMM dd/yy", time2);
                    fragment.binding.dateText.setText(format2);
                    fragment.reloadPage();
                }
                return;
            }
        }
    }
}
