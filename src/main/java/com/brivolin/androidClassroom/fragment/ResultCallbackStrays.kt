/*
 * Holds branch bodies of a result callback that switches on a kind code. Each onFail arm shows an
 * error alert or logs, with request codes 1000 or 1001. Each onSuccess arm casts the result and
 * the target to the types its kind expects, so a mismatched kind throws ClassCastException. Most
 * success arms act only while the fragment has an activity and is added, then store the new data
 * on the fragment, hand it to the adapter and call notifyChanged. Kind 0 rebuilds the check-in
 * history rows by hand, and kind 9 delegates to onActivitiesLoaded, which turns each story's type
 * into an icon.
 */
package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of ResultCallback for screens whose copies are not built (the .kt
// CheckInFragment, AttendanceTrackerFragment, ChecklistsFragment, DailySummaryFragment, HealthFragment,
// the missing ChecklistDetailFragment, the classroom wrapper b4_2, ChildProfileFragment).
// Nothing in the build constructs these kinds (built callers use kinds 1, 3, 7, 8, 11, 14 to 19).
// Lines moved here unchanged from the first commit's ResultCallback.kt, but for the sizing calls,
// pointed at LayoutHelper.

// helper used by onSuccess kind 9 only (was ResultCallback.kt lines 64-159)
    private fun onActivitiesLoaded(result: Any?) {
        // Generic element types are not checked at runtime, so a list whose elements are not maps
        // only fails later, when MapUtils reads them.
        val storyObj = result as List<Map<String?, Any?>>
        val f = target as DailySummaryFragment
        // A late response for a detached screen, or one whose binding is gone, returns here
        // without touching any view or adapter.
        if (f.activity == null || !f.isAdded || f.binding == null) return
        // The copy gives the adapter's milestones a list of their own, separate from the response
        // list.
        val stories = ArrayList(storyObj)
        // The empty view is shown only for zero stories; the adapter below is still given the
        // empty lists.
        if (stories.isEmpty()) {
            f.binding!!.emptyView.visibility = View.VISIBLE
        } else {
            f.binding!!.emptyView.visibility = View.GONE
        }
        val adp = f.adapter
        adp.milestones = stories
        // Builds one DailySummaryItem per story, in the order the response gives them.
        val sources: MutableList<DailySummaryItem> = ArrayList()
        for (w in stories) {
            var title = MapUtils.getString(w, "title", "")
            var desc = MapUtils.getString(w, "message", "")
            val type = MapUtils.getString(w, "type", "")
            var timeStr = MapUtils.getString(w, "time", "")
            // record_date is read as yyyy-MM-dd and re-shown as MM/dd/yy; only the immunization
            // branch uses this text.
            val recordDate = MapUtils.getDate(w, "record_date", "yyyy-MM-dd")
            val dateStr = DateFormatter.format("MM/dd/yy", recordDate)
            var iconId: Int
            // The raw time string is replaced by AppHelper.formatTime's output; if formatting
            // throws, the raw string is kept.
            try {
                val t = AppHelper.formatTime(timeStr)
                timeStr = t
            } catch (e: Exception) {
            }

            // The icon is chosen by exact type match. Any type not listed, including an empty one,
            // gets icon 0. food_activity and meal_plan share the food icon.
            if ("medication" == type) {
                iconId = R.mipmap.ic_common_health
            } else if ("visual_concern" == type) {
                iconId = R.mipmap.ic_health_check
                // For visual_concern only, the server title is overridden with the fixed text
                // Health Check; the health_check type keeps its own title.
                title = "Health Check"
            } else if ("health_check" == type) {
                iconId = R.mipmap.ic_health_check
            } else if ("attendance_classroom" == type) {
                iconId = R.mipmap.ic_common_checkin
            } else if ("attendance_facial" == type) {
                iconId = R.mipmap.ic_checkout
            } else if ("immunization" == type) {
                iconId = R.mipmap.ic_immuncomplete
                // For example, message M with date text D becomes "M (D)". An empty date text
                // leaves the message unchanged.
                if (dateStr!!.length > 0) desc = String.format("%s (%s)", desc, dateStr)
            } else if ("incident" == type) {
                iconId = R.mipmap.ic_common_incident
            } else if ("illness" == type) {
                iconId = R.mipmap.ic_common_illness
            } else if ("milestone" == type) {
                iconId = R.mipmap.ic_common_milestone
            } else if ("accident" == type) {
                iconId = R.mipmap.ic_common_accident
            } else if ("food_activity" == type || "meal_plan" == type) {
                iconId = R.mipmap.ic_common_food
            } else if ("drink_activity" == type) {
                iconId = R.mipmap.ic_common_drink
            } else if ("toilet_training" == type) {
                iconId = R.mipmap.ic_common_toilet
            } else if ("nap_activity" == type) {
                iconId = R.mipmap.ic_common_nap
            } else if ("my_day" == type) {
                iconId = R.mipmap.ic_common_myday
            } else if ("supplies" == type) {
                iconId = R.mipmap.ic_common_supplies
            } else if ("baby_bulletin" == type) {
                iconId = R.mipmap.ic_common_babybulletin
            } else if ("daily_diaper" == type) {
                iconId = R.mipmap.ic_common_diaper
            } else {
                iconId = 0
            }
            // The !! assertions throw NullPointerException if any of these strings is null.
            sources.add(DailySummaryItem(iconId, title!!, desc!!, timeStr!!))
        }
        // The adapter receives the full new item list before notifyChanged, so the refresh sees
        // all rows at once.
        adp.items = sources
        adp.notifyChanged()
    }


// onFail kind 0 (was ResultCallback.kt lines 936-943)
            0 -> {
                // This arm launches an error screen built from the message through the fragment's
                // launcher, and only while the fragment is attached.
                val failCheckIn = f as CheckInFragment
                if (failCheckIn.activity != null && failCheckIn.isAdded) {
                    val intent = AppHelper.createErrorIntent(failCheckIn.activity, error)
                    failCheckIn.launcher.launch(intent, null)
                }
            }


// onFail kind 2 (was ResultCallback.kt lines 952-958)
            2 -> {
                val failTracker = f as AttendanceTrackerFragment
                if (failTracker.activity != null && failTracker.isAdded) {
                    // The third argument is a request code. Kinds 2, 5 and 9 pass 1000; kinds 10
                    // and 12 pass 1001.
                    AppHelper.showErrorAlert(failTracker, error, 1000)
                }
            }


// onFail kind 5 (was ResultCallback.kt lines 964-968)
            5 -> {
                val failChecklists = f as ChecklistsFragment
                // This arm, like kinds 9 and 10, shows the alert without first checking that the
                // fragment is attached.
                AppHelper.showErrorAlert(failChecklists, error, 1000)
            }


// onFail kind 6 (was ResultCallback.kt lines 969-972)
            6 -> {
                // Only logs, so the screen shows nothing for this failure.
                Log.d("e1", "Staff in classroom failed")
            }


// onFail kind 9 (was ResultCallback.kt lines 983-987)
            9 -> {
                val failDailySummary = f as DailySummaryFragment
                AppHelper.showErrorAlert(failDailySummary, error, 1000)
            }


// onFail kind 10 (was ResultCallback.kt lines 988-992)
            10 -> {
                val failHealth = f as HealthFragment
                AppHelper.showErrorAlert(failHealth, error, 1001)
            }


// onFail kind 12 (was ResultCallback.kt lines 998-1008)
            12 -> {
                // Any exception from the cast or from showing the alert is printed and swallowed
                // here.
                try {
                    val failProfile = f as ChildProfileFragment
                    AppHelper.showErrorAlert(failProfile, error, 1001)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


// onSuccess kind 0 (was ResultCallback.kt lines 1063-1275)
            0 -> {
                // A null result is treated as an empty list. Because of the as? cast below, a list
                // that is not an ArrayList is also treated as empty.
                val list = result as List<*>?
                val f = target as CheckInFragment
                if (f.activity != null && f.isAdded) {
                    // historyItems is cleared and refilled, so it holds only the latest response's
                    // entries.
                    val data = f.historyItems
                    data.clear()
                    val incoming = list as? ArrayList<*>
                    val iterator: Iterator<*> = (incoming ?: ArrayList<Any?>()).iterator()
                    while (iterator.hasNext()) {
                        val checkInData = iterator.next() as Map<String?, Any?>
                        val timeSlot = TimeSlot()
                        // The entry id is kept in TimeSlot.status; an entry with no id gives 0.
                        val number = MapUtils.getInt(checkInData, "id", 0)
                        timeSlot.status = number.toInt()
                        // checkIn and checkOut are parsed as HH:mm:ss times of day.
                        val checkInTime = MapUtils.getDate(checkInData, "checkIn", "HH:mm:ss")
                        timeSlot.start = checkInTime
                        val checkOutTime = MapUtils.getDate(checkInData, "checkOut", "HH:mm:ss")
                        timeSlot.end = checkOutTime
                        // Only the exact strings Pending and Approved are recognized; any other or
                        // missing value maps to 0.
                        val lastEditRequest = MapUtils.getString(checkInData, "lastEditRequest", "")
                        // edit request state: 2 = pending, 1 = approved, 0 = none
                        timeSlot.minutes =
                            if (lastEditRequest == "Pending") {
                                2
                            } else if (lastEditRequest == "Approved") {
                                1
                            } else {
                                0
                            }
                        data.add(timeSlot)
                    }
                    // The edit selection is reset because the rows it referred to are about to be
                    // rebuilt.
                    f.editingIndex = -1
                    // These pixel sizes are computed once for all rows. kLayoutMinHeight is used
                    // as the width of both time fields, kLayoutMaxHeight as their height, and
                    // kSeparatorWidth also as the top separator's height.
                    val kLayoutMinHeight = LayoutHelper.toPx(0, 80.0f)
                    val kLayoutMaxHeight = LayoutHelper.toPx(2, 32.0f)
                    val kSeparatorHeight = LayoutHelper.toPx(0, 15.0f)
                    val kIconSpace = LayoutHelper.toPx(1, 18f)
                    val kDataLeft = LayoutHelper.toPx(1, 25f)
                    val kSeparatorWidth = LayoutHelper.toPx(5, 1.0f)

                    // The old row views and historyViews are cleared first, so repeated loads do
                    // not stack duplicate rows.
                    f.binding!!.checkHistoryLayout.removeAllViews()
                    f.historyViews.clear()
                    for (item in data) {
                        val infl = f.layoutInflater
                        val container = f.binding!!.checkHistoryLayout
                        // The row is inflated with attachToRoot false and then added explicitly,
                        // so each row is added to the container exactly once.
                        val layoutView =
                            infl.inflate(
                                R.layout.item_checkin,
                                container,
                                false,
                            )
                        container.addView(layoutView)

                        // This builds the same error a generated view binding raises when a
                        // required child id is absent from item_checkin.
                        fun missingView(id: Int) =
                            NullPointerException(
                                "Missing required view with ID: " + layoutView.resources.getResourceName(id),
                            )

                        val imgCancel = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgCancel)
                            ?: throw missingView(R.id.imgCancel)
                        val imgDelete = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgDelete)
                            ?: throw missingView(R.id.imgDelete)
                        val imgDone = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgDone)
                            ?: throw missingView(R.id.imgDone)
                        val imgEdit = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgEdit)
                            ?: throw missingView(R.id.imgEdit)
                        val llEdit = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEdit)
                            ?: throw missingView(R.id.llEdit)
                        val llEditClick = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEditClick)
                            ?: throw missingView(R.id.llEditClick)
                        val llEditData = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEditData)
                            ?: throw missingView(R.id.llEditData)
                        val rlContainer = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlContainer)
                            ?: throw missingView(R.id.rlContainer)
                        val rlSeperator1 = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlSeperator1)
                            ?: throw missingView(R.id.rlSeperator1)
                        val rlSeperator2 = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlSeperator2)
                            ?: throw missingView(R.id.rlSeperator2)
                        val topSeperator = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.topSeperator)
                            ?: throw missingView(R.id.topSeperator)
                        val txtData = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData)
                            ?: throw missingView(R.id.txtData)
                        val txtData1 = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData1)
                            ?: throw missingView(R.id.txtData1)
                        val txtData2 = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData2)
                            ?: throw missingView(R.id.txtData2)
                        val txtDataSeparator = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtDataSeparator)
                            ?: throw missingView(R.id.txtDataSeparator)
                        val txtEditRequest = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtEditRequest)
                            ?: throw missingView(R.id.txtEditRequest)
                        val txtEditStatus = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtEditStatus)
                            ?: throw missingView(R.id.txtEditStatus)
                        // The item_checkin root must be a LinearLayout, or this cast throws.
                        val root = layoutView as LinearLayout
                        val binding = MilestoneBinding(
                            root, imgCancel, imgDelete, imgDone, imgEdit, llEdit, llEditClick, llEditData,
                            rlContainer, rlSeperator1, rlSeperator2, topSeperator, txtData, txtData1, txtData2,
                            txtDataSeparator, txtEditRequest, txtEditStatus,
                        )
                        // The row is tagged with the raw entry id, while imgEdit below is tagged
                        // with the id plus 268435456. For example, id 42 gives 42 and 268435498.
                        // historyViews grows in the same order as historyItems.
                        root.tag = item.status
                        f.historyViews.add(root)
                        LayoutHelper.setHeightScaled(rlContainer, 64.0f, 2)
                        FontManager.setScaledTextSize(txtData, 18.0f, 3)
                        LayoutHelper.setStartMargin(txtData, kDataLeft)
                        LayoutHelper.setWidth(txtData1, kLayoutMinHeight)
                        LayoutHelper.setHeight(txtData1, kLayoutMaxHeight)
                        FontManager.setBodyTextSize(txtData1, 18.0f, 3)
                        // Both time fields use the binding-first ActionClickListener, with modes 1
                        // and 2. imgEdit, imgDelete and imgCancel use the fragment-first form,
                        // with modes 3, 0 and 4.
                        txtData1.setOnClickListener(ActionClickListener(binding, f, 1))
                        LayoutHelper.setWidth(txtData2, kLayoutMinHeight)
                        LayoutHelper.setHeight(txtData2, kLayoutMaxHeight)
                        FontManager.setBodyTextSize(txtData2, 18.0f, 3)
                        txtData2.setOnClickListener(ActionClickListener(binding, f, 2))
                        LayoutHelper.setHorizontalMarginsScaled(txtDataSeparator, 10.0f, 1)
                        FontManager.setBodyTextSize(txtDataSeparator, 18.0f, 3)
                        // The separator text is the to-word with one space on each side.
                        txtDataSeparator.text =
                            String.format(" %s ", f.getString(R.string.strToSmall))
                        // The edit controls start hidden: llEditData keeps its space as INVISIBLE,
                        // while llEdit takes no space as GONE.
                        llEditData.visibility = View.INVISIBLE
                        llEdit.visibility = View.GONE
                        FontManager.setBodyTextSize(txtEditRequest, 18.0f, 3)
                        FontManager.setBodyTextSize(txtEditStatus, 18.0f, 3)
                        // State 1 shows the edit request label with Approved in green, and state 2
                        // shows it with Pending in red.
                        when (item.minutes) {
                            1 -> {
                                txtEditRequest.text =
                                    String.format("%s ", f.getString(R.string.strEditRequest))
                                txtEditStatus.text = f.getString(R.string.strApproved)
                                txtEditStatus.setTextColor(
                                    f
                                        .requireContext()
                                        .getColor(R.color.colorGreen),
                                )
                            }

                            2 -> {
                                txtEditRequest.text =
                                    String.format("%s ", f.getString(R.string.strEditRequest))
                                txtEditStatus.text = f.getString(R.string.strPending)
                                txtEditStatus.setTextColor(
                                    f
                                        .requireContext()
                                        .getColor(R.color.colorRed),
                                )
                            }

                            else -> {
                                // Both texts are blanked for state 0, so an inflated row never
                                // shows stale request text.
                                txtEditRequest.text = ""
                                txtEditStatus.text = ""
                            }
                        }
                        // the edit button is tagged with the entry id offset by 0x10000000
                        imgEdit.tag = item.status + 268435456
                        imgEdit.visibility = View.VISIBLE
                        imgEdit.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgEdit.setOnClickListener(ActionClickListener(f, binding, 3))
                        imgDone.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        // Only imgDone uses ActivityClickListener, which also receives this
                        // entry's TimeSlot.
                        imgDone.setOnClickListener(ActivityClickListener(binding, f, item, 0))
                        imgDelete.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgDelete.setOnClickListener(ActionClickListener(f, binding, 0))
                        imgCancel.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgCancel.setOnClickListener(ActionClickListener(f, binding, 4))
                        // Both vertical separators get the same width and the same vertical
                        // margins.
                        LayoutHelper.setWidth(rlSeperator1, kSeparatorWidth)
                        LayoutHelper.setVerticalMargins(rlSeperator1, kSeparatorHeight)
                        LayoutHelper.setWidth(rlSeperator2, kSeparatorWidth)
                        LayoutHelper.setVerticalMargins(rlSeperator2, kSeparatorHeight)
                        LayoutHelper.setHeight(topSeperator, kSeparatorWidth)
                        // Both times are shown as h:mm a. An end time that formats to an empty
                        // string is replaced by the Now text, so the row reads, for example, 8:05
                        // AM, the to-word, then Now.
                        val startTime = DateFormatter.format("h:mm a", item.start)
                        var endTime = DateFormatter.format("h:mm a", item.end)
                        if (endTime!!.isEmpty()) {
                            endTime = f.getString(R.string.strNow)
                        }
                        txtData.text =
                            String.format(
                                "%s  %s  %s",
                                startTime,
                                f.getString(R.string.strToSmall),
                                endTime,
                            )
                    }
                }
                return
            }


// onSuccess kind 2 (was ResultCallback.kt lines 1291-1307)
            2 -> {
                val rec = result as List<Map<String?, Any?>?>?
                val attendance = target as AttendanceTrackerFragment
                if (attendance.activity != null && attendance.isAdded) {
                    // A null result becomes an empty list, and the empty view is visible exactly
                    // when the list is empty.
                    attendance.items = rec ?: ArrayList()
                    ViewSizeUtils.setVisible(
                        attendance.binding!!.emptyView,
                        attendance.items.isEmpty(),
                    )
                    // The adapter receives the same list object the fragment stores, not a copy.
                    val adp = attendance.adapter
                    adp.items = attendance.items
                    adp.notifyChanged()
                }
                return
            }


// onSuccess kind 4 (was ResultCallback.kt lines 1406-1422)
            4 -> {
                val checklistItemsObj = result as List<Map<String?, Any?>?>?
                val checklistDetail = target as ChecklistDetailFragment
                if (checklistDetail.activity != null && checklistDetail.isAdded) {
                    // A null result resets items to a new empty list; otherwise items become a
                    // copy of the result.
                    if (checklistItemsObj != null) {
                        checklistDetail.items = ArrayList(checklistItemsObj)
                    } else {
                        checklistDetail.items = ArrayList()
                    }
                    val adp = checklistDetail.adapter
                    adp.data = checklistDetail.items
                    adp.notifyChanged()
                }
                return
            }


// onSuccess kind 5 (was ResultCallback.kt lines 1423-1450)
            5 -> {
                val checklistDetails = result as List<Map<String?, Any?>?>?
                val checklistFragment = target as ChecklistsFragment
                if (checklistFragment.activity != null && checklistFragment.isAdded) {
                    // Unlike kind 4, a null result keeps the previous items, so the empty box and
                    // the adapter show the old list.
                    if (checklistDetails != null) {
                        checklistFragment.items = ArrayList(checklistDetails)
                    }
                    val checklistView =
                        checklistFragment.view
                    // The empty box is toggled only while the fragment's view exists; the adapter
                    // is updated either way.
                    if (checklistView != null) {
                        if (checklistFragment.items.isEmpty()) {
                            checklistView
                                .findViewById<View>(R.id.rlEmptybox)
                                .visibility = View.VISIBLE
                        } else {
                            checklistView
                                .findViewById<View>(R.id.rlEmptybox)
                                .visibility = View.GONE
                        }
                    }
                    val adp = checklistFragment.adapter
                    adp.data = checklistFragment.items
                    adp.notifyChanged()
                }
                return
            }


// onSuccess kind 6 (was ResultCallback.kt lines 1451-1485)
            // target here wraps the fragment, so its z field is cast to ClassroomFragment. A null
            // result changes nothing.
            6 -> {
                val staffStringList = result as List<*>?
                if (staffStringList != null) {
                    val classroomFragment = target as b4_2
                    val fragment = classroomFragment.z as ClassroomFragment
                    if (fragment.activity != null &&
                        fragment.isAdded
                    ) {
                        // LinkedHashMap keeps insertion order. This response fills a single
                        // section, keyed by the checked-in staff title and holding a copy of the
                        // staff list.
                        val classifiedData: MutableMap<String, Any?> =
                            LinkedHashMap()
                        val stringTagsMap: MutableMap<String, String> =
                            HashMap()
                        classifiedData[fragment.getString(
                            R.string.strCheckedInStaff,
                        )] =
                            ArrayList(
                                staffStringList,
                            )
                        // The tag map uses the same title as its key, with the string 6 as the
                        // section tag.
                        stringTagsMap[fragment.getString(
                            R.string.strCheckedInStaff,
                        )] = "6"
                        fragment.classroomAdapter.setClassifiedData(
                            classifiedData,
                            stringTagsMap,
                            false,
                        )
                    }
                }
                return
            }


// onSuccess kind 9 (was ResultCallback.kt lines 1526-1530)
            9 -> {
                // All of this kind's work, including the check that the fragment is attached,
                // happens in onActivitiesLoaded.
                onActivitiesLoaded(result)
                return
            }


// onSuccess kind 10 (was ResultCallback.kt lines 1531-1543)
            10 -> {
                val health = result as Map<String?, Any?>?
                val healthFragment = target as HealthFragment
                if (healthFragment.activity != null && healthFragment.isAdded) {
                    // The map is stored as received, null included, and the adapter gets the same
                    // reference.
                    healthFragment.healthData = health
                    val adp = healthFragment.adapter
                    adp.data = health
                    adp.notifyChanged()
                }
                return
            }


// onSuccess kind 12 (was ResultCallback.kt lines 1559-1573)
            12 -> {
                // A null profile is also stored and passed, with childId, to
                // ChildShortInfo.fromProfile.
                val profile = result as ChildProfileResponse?
                val fragment = target as ChildProfileFragment
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.childProfile = profile
                    val profileInfo = ChildShortInfo.fromProfile(
                        fragment.childId,
                        profile,
                    )
                    // populateDetails runs last, after both childProfile and profileData are set
                    // from this response.
                    fragment.profileData = profileInfo
                    fragment.populateDetails()
                }
                return
            }


// import used only by onSuccess kind 6 (was ResultCallback.kt lines 12-12)
import com.google.android.gms.internal.measurement.b4_2

// import used by onSuccess kind 0 (sizing helpers)
import app.util.LayoutHelper
