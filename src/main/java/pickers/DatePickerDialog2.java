package pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker shown as a dialog fragment. It opens at the hour and minute of the given time (now
 * when none is given) on a 12-hour clock, and hands the picked time to the listener.
 */
public class DatePickerDialog2 extends DialogFragment {
    public final TimePickerDialog.OnTimeSetListener listener;
    public final Date time;

    public DatePickerDialog2() {
        this(null, null);
    }

    public DatePickerDialog2(TimePickerDialog.OnTimeSetListener listener, Date time) {
        this.listener = listener;
        this.time = time;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        return new TimePickerDialog(requireContext(), listener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
    }
}
