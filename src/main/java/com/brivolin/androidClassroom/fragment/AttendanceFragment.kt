/*
 * Builds a child profile's attendance history screen, with one row per attendance record.
 * onCreateView binds the required views, sizes and labels the header, sets selectedDate to the
 * current time and starts records empty. It then builds rows, may fetch the calendar, and calls
 * loadAttendance to request that date's data. populateRows rebuilds every row from records and
 * tags each row with its record's status; findRowView and findRecord use that tag to match rows
 * and records to each other. applyEdit writes new times into the record whose row tag equals
 * editingIndex, marks it pending and dims the edit buttons of pending rows. onDestroyView nulls
 * binding, and populateRows then does nothing.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.api.AppHelper
import app.api.FontManager
import app.binding.QueueItemBinding
import app.classroom.jobs.ProgressDialogFetchContinuation
import app.dispatch.DispatchHandler
import app.util.DateFormatter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.ShadowLayout
import kotlinx.coroutines.launch
import java.util.Date
import app.util.LayoutHelper

class AttendanceFragment : BaseChildProfileFragment() {
    @JvmField
    var binding: QueueItemBinding? = null
    /**
     * Rows built by populateRows, in the same order as records, each tagged with its record's
     * status; rebuilt in full on every populateRows call.
     */
    lateinit var rowViews: ArrayList<View>
    lateinit var selectedDate: Date
    /**
     * Starts empty in onCreateView, so the populateRows call made there adds no rows; findRecord
     * searches it by status.
     */
    lateinit var records: ArrayList<AttendanceRecord>
    /**
     * Holds the status tag of the row being edited, or -1 when no row is being edited;
     * populateRows and applyEdit reset it to -1, and applyEdit needs a row whose tag equals it or
     * its !! throws.
     */
    @JvmField
    var editingIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_attendance_history, container, false)
        // Bind the required views; a missing one fails with its resource name
        var missingId = R.id.imgBack
        val backImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBack)
        if (backImage != null) {
            // missingId always names the view looked up next, so if imgBack is found but
            // llCheckInDetails is not, control falls out of the nested ifs with missingId set to
            // llCheckInDetails.
            missingId = R.id.llCheckInDetails
            val detailsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llCheckInDetails)
            if (detailsLayout != null) {
                missingId = R.id.llCheckInHistoryList
                val historyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llCheckInHistoryList)
                if (historyList != null) {
                    missingId = R.id.profile_container
                    // profile_container, rlShadow and shadowContainer are only checked for
                    // existence; they are not passed to the binding.
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.profile_container) != null) {
                        missingId = R.id.rlBack
                        val backLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlBack)
                        if (backLayout != null) {
                            missingId = R.id.rlShadow
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlShadow) != null) {
                                missingId = R.id.scrollView
                                val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView)
                                if (scrollView != null) {
                                    missingId = R.id.shadowContainer
                                    if (ViewBindings.findChildViewById<ShadowLayout>(view, R.id.shadowContainer) != null) {
                                        missingId = R.id.txtCheckInDate
                                        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.txtCheckInDate)
                                        if (dateText != null) {
                                            missingId = R.id.txtCheckInHistory
                                            val historyTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtCheckInHistory)
                                            if (historyTitle != null) {
                                                missingId = R.id.txtHeader
                                                val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.txtHeader)
                                                if (headerText != null) {
                                                    // The cast of the inflated root to RelativeLayout
                                                    // throws ClassCastException if the layout's root is
                                                    // any other type.
                                                    binding = QueueItemBinding(
                                                        view as RelativeLayout, backImage, detailsLayout, historyList,
                                                        backLayout, scrollView, dateText, historyTitle, headerText,
                                                    )
                                                    // These lateinit fields are first set here, so
                                                    // populateRows, findRecord or loadAttendance called
                                                    // before onCreateView would fail on an uninitialized
                                                    // property.
                                                    rowViews = ArrayList()
                                                    selectedDate = Date()
                                                    records = ArrayList()

                                                    // Pixel sizes are computed once and reused for the
                                                    // paddings set below.
                                                    val dp15 = LayoutHelper.toPx(0, 15f)
                                                    val dp20 = LayoutHelper.toPx(0, 20f)
                                                    val dp25 = LayoutHelper.toPx(1, 25f)
                                                    val dp30 = LayoutHelper.toPx(1, 30f)
                                                    val dp18 = LayoutHelper.toPx(1, 18f)

                                                    // The header's height, margin and text are set in
                                                    // code instead of in the layout, so they scale
                                                    // through LayoutHelper.
                                                    val headerView = binding!!.txtTime as TextView
                                                    var headerParams = headerView.layoutParams as RelativeLayout.LayoutParams
                                                    headerParams.height = LayoutHelper.toPx(2, 45f)
                                                    headerParams.topMargin = LayoutHelper.toPx(0, 2f)
                                                    headerView.setLayoutParams(headerParams)
                                                    headerView.setText(getString(R.string.strAttendanceHistory))
                                                    FontManager.setScaledTextSize(headerView, 17f, 2)

                                                    InitParentScreen(binding!!.contentContainer)

                                                    val containerView = binding!!.detailsContainer as LinearLayout
                                                    containerView.setPadding(dp18, dp20, dp18, dp20)

                                                    binding!!.txtName.setPadding(dp25, dp15, dp25, dp15)
                                                    binding!!.txtName.setText(getString(R.string.strCheckInHistory))
                                                    FontManager.setScaledTextSize(binding!!.txtName, 18f, 3)

                                                    (binding!!.rlSeparator as TextView).setPadding(dp25, dp30, dp25, dp30)
                                                    // Shows selectedDate as weekday, full month name,
                                                    // two-digit day and four-digit year; loadAttendance
                                                    // requests data for the same date.
                                                    val headerDateText = DateFormatter.format("EEEE, MMMM dd, yyyy", selectedDate)
                                                    (binding!!.rlSeparator as TextView).setText(headerDateText)
                                                    FontManager.setScaledTextSize(binding!!.rlSeparator as TextView, 18f, 3)

                                                    val headerDelView = binding!!.imgLogo as RelativeLayout
                                                    headerParams = headerDelView.layoutParams as RelativeLayout.LayoutParams
                                                    headerParams.width = LayoutHelper.toPx(1, 98f)
                                                    headerDelView.setLayoutParams(headerParams)

                                                    val trashView = binding!!.imgDelete as ImageView
                                                    val trashParams = trashView.layoutParams as RelativeLayout.LayoutParams
                                                    // The trash icon width is a fraction of the
                                                    // container width just set: width times 55/98 on
                                                    // tablets, 60/98 otherwise; if the container is 196
                                                    // px, the icon is 110 px on a tablet and 120 px
                                                    // elsewhere.
                                                    val widthScale =
                                                        if (AppHelper.isTablet()) 55f else 60f
                                                    trashParams.width = (headerParams.width * widthScale / 98f).toInt()
                                                    trashView.setLayoutParams(trashParams)

                                                    // The container and the date text share one listener
                                                    // class, told apart by the second argument, 0 or 1.
                                                    headerDelView.setOnClickListener(ToolbarClickListener(this, 0))
                                                    (binding!!.rlSeparator as TextView).setOnClickListener(ToolbarClickListener(this, 1))

                                                    // records is still empty here, so this only clears
                                                    // the row container and sets editingIndex to -1
                                                    // before the parent screen is updated.
                                                    populateRows()
                                                    UpdateParentScreen()
                                                    showErrorPopupIfOffline()

                                                    // The calendar is requested only when no profile
                                                    // data is loaded yet and the network is up.
                                                    if (profileData == null && isNetworkAvailable()) {
                                                        api!!.fetchCalendar(activity, childId, ChildProfileCallback5(this, 0))
                                                    }

                                                    // Does nothing when offline, so an offline screen
                                                    // keeps its empty list.
                                                    loadAttendance()
                                                    return binding!!.contentContainer
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the exception names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding makes later populateRows calls return at once instead of touching
        // destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set binding; the !! throws if it is null.
        val scrollView = binding!!.rlContainer as ScrollView
        val handler = DispatchHandler(8)
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, handler)
    }

    /**
     * Linear search comparing the argument with each record's status; returns the first match, or
     * null if none matches or records is empty.
     */
    fun findRecord(index: Int): AttendanceRecord? {
        for (i in records.indices) {
            val record = records.get(i)
            if (index == record.status) return record
        }
        return null
    }

    /**
     * Compares the argument with each row's Int tag, which populateRows sets to the record's
     * status; returns the first match or null.
     */
    fun findRowView(index: Int): View? {
        for (i in rowViews.indices) {
            val view = rowViews.get(i)
            if (index == view.getTag() as Int) return view
        }
        return null
    }

    fun populateRows() {
        if (binding == null) return

        // Any edit in progress is dropped, because the rows it referred to are about to be
        // replaced.
        editingIndex = -1

        val paddingSmall = LayoutHelper.toPx(0, 15f)
        val paddingNormal = LayoutHelper.toPx(1, 18f)
        val paddingLarge = LayoutHelper.toPx(1, 25f)
        val strokeSize = LayoutHelper.toPx(5, 1f)

        (binding!!.txtAction as LinearLayout).removeAllViews()
        rowViews.clear()

        if (activity == null) return

        var i = 0
        while (i < records.size) {
            val record = records.get(i)
            val itemView = activity!!.getLayoutInflater().inflate(R.layout.item_checkin, null)
            // The tag links the row back to its record; if two records share a status, lookups by
            // tag find only the first.
            itemView.setTag(record.status)
            rowViews.add(itemView)

            val layout = itemView.findViewById<RelativeLayout>(R.id.rlContainer)
            val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LayoutHelper.toPx(2, 64f)
            layout.setLayoutParams(layoutParams)

            val dataView = itemView.findViewById<TextView>(R.id.txtData)
            FontManager.setScaledTextSize(dataView, 18f, 3)
            val dataParams = dataView.layoutParams as RelativeLayout.LayoutParams
            dataParams.leftMargin = paddingLarge
            dataView.setLayoutParams(dataParams)

            val container = itemView.findViewById<LinearLayout>(R.id.llEditData)
            val fromTimeView = itemView.findViewById<TextView>(R.id.txtData1)
            val toTimeView = itemView.findViewById<TextView>(R.id.txtData2)
            val dash = itemView.findViewById<TextView>(R.id.txtDataSeparator)

            val fromParams = fromTimeView.layoutParams as LinearLayout.LayoutParams
            fromParams.width = LayoutHelper.toPx(0, 80f)
            fromParams.height = LayoutHelper.toPx(2, 32f)
            fromTimeView.setLayoutParams(fromParams)
            FontManager.setBodyTextSize(fromTimeView, 18f, 3)
            // The from and to fields share one listener class with their views in swapped order,
            // told apart by mode 1 or 2.
            fromTimeView.setOnClickListener(CheckInEntryClickListener(this, fromTimeView, toTimeView, 1))

            val toParams = toTimeView.layoutParams as LinearLayout.LayoutParams
            toParams.width = fromParams.width
            toParams.height = fromParams.height
            toTimeView.setLayoutParams(toParams)
            FontManager.setBodyTextSize(toTimeView, 18f, 3)
            toTimeView.setOnClickListener(CheckInEntryClickListener(this, toTimeView, fromTimeView, 2))

            val dashParams = dash.layoutParams as LinearLayout.LayoutParams
            val dp10 = LayoutHelper.toPx(1, 10f)
            dashParams.rightMargin = dp10
            dashParams.leftMargin = dp10
            dash.setLayoutParams(dashParams)
            FontManager.setBodyTextSize(dash, 18f, 3)
            dash.setText(" " + getString(R.string.strToSmall) + " ")

            // INVISIBLE keeps the time fields' space in the layout while the read-only text shows;
            // the edit controls below are GONE until editing.
            container.setVisibility(View.INVISIBLE)

            val editLayout = itemView.findViewById<LinearLayout>(R.id.llEdit)
            editLayout.setVisibility(View.GONE)

            val editHolder = itemView.findViewById<LinearLayout>(R.id.llEditClick)
            val statusTextView = itemView.findViewById<TextView>(R.id.txtEditRequest)
            val dateTextView = itemView.findViewById<TextView>(R.id.txtEditStatus)

            FontManager.setBodyTextSize(statusTextView, 18f, 3)
            FontManager.setBodyTextSize(dateTextView, 18f, 3)

            // dayCount 1 shows an approved request in green, 2 a pending one in red, and any other
            // value blanks both labels; applyEdit sets 2.
            when (record.dayCount) {
                1 -> {
                    statusTextView.setText(getString(R.string.strEditRequest) + " ")
                    dateTextView.setText(getString(R.string.strApproved))
                    dateTextView.setTextColor(resources.getColor(R.color.colorGreen))
                }
                2 -> {
                    statusTextView.setText(getString(R.string.strEditRequest) + " ")
                    dateTextView.setText(getString(R.string.strPending))
                    dateTextView.setTextColor(resources.getColor(R.color.colorRed))
                }
                else -> {
                    statusTextView.setText("")
                    dateTextView.setText("")
                }
            }

            val editButton = itemView.findViewById<ImageView>(R.id.imgEdit)
            // The edit button's tag is the row's tag offset so the two never collide
            editButton.setTag(record.status + 268435456)
            editButton.setVisibility(View.VISIBLE)
            editButton.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal)
            // The edit listener receives every view it must toggle, so it does not need to search
            // the row.
            editButton.setOnClickListener(TimeRowClickListener(this, editHolder, editLayout, dataView, container, fromTimeView, toTimeView))

            val doneButton = itemView.findViewById<ImageView>(R.id.imgDone)
            doneButton.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal)
            doneButton.setOnClickListener(CheckInEditListener(this, fromTimeView, toTimeView, record))

            val deleteButton = itemView.findViewById<ImageView>(R.id.imgDelete)
            deleteButton.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal)
            // Delete reuses the time fields' listener class with mode 0.
            deleteButton.setOnClickListener(CheckInEntryClickListener(this, fromTimeView, toTimeView, 0))

            val cancelButton = itemView.findViewById<ImageView>(R.id.imgCancel)
            cancelButton.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingNormal)
            cancelButton.setOnClickListener(CancelEditClickListener(this, editHolder, editLayout, dataView, container))

            val sep1 = itemView.findViewById<View>(R.id.rlSeperator1)
            val sep1Params = sep1.layoutParams as LinearLayout.LayoutParams
            sep1Params.width = strokeSize
            sep1Params.topMargin = paddingSmall
            sep1Params.bottomMargin = paddingSmall
            sep1.setLayoutParams(sep1Params)

            val sep2 = itemView.findViewById<View>(R.id.rlSeperator2)
            val sep2Params = sep2.layoutParams as LinearLayout.LayoutParams
            sep2Params.width = strokeSize
            sep2Params.topMargin = paddingSmall
            sep2Params.bottomMargin = paddingSmall
            sep2.setLayoutParams(sep2Params)

            val divider = itemView.findViewById<View>(R.id.topSeperator)
            var dividerParams = divider.layoutParams as RelativeLayout.LayoutParams
            dividerParams.height = strokeSize
            divider.setLayoutParams(dividerParams)

            (binding!!.txtAction as LinearLayout).addView(itemView)

            // Each time uses the h:mm a pattern, for example 9:05 AM, and the row text joins from
            // and to times with the strToSmall string between double spaces.
            val fromTime = DateFormatter.format("h:mm a", record.startDate)
            val toTime = DateFormatter.format("h:mm a", record.endDate)
            dataView.setText(fromTime + "  " + getString(R.string.strToSmall) + "  " + toTime)
            i++
        }
    }

    fun loadAttendance() {
        // Returns silently when offline; nothing is shown and no request is queued.
        if (!isNetworkAvailable()) return
        // The request date is selectedDate in yyyy-MM-dd form.
        val dateStr = DateFormatter.format("yyyy-MM-dd", selectedDate)
        val api = this.api!!
        val hostActivity = activity
        val childId = this.childId
        val callback = ChildProfileCallback5(this, 1)
        // The fetch runs as a coroutine in the API object's scope, and its result goes to callback
        // mode 1.
        api.coroutineScope.launch(block = ProgressDialogFetchContinuation(api, callback, hostActivity, dateStr, childId, null))
    }

    fun applyEdit(record: AttendanceRecord, fromTimeStr: String, toTimeStr: String) {
        // Throws if editingIndex is -1 or matches no row tag, so an edit must be in progress.
        val rowView = findRowView(editingIndex)!!

        record.startDate = AppHelper.parseDisplayTime(fromTimeStr)
        record.endDate = AppHelper.parseDisplayTime(toTimeStr)
        // Marks the record pending, the value populateRows shows in red with the strPending label.
        record.dayCount = 2

        val dataView = rowView.findViewById<TextView>(R.id.txtData)
        dataView.setText(fromTimeStr + "  " + getString(R.string.strToSmall) + "  " + toTimeStr)

        val editHolder = rowView.findViewById<LinearLayout>(R.id.llEditClick)
        val editLayout = rowView.findViewById<LinearLayout>(R.id.llEdit)
        val editData = rowView.findViewById<LinearLayout>(R.id.llEditData)
        val statusTextView = rowView.findViewById<TextView>(R.id.txtEditRequest)
        val dateTextView = rowView.findViewById<TextView>(R.id.txtEditStatus)

        // Returns the row to the read-only state that populateRows first sets up.
        editHolder.visibility = View.VISIBLE
        editLayout.visibility = View.GONE
        dataView.visibility = View.VISIBLE
        editData.visibility = View.INVISIBLE

        statusTextView.setText(getString(R.string.strEditRequest) + " ")
        dateTextView.setText(getString(R.string.strPending))
        dateTextView.setTextColor(resources.getColor(R.color.colorRed))

        // Edit mode ends before the loop below dims the rows, so no row is still being edited.
        editingIndex = -1
        var index = 0
        while (index < rowViews.size) {
            val container = rowViews.get(index)
            // The !! throws if a row's tag has no record, for example when records changes without
            // rows being rebuilt.
            val containerRecord = findRecord(container.getTag() as Int)

            val editView = container.findViewById<ImageView>(R.id.imgEdit)
            // Rows with pending requests get a half-transparent edit button; for three rows with
            // dayCount 1, 2 and 0 the alphas become 1, 0.5 and 1.
            if (containerRecord!!.dayCount == 2) {
                editView.setAlpha(0.5f)
            } else {
                editView.setAlpha(1f)
            }
            index++
        }
    }

    companion object {
        // Today's date at the given time, or at 23:59 when the time can't be parsed
        @JvmStatic
        fun combineWithToday(fragment: AttendanceFragment, timeStr: String): Date {
            // parse receives both the h:mm a and HH:mm patterns; a null result triggers the 23:59
            // fallback below.
            val parsedTime = DateFormatter.parse(timeStr, "h:mm a", "HH:mm")
            val today = DateFormatter.currentDate()
            // Only hour and minute are copied from the parsed time, for example 2:30 PM gives hour
            // 14 and minute 30 on the current date.
            DateFormatter.setHours(if (parsedTime != null) parsedTime.getHours() else 23, today)
            DateFormatter.setMinutes(if (parsedTime != null) parsedTime.getMinutes() else 59, today)
            return today
        }
    }
}
