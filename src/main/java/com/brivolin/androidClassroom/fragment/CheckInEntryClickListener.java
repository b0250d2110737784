/*
 * Handles clicks on the controls of one check-in entry, and the mode fixed at construction picks
 * the action. Mode 0 opens CheckInPopupView to confirm deleting the entry and passes the answer to
 * CheckInEditResultListener. Every other mode opens a DatePickerDialog2 seeded from the start text
 * and reports the choice to a TimeRangeListener. All actions work on the entry's two TextViews and
 * on the owning CheckInFragment2.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import common.StringUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.CheckInPopupView;

import java.util.Date;

public final class CheckInEntryClickListener implements android.view.View.OnClickListener {
    public final int mode;

    // mode 0 asks to delete the entry, mode 1 edits the start time, any other mode edits the end time
    public CheckInEntryClickListener(CheckInFragment2 fragment, TextView startText, TextView endText, int mode) {
        this.mode = mode;

        this.fragment = fragment;
        this.startText = startText;
        this.endText = endText;
    }

    public final CheckInFragment2 fragment;

    public final TextView startText;
    public final TextView endText;

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                {
                    CheckInFragment2 fragment = this.fragment;
                    Intent intent = new Intent(fragment.getActivity(), CheckInPopupView.class);
                    String title = fragment.getString(R.string.strDeleteCheckInEntry);
                    intent.putExtra("title", title);
                    String description = fragment.getString(R.string.strConfirmCheckInDeleteContent);
                    intent.putExtra("description", description);
                    int type = 1;
                    intent.putExtra("type", type);
                    // The selected day is written with the weekday and month spelled out, a
                    // two-digit day and a four-digit year.
                    String data1 = dates.DateFormatter.format("EEEE, MMMM dd, yyyy", fragment.selectedDate);
                    intent.putExtra("data1", data1);
                    String startTime = this.startText.getText().toString();
                    String endTime = this.endText.getText().toString();
                    // The times are lowercased and joined, so "9:00 AM" and "10:30 AM" become
                    // "9:00 am - 10:30 am".
                    intent.putExtra("data2", startTime.toLowerCase() + " - " + endTime.toLowerCase());
                    // The launch goes through the fragment's launcher, so the popup's result
                    // returns to CheckInEditResultListener along with the unchanged start and end
                    // texts and mode 0.
                    fragment.launcher.launch(intent, new CheckInEditResultListener(fragment, startTime, endTime, 0));
                    return;
                }
            case 1:
                {
                    final CheckInFragment2 fragment = this.fragment;
                    TimeRangeListener callback = new TimeRangeListener(fragment, this.startText, endText, this.startText, 0);
                    // The picker opens at the time parsed from the start text.
                    Date date = StringUtils.parseTime(startText);
                    dialogs.DatePickerDialog2 pdcl = new dialogs.DatePickerDialog2(callback, date);
                    FragmentActivity activity = fragment.getActivity();
                    // The dialog is shown under the tag "d" in the activity's support fragment
                    // manager.
                    String tag = "d";
                    pdcl.show(activity.getSupportFragmentManager(), tag);
                    return;
                }
            default:
                {
                    final CheckInFragment2 fragment = this.fragment;
                    // This branch differs from mode 1 only in the last TimeRangeListener argument,
                    // which is 1 here and 0 there.
                    TimeRangeListener callback = new TimeRangeListener(fragment, this.startText, endText, this.startText, 1);
                    Date date = StringUtils.parseTime(startText);
                    dialogs.DatePickerDialog2 pdcl = new dialogs.DatePickerDialog2(callback, date);
                    FragmentActivity activity = fragment.getActivity();
                    String tag = "d";
                    pdcl.show(activity.getSupportFragmentManager(), tag);
                    return;
                }

        }
    }
}
