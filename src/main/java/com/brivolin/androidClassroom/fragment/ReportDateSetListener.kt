/*
 * Writes a picked date into a ChildReportFragment: it always tries to update reportDate, and also
 * updates the date item at a fixed adapter position when that item exists.
 */
package com.brivolin.androidClassroom.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.brivolin.androidClassroom.model.ReportFormItemDate
import app.util.DateFormatter

class ReportDateSetListener(
    val owner: ChildReportFragment,
    val position: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based, so month index 2 with day 5 gives "year-3-5", which fits the
        // non-padded "yyyy-M-d" pattern.
        val dateStr = "$year-${month + 1}-$dayOfMonth"
        val dateObj = DateFormatter.parse(dateStr, "yyyy-M-d")
        
        // A failed parse keeps the old reportDate and also skips the adapter update below.
        if (dateObj != null) {
            owner.reportDate = dateObj
        }
        
        val adapter = owner.formAdapter ?: return
        
        val pos = position
        // Only an in-range position that holds a ReportFormItemDate is changed, and only that row
        // is redrawn.
        if(pos >= 0 && pos < adapter.items.size && dateObj != null) {
                val item = adapter.items[pos]
                if (item is ReportFormItemDate) {
                    item.date = dateObj
                    adapter.notifyItemChanged(pos)
                }
        } 
    }
}
