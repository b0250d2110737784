/*
 * Receives a picked hour and minute and writes the time into one of several fragments, chosen by
 * caseNum; context must be the type that matches the case, or the cast fails. Cases 0, 1, 4 and 5
 * build a new time from the hour and minute and only store or show it as h:mm a text. Case 2, case
 * 3 and every other value set the hour and minute on the fragment's own date before formatting it.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.TimePicker
import app.util.DateFormatter
import pickers.TimePickerListener
import app.api.AppHelper
import app.api.RandomStringGenerator
import app.util.StringUtils

class TimePickerListener3(val context: Any, view: View, val caseNum: Int) :
    TimePickerListener(view) {
    override fun onTimeSet(callingView: View, timePickerView: TimePicker, hour: Int, minute: Int) {
        when (caseNum) {
            5 -> {
                val date = StringUtils.toDate(hour, minute)
                with((context as ToiletTrainingFragment).binding.tTimeData) {
                    val r: RandomStringGenerator = AppHelper.longRandom
                    setText(DateFormatter.format("h:mm a", date))
                }
            }
            4 -> {
                val date = StringUtils.toDate(hour, minute)
                with((context as MyDayFragment)._binding!!.footerTextTwo) {
                    val r: RandomStringGenerator = AppHelper.longRandom
                    setText(DateFormatter.format("h:mm a", date))
                }
            }
            3 -> {
                // Changes the fragment's date in place, so the meal-time lookup below uses the
                // picked time.
                DateFormatter.setHour(hour, (context as DailyMealFragment).date)
                DateFormatter.setMinute(minute, context.date)
                val view = context.getTimeTextView()
                // The time text view may be absent; then only the date and the meal time change.
                if (view != null) {
                    view.text = DateFormatter.format("h:mm a", context.date)
                }
                val mealTime = context.findMealTime(context.date!!)
                context.setMealTime(mealTime)
            }
            2 -> with(context as DrinkActivityFragment) {
                DateFormatter.setHour(hour, selectedDate)
                DateFormatter.setMinute(minute, selectedDate)
                getTimeView().text = DateFormatter.format("h:mm a", selectedDate)
            }
            1 -> {
                val date = StringUtils.toDate(hour, minute)
                with((context as DailyDiaperChangeFragment).binding.detailText11) {
                    val r: RandomStringGenerator = AppHelper.longRandom
                    setText(DateFormatter.format("h:mm a", date))
                }
            }
            0 -> {
                val date = StringUtils.toDate(hour, minute)
                with(context as TimePickerHandler) {
                    val r: RandomStringGenerator = AppHelper.longRandom
                    // sleepTo holds formatted text, and the label joins it with sleepFrom, for
                    // example 9:00 AM - 10:30 AM.
                    fragment.sleepTo = DateFormatter.format("h:mm a", date)
                    fragment.sleepTimeRange.text =
                        fragment.sleepFrom.toString() + " - " + fragment.sleepTo
                }
            }
            else -> with(context as MedicationAddFragment) {
                // Any caseNum outside 0 to 5 is handled as the medication screen, updating its
                // date before showing the time.
                DateFormatter.setHour(hour, date)
                DateFormatter.setMinute(minute, date)
                with(binding.labelG) {
                    val r: RandomStringGenerator = AppHelper.longRandom
                    setText(DateFormatter.format("h:mm a", date))
                }
            }
        }
    }
}
