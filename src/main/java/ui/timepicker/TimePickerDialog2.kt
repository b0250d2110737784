/*
 * Shows a spinner-themed AlertDialog around a TimePicker inflated from a layout, and the dialog
 * itself handles its OK and Cancel buttons. On OK, a valid time goes to the DatePickerDialog2
 * reached through host.dialog, which uses its reportTimeSetListener if set and its timeSetListener
 * otherwise. The hour, minute and 24-hour mode are saved to the instance-state Bundle and read
 * back from it, so a recreated dialog keeps the picker's values. The picker starts in 12-hour view
 * with the hour and minute passed to the constructor.
 */
package ui.timepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TimePicker
import app.list.SubscribeAction
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.IReportTimeSetListener
import ui.datepicker.DatePickerDialog2
import ui.datepicker.OnTimeSetListener

class TimePickerDialog2(
    context: Context,
    val host: SubscribeAction,
    hour: Int,
    minute: Int
) :
    AlertDialog(
        context,
        R.style.SpinnerTimePickerDialogTheme
    ),
    DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
    /**
     * Assigned in the init block, so it is ready before any button or state callback runs.
     */
    val picker: TimePicker

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // When the input is invalid, no listener is called and the time is dropped.
                if (picker.validateInput()) {
                    // Clearing focus commits any value still being edited in the picker before the
                    // hour and minute are read.
                    picker.clearFocus()
                    // The hour is read in the 0 to 23 range even in 12-hour view, so 3 PM is
                    // reported as 15.
                    val hour: Int = picker.getCurrentHour()
                    val minute: Int = picker.getCurrentMinute()
                    // report the time to the owning date picker dialog
                    val owner: DatePickerDialog2 = host.dialog as DatePickerDialog2
                    val reportTimeSetListener: IReportTimeSetListener? =
                        owner.reportTimeSetListener
                    // Only one listener is ever called. reportTimeSetListener wins when it is set,
                    // and when both are null the time goes nowhere. If host.dialog is not a
                    // DatePickerDialog2, the cast above throws.
                    if (reportTimeSetListener != null) {
                        reportTimeSetListener.onTimeSet(picker, hour, minute)
                    } else {
                        val timeSetListener: OnTimeSetListener? = owner.timeSetListener
                        timeSetListener?.onTimeSet(picker, hour, minute)
                    }
                }
            }
            // Cancel goes through cancel(), so any cancel listener on the dialog runs before it
            // closes.
            DialogInterface.BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The keys are the ones written by onSaveInstanceState; a missing key reads as 0 or false.
        val hour: Int = savedInstanceState.getInt(HOUR)
        val minute: Int = savedInstanceState.getInt(MINUTE)
        picker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR))
        picker.setCurrentHour(hour)
        picker.setCurrentMinute(minute)
    }

    override fun onSaveInstanceState(): Bundle {
        // The picker values are added to the Bundle produced by super, so the dialog's own saved
        // state is kept alongside them.
        val state: Bundle = super.onSaveInstanceState()
        state.putInt(HOUR, picker.getCurrentHour())
        state.putInt(MINUTE, picker.getCurrentMinute())
        state.putBoolean(IS_24_HOUR, picker.is24HourView())
        return state
    }

    /**
     * Changes while scrolling are ignored; the time is read only when OK is pressed.
     */
    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {}

    companion object {
        private val HOUR: String = "hour"
        private val MINUTE: String = "minute"
        private val IS_24_HOUR: String = "is24hour"
    }

    init {
        // the dialog's own context carries the dialog theme
        val themedContext: Context = getContext()
        val inflater: LayoutInflater = LayoutInflater.from(themedContext)
        // Inflated with no parent; setView below then makes the picker the dialog's content.
        picker = inflater.inflate(
            R.layout.view_time_picker_dialog,
            null
        ) as TimePicker
        // Always starts in 12-hour view, whatever the device setting; only a restored state can
        // switch it.
        picker.setIs24HourView(false)
        picker.setCurrentHour(hour)
        picker.setCurrentMinute(minute)
        picker.setOnTimeChangedListener(this)
        setView(picker)
        // Both buttons send their clicks to this dialog's onClick, which tells them apart by the
        // which value.
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            themedContext.getString(android.R.string.ok),
            this
        )
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            themedContext.getString(android.R.string.cancel),
            this
        )
    }
}
