/*
 * Copies a date chosen in a picker into one of several fragments and shows it on that fragment's
 * screen. The branch is picked by the caseIndex given at construction. Each branch casts target to
 * one fragment type, stores the new date in that fragment and writes a formatted copy to one of
 * its text views. Cases 4 and 7 build a fresh date from a "d/M/yyyy" string. Case 6 edits the
 * fragment's existing date one field at a time. Cases 8, 9 and every other index parse a
 * "yyyy-M-d" string.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import app.util.DateCalculator
import com.brivolin.androidClassroom.R
import app.util.DateFormatter
import pickers.DatePickerListener
import app.util.StringUtils
import java.util.Calendar

/**
 * caseIndex selects the branch in onDateSet, and target must be the fragment class that branch
 * casts to, or the cast throws; view is handed to DatePickerListener unchanged.
 */
class DatePickerRouter(
    val target: BaseFragment,
    view: android.view.View?,
    val caseIndex: Int
) : DatePickerListener(view) {

    /**
     * month arrives zero-based from the picker, so the branches that build text add one, while
     * case 6 passes it straight to Calendar.MONTH, which is also zero-based.
     */
    override fun onDateSet(callingView: View, datePickerView: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (caseIndex) {
            4 -> {
                // ChildHealthFragment
                val fragment = target as DailyActivityFragment
                try {
                    // For dayOfMonth 5 and month index 2, the text starts "5/3/", which matches
                    // the non-padded "d/M/yyyy" pattern parsed next.
                    val dateStr = "$dayOfMonth/${month + 1}/$year"
                    fragment.selectedDate = DateFormatter.parse(dateStr, "d/M/yyyy")
                    val historyStr = fragment.getString(R.string.strActivityHistory)
                    // The label uses padded two-digit fields, so the same pick shows as "03/05/"
                    // followed by a two-digit year.
                    val formatted = DateFormatter.format("MM/dd/yy", fragment.selectedDate)
                    val text = historyStr + " - " + formatted
                    (fragment.binding.svOutput as TextView).text = text as CharSequence
                    // Reached only after the date and label are both updated; an exception on an
                    // earlier line skips the reload.
                    fragment.loadActivities(true)
                    return
                } catch (e: Exception) {
                    // Exceptions are only logged, so selectedDate may already hold the new value
                    // while the label still shows the old one.
                    e.printStackTrace()
                    return
                }
            }
            6 -> {
                // MedicationAddFragment
                val fragment = target as MedicationAddFragment
                try {
                    // fragment.date is read again before each step and changed in place with
                    // setTime. Any other holder of the same Date object sees the change. When it
                    // is null, every step is skipped and null is passed to the formatter.
                    val yearDate = fragment.date
                    if (yearDate != null) {
                        val yearMillis = DateCalculator.withField(yearDate, Calendar.YEAR, year).getTime()
                        yearDate.setTime(yearMillis)
                    }
                    val monthDate = fragment.date
                    if (monthDate != null) {
                        val monthMillis = DateCalculator.withField(monthDate, Calendar.MONTH, month).getTime()
                        monthDate.setTime(monthMillis)
                    }
                    val dayDate = fragment.date
                    if (dayDate != null) {
                        val dayMillis = DateCalculator.withField(dayDate, Calendar.DAY_OF_MONTH, dayOfMonth).getTime()
                        dayDate.setTime(dayMillis)
                    }
                    // The label is written from whatever fragment.date holds after the three field
                    // updates.
                    val formatted = DateFormatter.format("MM/dd/yy", fragment.date)
                    fragment.binding.labelB.text = formatted as CharSequence
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            7 -> {
                // MaintenanceNewFragment
                val fragment = target as MaintenanceNewFragment
                try {
                    val dateStr = "$dayOfMonth/${month + 1}/$year"
                    fragment.startTime = DateFormatter.parse(dateStr, "d/M/yyyy")
                    // This pattern gives the full weekday name, the full month name, a two-digit
                    // day and a four-digit year.
                    val formatted = DateFormatter.format("EEEE, MMMM dd, yyyy", fragment.startTime)
                    fragment.binding.txtCompleteByDate.text = formatted as CharSequence
                } catch (e: Exception) {
                    // As the last statement of the branch, the catch needs no return; a failed
                    // parse leaves the label unchanged.
                    e.printStackTrace()
                }
            }
            8 -> {
                // ReportsSingleAccident
                val fragment = target as ReportsSingleAccident
                // The pieces follow the "yyyy-M-d" pattern parsed next, with the month shifted up
                // from zero-based. This branch has no try, so exceptions reach the caller.
                val dateStr = StringUtils.newBuilder(year, "-")
                    .append(month + 1)
                    .append("-")
                    .append(dayOfMonth)
                    .toString()
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                // A null parse keeps the previous reportDate, so the label is redrawn with the old
                // value.
                if (date != null) {
                    fragment.reportDate = date
                }
                val formatted = DateFormatter.format("MMMM dd, yyyy", fragment.reportDate)
                fragment.tDateData.text = formatted as CharSequence
            }
            9 -> {
                // ReportsSingleIllness
                val fragment = target as ReportsSingleIllness
                val dateStr = StringUtils.newBuilder(year, "-")
                    .append(month + 1)
                    .append("-")
                    .append(dayOfMonth)
                    .toString()
                // As in case 8, a failed parse leaves illnessDate and its displayed text
                // unchanged.
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                if (date != null) {
                    fragment.illnessDate = date
                }
                val formatted = DateFormatter.format("MMMM dd, yyyy", fragment.illnessDate)
                fragment.tDateData.text = formatted as CharSequence
            }
            else -> {
                // ReportsSingleIncident
                val fragment = target as ReportsSingleIncident
                // Every caseIndex not listed above, including 0 through 3 and 5, lands here and
                // must come with a ReportsSingleIncident target.
                val dateStr = StringUtils.newBuilder(year, "-")
                    .append(month + 1)
                    .append("-")
                    .append(dayOfMonth)
                    .toString()
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                // A null parse keeps the earlier incidentDate, which is then formatted as "MMMM
                // dd, yyyy".
                if (date != null) {
                    fragment.incidentDate = date
                }
                val formatted = DateFormatter.format("MMMM dd, yyyy", fragment.incidentDate)
                fragment.tDateData.text = formatted as CharSequence
            }
        }
    }
}
