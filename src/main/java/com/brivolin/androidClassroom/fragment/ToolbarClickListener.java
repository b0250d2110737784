/*
 * Handles the attendance toolbar's buttons. Mode 0 dismisses the keyboard and pops the screen when
 * a main activity exists, and any other mode opens a CalendarDialog that starts at the fragment's
 * selectedDate.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import dialog.CalendarDialog;

public final class ToolbarClickListener implements View.OnClickListener {
      public final int mode;
      public final AttendanceFragment fragment;

    public ToolbarClickListener(AttendanceFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AttendanceFragment f = fragment;
        switch (mode) {
            case 0:
                // Go back
                if (f.getMainActivity() != null)
                    f.getMainActivity().dismissKeyboardAndPop();
                break;
            default:
                // Pick a date
                AttendanceFragment fragmentC = f;
                // The dialog is given a PreviewController built over the date label. Without a
                // host activity no dialog opens, and any exception while showing it is printed and
                // swallowed.
                PreviewController previewController = new PreviewController(f, (TextView) f.binding.dateLabel, 0);
                try {
                    if (fragmentC.getActivity() != null) {
                        new CalendarDialog(previewController, fragmentC.selectedDate, 1).show(fragmentC.getActivity().getSupportFragmentManager(), "a");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

}
