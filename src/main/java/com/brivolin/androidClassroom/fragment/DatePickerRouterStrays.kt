package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of screens whose copies are not built (the .kt twins of
// CheckInFragment, ClassroomFragment, CheckInRequestsFragment, ...) or that exist nowhere
// (CheckInFragment2, ChildrenIdsFragment, ChildReceiverFragment, DailyMealFragment,
// DayNavigationFragment, MedicationFormFragment, ...); nothing in the build constructs these
// kinds. Lines moved here unchanged from the first commit's DatePickerRouter.kt.

// class DatePickerRouter onDateSet: 0 -> { (was DatePickerRouter.kt lines 24-47)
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

// class DatePickerRouter onDateSet: 1 -> { (was DatePickerRouter.kt lines 48-59)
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

// class DatePickerRouter onDateSet: 2 -> { (was DatePickerRouter.kt lines 60-74)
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

// class DatePickerRouter onDateSet: 3 -> { (was DatePickerRouter.kt lines 75-94)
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

// class DatePickerRouter onDateSet: 5 -> { (was DatePickerRouter.kt lines 114-128)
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
