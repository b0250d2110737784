package pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog that opens at the given date and reports the choice to its
 * {@link DateSetCallback}. The subclasses bound the range: {@link MaxDateDatePickerFragment}
 * allows no day after today, {@link MinDateDatePickerFragment} no day before today.
 */
public class RangeDatePickerFragment extends DialogFragment {
    public static final String logTag = "DatePickerFragment";

    public final DateSetCallback callback;
    public final Date initialDate;
    /** Bounds in milliseconds; null leaves that side open. */
    public final Long minDate;
    public final Long maxDate;

    public RangeDatePickerFragment(DateSetCallback callback, Date initialDate, Long minDate, Long maxDate) {
        this.callback = callback;
        this.initialDate = initialDate;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null) {
            calendar.setTime(initialDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), callback, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        return dialog;
    }
}
