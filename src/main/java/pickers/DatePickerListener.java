package pickers;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

/**
 * Hears the day picked in a CalendarDialog opened for one field of a screen. The field's view is
 * kept, so each subclass knows which field the picked day belongs to.
 */
public abstract class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final View view;

    public DatePickerListener(View view) {
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        onDateSet(view, datePicker, year, month, dayOfMonth);
    }

    /**
     * Called once with the field the picker was opened for; month is zero-based, as the platform
     * picker gives it.
     */
    public abstract void onDateSet(View view, DatePicker datePicker, int year, int month, int dayOfMonth);
}
