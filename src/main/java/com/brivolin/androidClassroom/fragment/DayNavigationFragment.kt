/*
 * Displays a list for one day under a checklists header, with controls to move between days.
 * onCreateView looks up each child view, builds the binding and sizes the header, back button,
 * arrows and date label in pixels through LayoutHelper. It then shows the date, wires four click
 * targets, attaches a MultiTypeAdapter to a one-column grid and calls reloadPage. When the network
 * is available, reloadPage launches a FragmentActionCoroutine for date and groupId, and
 * ChecklistListCallback receives its result. groupId must be set before the view is created, and
 * binding is usable only until onDestroyView clears it.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChildActivityBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import compat.ViewCompat2
import concurrency.CoroutineLauncher
import dates.DateFormatter
import app.dispatch.DispatchHandler
import app.api.AppHelper
import app.api.FontManager
import java.util.ArrayList
import java.util.Date
import app.classroom.jobs.FragmentActionCoroutine
import views.ViewLookup
import app.util.LayoutHelper

class DayNavigationFragment : NetworkAwareFragment() {
    /**
     * Replaced with a new empty list on each onCreateView and assigned to the adapter's data
     * there.
     */
    var items: ArrayList<Any>? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * Filled with the current time only when still null, so a date set before the view is created,
     * or kept from an earlier view, is the one shown and requested.
     */
    var date: Date? = null
    /**
     * Dereferenced with !! in reloadPage, so it must be set before any reload runs while online.
     */
    var groupId: String? = null
    var label: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_checklists_detail, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imgBack = ViewLookup.findChildViewById(view, R.id.imgBack) as ImageView? ?: missingView(R.id.imgBack)
        val imgLeftArrow =
            ViewLookup.findChildViewById(view, R.id.imgLeftArrow) as ImageView? ?: missingView(R.id.imgLeftArrow)
        val imgRightArrow =
            ViewLookup.findChildViewById(view, R.id.imgRightArrow) as ImageView? ?: missingView(R.id.imgRightArrow)
        val listContent =
            ViewLookup.findChildViewById(view, R.id.listContent) as RecyclerView? ?: missingView(R.id.listContent)
        val rlBack = ViewLookup.findChildViewById(view, R.id.rlBack) as RelativeLayout? ?: missingView(R.id.rlBack)
        val rlDateHeader =
            ViewLookup.findChildViewById(view, R.id.rlDateHeader) as RelativeLayout? ?: missingView(R.id.rlDateHeader)
        val rlHeader =
            ViewLookup.findChildViewById(view, R.id.rlHeader) as RelativeLayout? ?: missingView(R.id.rlHeader)
        // rlShadow only has to exist; it is not passed to the binding.
        ViewLookup.findChildViewById(view, R.id.rlShadow) as RelativeLayout? ?: missingView(R.id.rlShadow)
        val txtDate = ViewLookup.findChildViewById(view, R.id.txtDate) as TextView? ?: missingView(R.id.txtDate)
        val txtHeader = ViewLookup.findChildViewById(view, R.id.txtHeader) as TextView? ?: missingView(R.id.txtHeader)
        // The arguments are positional and must follow the order of the binding constructor.
        val binding = ChildActivityBinding(
            view as LinearLayout, imgBack, imgLeftArrow, imgRightArrow, listContent, rlBack, rlDateHeader,
            rlHeader, txtDate, txtHeader
        )
        // Stored before the layout work so that onViewCreated can reach the views through it.
        this.binding = binding

        // Start with today's date
        if (date == null) {
            date = Date()
        }
        items = ArrayList()
        // Each layout-params cast must match the parent layout type of that view, or it throws
        // ClassCastException.
        val params = binding.rlHeader.getLayoutParams() as LinearLayout.LayoutParams
        params.height = LayoutHelper.toPx(2, 45.0f)
        params.topMargin = LayoutHelper.toPx(0, 2.0f)
        binding.rlHeader.setLayoutParams(params)
        val headerText: TextView = binding.txtHeader
        headerText.setText(getString(R.string.strChecklists))
        FontManager.setScaledTextSize(headerText, 17.0f, 2)
        val backParams = binding.rlBack.getLayoutParams() as RelativeLayout.LayoutParams
        backParams.width = LayoutHelper.toPx(1, 98.0f)
        binding.rlBack.setLayoutParams(backParams)
        val imgBackParams = binding.imgBack.getLayoutParams() as RelativeLayout.LayoutParams
        // The back image takes 55/98 of the back area's width on tablets and 60/98 otherwise. For
        // example, a 196 px area gives 110 px on a tablet and 120 px on a phone, with toInt
        // truncating any fraction.
        imgBackParams.width = (backParams.width * (if (AppHelper.isTablet()) 55.0f else 60.0f) / 98.0f).toInt()
        binding.imgBack.setLayoutParams(imgBackParams)
        val headerParams = binding.rlDateHeader.getLayoutParams() as RelativeLayout.LayoutParams
        headerParams.height = LayoutHelper.toPx(1, 80.0f)
        binding.rlDateHeader.setLayoutParams(headerParams)
        val leftArrowParams = binding.imgLeftArrow.getLayoutParams() as RelativeLayout.LayoutParams
        leftArrowParams.width = LayoutHelper.toPx(1, 28.0f)
        // The arrows are square. The right arrow copies the left arrow's size and uses its right
        // margin as its own left margin, so both get the same size and gap.
        leftArrowParams.height = leftArrowParams.width
        leftArrowParams.rightMargin = LayoutHelper.toPx(1, 15.0f)
        binding.imgLeftArrow.setLayoutParams(leftArrowParams)
        val rightArrowParams = binding.imgRightArrow.getLayoutParams() as RelativeLayout.LayoutParams
        rightArrowParams.width = leftArrowParams.width
        rightArrowParams.height = rightArrowParams.width
        rightArrowParams.leftMargin = leftArrowParams.rightMargin
        binding.imgRightArrow.setLayoutParams(rightArrowParams)
        var dateParams = binding.txtDate.getLayoutParams() as RelativeLayout.LayoutParams
        dateParams.width = LayoutHelper.toPx(1, 198.0f)
        dateParams.height = LayoutHelper.toPx(1, 46.0f)
        binding.txtDate.setLayoutParams(dateParams)
        // Shown as abbreviated weekday, abbreviated month, two-digit day and two-digit year,
        // unlike the yyyy-MM-dd form that reloadPage sends.
        var dateStr: String = DateFormatter.format("EEE, MMM dd/yy", date)
        binding.txtDate.setText(dateStr)
        // Listener modes: 0 is the date text, 1 the back area, 2 the left arrow and 3 the right
        // arrow.
        binding.txtDate.setOnClickListener(DayNavigationClickListener(this, 0))
        binding.rlBack.setOnClickListener(DayNavigationClickListener(this, 1))
        binding.imgLeftArrow.setOnClickListener(DayNavigationClickListener(this, 2))
        binding.imgRightArrow.setOnClickListener(DayNavigationClickListener(this, 3))
        (binding.listContent as RecyclerView).setLayoutManager(GridLayoutManager(getActivity(), 1))
        (binding.listContent as RecyclerView).addItemDecoration(ZeroOffsetItemDecoration(2))

        val list = items
        val newAdapter = MultiTypeAdapter(2)
        newAdapter.fragment = this
        newAdapter.data = list
        adapter = newAdapter
        (binding.listContent as RecyclerView).setAdapter(newAdapter)
        // When offline, reloadPage returns without a request, so the list keeps its empty items.
        showErrorPopupIfOffline()
        reloadPage()
        return binding.root as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on the binding from onCreateView; the !! throws if the binding has already been
        // cleared.
        ViewCompat2.setDispatchHandler(binding!!.listContent as RecyclerView, DispatchHandler(17))
    }

    /**
     * Uses whatever date and groupId hold at call time, so changing date and calling this again
     * requests that day.
     */
    fun reloadPage() {
        if (!isNetworkAvailable()) {
            return
        }
        val locationId: String = mAppGlobal.locationId
        // The request uses a yyyy-MM-dd string, independent of the display format.
        var dateString: String = DateFormatter.format("yyyy-MM-dd", date)
        val repository = api
        val requestActivity = activity
        // ChecklistListCallback in mode 4 receives the result of the job.
        val callback = ChecklistListCallback(this, 4)
        // The request runs in the API's coroutine scope
        val job = FragmentActionCoroutine(repository, callback, requestActivity, dateString, groupId!!, locationId, null)
        CoroutineLauncher.launch(repository.scope, null, null, job, 3)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ChildActivityBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed views, and any later binding!! access
        // throws.
        binding = null
    }
}
