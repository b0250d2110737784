package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of screens whose copies are not built (the .kt twins of
// CheckInFragment, ClassroomFragment, CheckInRequestsFragment, ...) or that exist nowhere
// (CheckInFragment2, ChildrenIdsFragment, ChildReceiverFragment, DailyMealFragment,
// DayNavigationFragment, MedicationFormFragment, ...); nothing in the build constructs these
// kinds. Lines moved here unchanged from the first commit's TimePickerListener3.kt.

// class TimePickerListener3 onTimeSet: 3 -> { (was TimePickerListener3.kt lines 34-46)
            3 -> {
                // Changes the fragment's date in place, keeping its day, so the meal time lookup
                // below sees the new time.
                DateFormatter.setHour(hour, (context as DailyMealFragment).date)
                DateFormatter.setMinute(minute, context.date)
                val view = context.getTimeLabel()
                if (view != null) {
                    view.text = DateFormatter.format("h:mm a", context.date)
                }
                // Re-picks the meal time to match the chosen time of day.
                val mealTime = context.findMealTime(context.date!!)
                context.setMealTime(mealTime)
            }
