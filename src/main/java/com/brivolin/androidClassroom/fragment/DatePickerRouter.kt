package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import calendars.DateCalculator
import com.brivolin.androidClassroom.R
import dateformat.DateFormatter
import holders.BaseViewHolder
import unnamed.StringUtils

/**
 * caseIndex decides which fragment type target is cast to. A mismatched pair throws
 * ClassCastException at the cast.
 */
class DatePickerRouter(
    val target: BaseFragment,
    view: android.view.View?,
    val caseIndex: Int
) : BaseViewHolder(view) {

    override fun onDateSet(callingView: View, datePickerView: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (caseIndex) {
            0 -> {
                // CheckInFragment2
                val fragment = target as CheckInFragment2
                try {
                    // Starts from the current moment, so the time of day is kept while year, month
                    // and day are replaced one at a time.
                    val calendar = java.util.Date()
                    var time = DateCalculator.withField(calendar, 1, year).getTime()
                    calendar.time = time
                    // The picker's zero-based month is passed through without + 1, unlike the
                    // string-built branches.
                    time = DateCalculator.withField(calendar, 2, month).getTime()
                    calendar.time = time
                    time = DateCalculator.withField(calendar, 5, dayOfMonth).getTime()
                    calendar.time = time
                    fragment.selectedDate = calendar
                    
                    val str = DateFormatter.format("EEEE, MMMM dd, yyyy", calendar)
                    (fragment.binding.dateText as TextView).text = str as CharSequence
                    fragment.updateAttendance()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                // CheckInFragment
                val dateStr = "$year-${month + 1}-$dayOfMonth"
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                val fragment = target as CheckInFragment
                // The date is set before the label is formatted and data is fetched, so the fetch
                // sees the new date.
                fragment.currentDate = date!!
                val formatted = DateFormatter.format("EEEE, MMMM dd, yyyy", date)
                fragment.binding.labelFive.text = formatted as CharSequence
                fragment.fetchCheckInData()
            }
            2 -> {
                // DayNavigationFragment
                val fragment = target as DayNavigationFragment
                try {
                    val dateStr = "$year-${month + 1}-$dayOfMonth"
                    fragment.date = DateFormatter.parse(dateStr, "yyyy-M-d")
                    val formatted = DateFormatter.format("EEE, MMM dd/yy", fragment.date)
                    fragment.binding.dateText.text = formatted as CharSequence
                    fragment.reloadPage()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            3 -> {
                // ClassroomFragment
                val fragment = target as ClassroomFragment
                try {
                    val dateStr = "$year-${month + 1}-$dayOfMonth"
                    fragment.previewDate = DateFormatter.parse(dateStr, "yyyy-M-d")
                    // Mode 8 skips rebuilding and closing the fab menu. The preview and status
                    // load still run.
                    if (fragment.mode != 8) {
                        ClassroomFragment.setupFabMenu(fragment)
                        fragment.binding.fabMenu.close(true)
                    }
                    fragment.updateRoomPreview()
                    // The second argument is passed as true here and in loadActivities below; its
                    // effect is not visible in this file.
                    fragment.loadFutureRoomStatus(fragment.previewDate, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                // ChildHealthFragment
                val fragment = target as ChildHealthFragment
                try {
                    // Day-first strings must be parsed with the matching "d/M/yyyy" pattern.
                    // Swapping either one would misread the date.
                    val dateStr = "$dayOfMonth/${month + 1}/$year"
                    fragment.selectedDate = DateFormatter.parse(dateStr, "d/M/yyyy")
                    val historyStr = fragment.getString(R.string.strActivityHistory)
                    val formatted = DateFormatter.format("MM/dd/yy", fragment.selectedDate)
                    val text = historyStr + " - " + formatted
                    fragment.binding.historyTitle.text = text as CharSequence
                    fragment.loadActivities(true)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            5 -> {
                // ChildrenIdsFragment
                val fragment = target as ChildrenIdsFragment
                try {
                    val dateStr = "$dayOfMonth/${month + 1}/$year"
                    fragment.selectedDate = DateFormatter.parse(dateStr, "d/M/yyyy")
                    val formatted = DateFormatter.format("EEEE, MMMM d, yyyy", fragment.selectedDate)
                    fragment.binding.dateText.text = formatted as CharSequence
                    fragment.loadDailySummary()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            6 -> {
                // MedicationAddFragment
                val fragment = target as MedicationAddFragment
                try {
                    // This branch edits fragment.date in place. When it is null, every step is
                    // skipped but the formatter is still called.
                    val calendar = fragment.date
                    if (calendar != null) {
                        val time = DateCalculator.withField(calendar, 1, year).getTime()
                        calendar.setTime(time)
                    }
                    val calendar2 = fragment.date
                    if (calendar2 != null) {
                        val time2 = DateCalculator.withField(calendar2, 2, month).getTime()
                        calendar2.setTime(time2)
                    }
                    val calendar3 = fragment.date
                    if (calendar3 != null) {
                        val time3 = DateCalculator.withField(calendar3, 5, dayOfMonth).getTime()
                        calendar3.setTime(time3)
                    }
                    val formatted = DateFormatter.format("MM/dd/yy", fragment.date)
                    fragment.binding.dateText.text = formatted as CharSequence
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
                    // Only the date is updated here; no reload follows, unlike the other branches.
                    val dateStr = "$dayOfMonth/${month + 1}/$year"
                    fragment.startTime = DateFormatter.parse(dateStr, "d/M/yyyy")
                    val formatted = DateFormatter.format("EEEE, MMMM dd, yyyy", fragment.startTime)
                    fragment.binding.dateText.text = formatted as CharSequence
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                // ReportsSingleAccident
                val fragment = target as ReportsSingleAccident
                val dateStr = StringUtils.newBuilder(year, "-")
                    .append(month + 1)
                    .append("-")
                    .append(dayOfMonth)
                    .toString()
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                // If parsing fails, the old reportDate stays and is shown again. The same holds
                // for the two branches below.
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
                val dateStr = StringUtils.newBuilder(year, "-")
                    .append(month + 1)
                    .append("-")
                    .append(dayOfMonth)
                    .toString()
                val date = DateFormatter.parse(dateStr, "yyyy-M-d")
                if (date != null) {
                    fragment.incidentDate = date
                }
                val formatted = DateFormatter.format("MMMM dd, yyyy", fragment.incidentDate)
                fragment.tDateData.text = formatted as CharSequence
            }
        }
    }
}
