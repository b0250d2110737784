package pickers;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

/**
 * Hears the time picked in a DatePickerDialog2 opened for one field of a screen. The field's view
 * is kept, so each subclass knows which field the picked time belongs to.
 */
public abstract class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final View view;

    public TimePickerListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        onTimeSet(view, timePicker, hourOfDay, minute);
    }

    /**
     * Called once with the field the picker was opened for and the picked hour (0-23) and minute.
     */
    public abstract void onTimeSet(View view, TimePicker timePicker, int hourOfDay, int minute);
}
