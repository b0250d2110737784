package pickers;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

/**
 * Receives the date chosen in a {@link RangeDatePickerFragment}. The view given to the
 * constructor is the label the picker was opened for; it is handed back with the picked year,
 * month (0-based, as DatePicker gives it) and day.
 */
public abstract class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    public final View view;

    public DateSetCallback(View view) {
        this.view = view;
    }

    public abstract void onDateSelected(View view, DatePicker datePicker, int year, int month, int day);

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        onDateSelected(view, datePicker, year, month, day);
    }
}
