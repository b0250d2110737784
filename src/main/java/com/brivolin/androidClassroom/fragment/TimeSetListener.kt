/*
 * Validates a time picked for a start/end pair shown in a MilestoneBinding and writes it back in
 * "h:mm a" format with a leading space. Mode 0 edits the start time in auxView, and any other mode
 * edits the end time in imageView. A time that would cross the other field shows a toast and
 * leaves the text unchanged.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import app.binding.MilestoneBinding
import app.util.DateFormatter
import pickers.TimePickerListener
import java.util.Date

class TimeSetListener(
    val owner: CheckInFragment,
    val views: MilestoneBinding,
    view: TextView,
    val mode: Int
) : TimePickerListener(view) {

    override fun onTimeChanged(callingView: View?, timePickerView: TimePicker?, hour: Int, minute: Int) {
        // Today's date, set to the picked hour and minute, is compared with the other field as
        // parsed by CheckInFragment.parseTime.
        val now = Date()
        when (mode) {
            0 -> {
                DateFormatter.setHour(hour, now)
                DateFormatter.setMinute(minute, now)
                val endTime = CheckInFragment.parseTime(owner,
                    (views.imageView as TextView).text.toString())
                // The comparison is strict, so equal start and end pass. For example, with an end
                // of 9:00 AM, picking a start of 9:30 AM shows the toast.
                if (now.time > endTime.time) {
                    Toast.makeText(owner.requireContext(), "Invalid start time", Toast.LENGTH_SHORT).show()
                    return
                }
                (views.auxView as TextView).text = String.format(" %s",
                    DateFormatter.formatDate("h:mm a", now))
            }
            else -> {
                DateFormatter.setHour(hour, now)
                DateFormatter.setMinute(minute, now)
                val startTime = CheckInFragment.parseTime(owner,
                    (views.auxView as TextView).text.toString())
                // Mirrors the start check: with a start of 9:00 AM, picking an end of 8:45 AM is
                // rejected, and picking 9:00 AM is accepted.
                if (now.time < startTime.time) {
                    Toast.makeText(owner.requireContext(), "Invalid end time", Toast.LENGTH_SHORT).show()
                    return
                }
                (views.imageView as TextView).text = String.format(" %s",
                    DateFormatter.formatDate("h:mm a", now))
            }
        }
    }
}
