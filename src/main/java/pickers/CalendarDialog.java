package pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar shown as a dialog fragment. It opens on the day of the given date (today when none is
 * given) and hands the picked day to the listener. Mode 1 is for days that have already happened
 * (reports, activities, history): the calendar stops at today. Mode 0 leaves every day open, for
 * dates ahead such as a task's complete-by day or a preview.
 */
public class CalendarDialog extends DialogFragment {
    public static final int MODE_ANY_DAY = 0;
    public static final int MODE_UNTIL_TODAY = 1;

    public final DatePickerDialog.OnDateSetListener listener;
    public final Date date;
    public final int mode;

    public CalendarDialog() {
        this(null, null, MODE_ANY_DAY);
    }

    public CalendarDialog(DatePickerDialog.OnDateSetListener listener, Date date, int mode) {
        this.listener = listener;
        this.date = date;
        this.mode = mode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (mode == MODE_UNTIL_TODAY) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }
}
