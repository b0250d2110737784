/*
 * Builds the platform time picker when the fragment's dialog is created, seeding it from the
 * stored time and following the device's 12- or 24-hour setting; both fields are set once in the
 * constructor and read only in onCreateDialog.
 */
package pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker dialog that opens at the hour and minute of the given date and reports the choice
 * to its {@link TimeSetCallback}.
 */
public class TimePickerFragment extends DialogFragment {
    public static final String logTag = "TimePickerFragment";

    public final TimeSetCallback callback;
    public final Date initialTime;

    /**
     * Leaves callback and initialTime null, so the picker opens at the current time.
     */
    public TimePickerFragment() {
        this(null, null);
    }

    public TimePickerFragment(TimeSetCallback callback, Date initialTime) {
        this.callback = callback;
        this.initialTime = initialTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (initialTime != null) {
            calendar.setTime(initialTime);
        }
        return new TimePickerDialog(requireActivity(), callback, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireActivity()));
    }
}
