/*
 * Formats a picked time and stores it in the ReportFormItemTime at a fixed position of a
 * ChildReportFragment's form adapter, then redraws that row.
 */
package com.brivolin.androidClassroom.fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.brivolin.androidClassroom.model.ReportFormItemTime
import app.util.DateFormatter
import app.util.StringUtils

class ReportTimeSetListener(
    val owner: ChildReportFragment,
    val position: Int
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The date built here is used only for its hour and minute when it is formatted below.
        val date = StringUtils.toDate(hourOfDay, minute)
        val adapter = owner.formAdapter ?: return
        
        // The "h:mm a" pattern has an unpadded 12-hour hour; for example hourOfDay 14 and minute 5
        // give "2:05 PM".
        val timeText = DateFormatter.format("h:mm a", date)
        
        // An out-of-range position, or an item that is not a time item, leaves the form unchanged.
        if (position >= 0) {
             val items = adapter.items
             if (position < items.size) {
                 val timeItem = items.get(position)
                 if (timeItem is ReportFormItemTime) {
                     timeItem.setTimeStr(timeText)
                     adapter.notifyItemChanged(position)
                 }
             }
        }
    }
}
