/*
 * Builds a daily summary screen for one child or for a list of children. onCreateView inflates the
 * layout, gathers its views into DailySummaryBinding, reads the child id or child list and the
 * date from the arguments, styles the header, date row, buttons and empty state, and wires the
 * click listeners and the list adapter. When only an id is given, the child is fetched through
 * getApi().getChild. Otherwise showCurrentChild takes children[currentIndex], refreshes the parent
 * profile and calls loadDailySummary, which requests the summary for selectedDate and childId.
 * binding is set only between onCreateView and onDestroyView, so every binding!! call must run
 * inside that window.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo

import adapters.DailySummaryAdapter
import bindings.DailySummaryBinding
import dates.DateFormats
import ui.DeviceInfo
import ui.TextStyles
import unnamed.ChildInfoText

import java.util.ArrayList
import java.util.Date
import app.util.LayoutHelper

class DailySummaryFragment : BaseChildProfileFragment() {
    var binding: DailySummaryBinding? = null
    var adapter: DailySummaryAdapter? = null
    /**
     * Index into children of the child on screen; showCurrentChild does nothing while it is out of
     * range.
     */
    var currentIndex = 0
    var children = ArrayList<ChildShortInfo>()
    /**
     * Formatted twice: as long text for the date row and as yyyy-MM-dd for the request.
     */
    var selectedDate = Date()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dailysummary, container, false)

        // looks up a child view and fails with the resource name when it is missing
        fun <T : View> findRequired(id: Int): T {
            val found: View? = z9.a_2.j(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val buttonContainer = findRequired<RelativeLayout>(R.id.buttonContainer)
        val imgBack = findRequired<ImageView>(R.id.imgBack)
        val imgEmptybox = findRequired<ImageView>(R.id.imgEmptybox)
        val imgNextChild = findRequired<ImageView>(R.id.imgNextChild)
        val imgPrevChild = findRequired<ImageView>(R.id.imgPrevChild)
        val imgRefresh = findRequired<ImageView>(R.id.imgRefresh)
        val listItems = findRequired<RecyclerView>(R.id.listItems)
        val llBottom = findRequired<LinearLayout>(R.id.llBottom)
        val llDate = findRequired<LinearLayout>(R.id.llDate)
        val llPrevNextContainer = findRequired<LinearLayout>(R.id.llPrevNextContainer)
        findRequired<FragmentContainerView>(R.id.profile_container)
        val rlBack = findRequired<RelativeLayout>(R.id.rlBack)
        val rlEmptybox = findRequired<RelativeLayout>(R.id.rlEmptybox)
        val rlNextChild = findRequired<RelativeLayout>(R.id.rlNextChild)
        val rlPrevChild = findRequired<RelativeLayout>(R.id.rlPrevChild)
        val rlRefresh = findRequired<RelativeLayout>(R.id.rlRefresh)
        val rlRefreshCenter = findRequired<RelativeLayout>(R.id.rlRefreshCenter)
        val rlSeparatorDate = findRequired<RelativeLayout>(R.id.rlSeparatorDate)
        findRequired<RelativeLayout>(R.id.rlShadow)
        val tDate = findRequired<TextView>(R.id.tDate)
        val tDateData = findRequired<TextView>(R.id.tDateData)
        val txtEmptybox = findRequired<TextView>(R.id.txtEmptybox)
        val txtHeader = findRequired<TextView>(R.id.txtHeader)
        val txtNextChild = findRequired<TextView>(R.id.txtNextChild)
        val txtPrevChild = findRequired<TextView>(R.id.txtPrevChild)
        val txtRefresh = findRequired<TextView>(R.id.txtRefresh)

        binding = DailySummaryBinding(
            view as RelativeLayout,
            buttonContainer,
            imgBack,
            imgEmptybox,
            imgNextChild,
            imgPrevChild,
            imgRefresh,
            listItems,
            llBottom,
            llDate,
            llPrevNextContainer,
            rlBack,
            rlEmptybox,
            rlNextChild,
            rlPrevChild,
            rlRefresh,
            rlRefreshCenter,
            rlSeparatorDate,
            tDate,
            tDateData,
            txtEmptybox,
            txtHeader,
            txtNextChild,
            txtPrevChild,
            txtRefresh
        )

        this.isSimpleTopProfile = true

        // Resetting here matters because a recreated view runs addAll again, and the old list
        // would otherwise gain duplicate entries.
        currentIndex = 0
        selectedDate = Date()
        children = ArrayList()

        arguments?.let { args ->
            if (args.containsKey("CHILD_ID")) {
                childId = args.getString("CHILD_ID")
            } else if (args.containsKey("CHILDREN_IDS")) {
                // A CHILDREN_IDS key whose value is null throws here.
                children.addAll(args.getParcelableArrayList("CHILDREN_IDS")!!)
                if (children.isNotEmpty()) {
                    // The first child's id matches currentIndex 0, so the id and the shown child
                    // agree from the start.
                    childId = ChildInfoText.idString(children[0], StringBuilder(""))
                }
            }

            if(args.containsKey("CURRENT_DATE"))
                // The value is read as epoch milliseconds and written into the Date created above.
                selectedDate.time = args.getLong("CURRENT_DATE")
        }

        // init profile screen
        InitParentScreen(binding!!.root)

        binding!!.txtHeader.apply {
            LayoutHelper.setHeightScaled(this, 45f, 2)
            LayoutHelper.setTopMarginScaled(this, 2f, 0)
            this.text = getString(R.string.strDailySummary)
            TextStyles.applyBoldFont(this, 17f, 2)
        }

        // back button
        LayoutHelper.setWidthScaled(binding!!.rlBack, 98.toFloat(), 1)
        // Large screens get a 55 width and others get 60.
        LayoutHelper.setWidthScaled(binding!!.imgBack, 0 + if (DeviceInfo.isLargeScreen()) 55.toFloat() else 60.toFloat(), 1)
        LayoutHelper.setHeightScaled(binding!!.buttonContainer, 65f, 0)

        // refresh text
        LayoutHelper.setWidthScaled(binding!!.imgRefresh, 28.toFloat(), 0)
        TextStyles.applySmallFont(binding!!.txtRefresh, 0)
        binding!!.txtRefresh.text = getString(R.string.strRefresh)

        // prev child text
        LayoutHelper.setWidthScaled(binding!!.imgPrevChild, 28.toFloat(), 0)
        TextStyles.applySmallFont(binding!!.txtPrevChild, 0)
        binding!!.txtPrevChild.text = getString(R.string.strPrevChild)

        // next child text
        LayoutHelper.setWidthScaled(binding!!.imgNextChild, 28.toFloat(), 0)
        TextStyles.applySmallFont(binding!!.txtNextChild, 0)
        binding!!.txtNextChild.text = getString(R.string.strNextChild)

        run {
            // Both values use the same first argument: 28 for top and bottom padding, 16 for left
            // and right.
            val vMargin = LayoutHelper.toPx(1, 28f)
            val hMargin = LayoutHelper.toPx(1, 16f)
            binding!!.llDate.setPadding(hMargin, vMargin, hMargin, vMargin)
        }

        // Date field
        binding!!.tDate.apply {
            TextStyles.applyBoldFont(this, 16f, 4)
            this.text = getString(R.string.strDate) + ":"
        }

        binding!!.tDateData.apply {
            TextStyles.applyRegularFont(this, 16f, 4)
            LayoutHelper.setTopMarginScaled(this, 2f, 1)
        }

        LayoutHelper.setHeightScaled(binding!!.rlSeparatorDate, 1f, 5)
        LayoutHelper.setWidthScaled(binding!!.imgEmptybox, 25 + 56.toFloat(), 1)
        LayoutHelper.setBottomMarginScaled(binding!!.imgEmptybox, 25f, 1)

        binding!!.txtEmptybox.apply {
            TextStyles.applyBoldFont(this, 17f, 2)
            this.text = getString(R.string.strNoEventsRecorded)
        }

        // Each tappable area gets its own listener that carries this fragment and a distinct code
        // from 0 to 5, so the areas share one listener type but stay told apart.
        binding!!.llDate.setOnClickListener(DailyActivityClickListener(this, 0))
        binding!!.rlRefresh.setOnClickListener(DailyActivityClickListener(this, 1))
        binding!!.rlRefreshCenter.setOnClickListener(DailyActivityClickListener(this, 2))
        binding!!.rlPrevChild.setOnClickListener(DailyActivityClickListener(this, 3))
        binding!!.rlNextChild.setOnClickListener(DailyActivityClickListener(this, 4))
        binding!!.rlBack.setOnClickListener(DailyActivityClickListener(this, 5))

        adapter = DailySummaryAdapter(this)
        // A span count of 1 lays the items out in a single column.
        binding!!.listItems.layoutManager = GridLayoutManager(activity, 1)
        binding!!.listItems.i(ZeroOffsetItemDecoration(7))
        binding!!.listItems.adapter = adapter

        // set date
        var dateString = DateFormats.format("EEEE, MMMM d, yyyy", selectedDate)
        // Shows weekday, month name, day and year for selectedDate, whether it is today or the
        // CURRENT_DATE argument.
        binding!!.tDateData.text = dateString

        // An id with no list means the child must be fetched first, and the result goes to
        // ApiResultCallback with code 2. If childId is null and children is empty,
        // showCurrentChild returns at once because size 0 <= index 0, so nothing is loaded.
        if(childId != null && childId!!.isNotEmpty() && children.isEmpty()) {
            // Taking a local copy fixes the id that is sent, since childId is a mutable property.
            val currentChildId = childId
            getApi().getChild(activity, currentChildId, ApiResultCallback(this, currentChildId, 2))
        } else {
            showCurrentChild()
        }

        return binding!!.root
    }

    fun showCurrentChild() {
        // With 3 children, index 3 returns here, and so does index 0 on an empty list.
        if (children.size <= currentIndex)
            return

        val child = children[currentIndex]
        // profileData and childId are updated before UpdateParentScreen so that the parent screen
        // reflects the new child.
        profileData = child
        childId = ChildInfoText.idString(child, StringBuilder(""))
        UpdateParentScreen()

        // hide next/prev buttons when there is only one child
        if (children != null && children.size <= 1) {
            binding!!.llPrevNextContainer.visibility = View.GONE
        }

        // Runs last because the request reads childId, which is set just above.
        loadDailySummary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, which is why binding!! is valid only
        // between onCreateView and here.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView has returned, so binding is already set for both calls.
        x0.d0_2.l(
            binding!!.llBottom,
            InsetsListener(8)
        )

        x0.d0_2.l(
            binding!!.buttonContainer,
            InsetsListener(9)
        )
    }

    /**
     * Left empty, so tapping the profile image does nothing on this screen.
     */
    override fun onClickProfileImage() {
    }

    fun loadDailySummary() {
        // Uses a numeric year-month-day form that does not depend on the display text, and the
        // request goes out with the current childId and callback code 9.
        val date = DateFormats.format("yyyy-MM-dd", selectedDate)
        getApi().getDailySummary(activity, date, childId, ResultCallback(this, 9))
    }

}
