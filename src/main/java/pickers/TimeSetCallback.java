package pickers;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

/**
 * Receives the time chosen in a {@link TimePickerFragment}. The view given to the constructor is
 * the label the picker was opened for; it is handed back with the picked hour and minute.
 */
public abstract class TimeSetCallback implements TimePickerDialog.OnTimeSetListener {
    public final View view;

    public TimeSetCallback(View view) {
        this.view = view;
    }

    public abstract void onTimeSelected(View view, TimePicker timePicker, int hourOfDay, int minute);

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        onTimeSelected(view, timePicker, hourOfDay, minute);
    }
}
