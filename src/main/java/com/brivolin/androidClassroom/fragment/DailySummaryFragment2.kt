/*
 * Shows a summary for one day in a one-column RecyclerView backed by RecordSummaryAdapter. The day
 * comes from the ARG_CURRENT_DATE argument as epoch milliseconds. If the network is available,
 * onCreateView then starts two requests for the current room on that day: one for activities and
 * one for the schedule. These are answered through ActivityListCallback instances built with 0 and
 * 1 respectively. The binding is set in onCreateView and cleared in onDestroyView.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.FontManager
import app.binding.RecyclerLayoutBinding
import androidx.core.view.ViewCompat
import app.util.DateFormatter
import app.list.RecordSummaryAdapter
import app.util.ViewFinder
import com.brivolin.androidClassroom.R

import java.util.Date
import app.util.LayoutHelper

class DailySummaryFragment2 : NetworkAwareFragment() {

    var binding: RecyclerLayoutBinding? = null
    lateinit var currentDate: Date
    lateinit var adapter: RecordSummaryAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.fragment_main_daily_summary, container, false)

        // Every required view must exist in the layout, otherwise report the missing ID
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        val listContent = ViewFinder.findChild(inflate, R.id.listContent) as RecyclerView?
            ?: throw missingView(R.id.listContent)
        val txtHeader = ViewFinder.findChild(inflate, R.id.txtHeader) as TextView?
            ?: throw missingView(R.id.txtHeader)
        binding = RecyclerLayoutBinding(inflate as LinearLayout, listContent, txtHeader, 1)

        // Get argument
        val args = arguments ?: throw IllegalArgumentException("Invalid arguments")
        val timeMillis = args.getLong("ARG_CURRENT_DATE")
        currentDate = Date(timeMillis)

        // Setup header
        LayoutHelper.setHeightScaled(binding!!.titleView, 45f, 2)
        LayoutHelper.setTopMarginScaled(binding!!.titleView, 2f, 0)

        FontManager.setScaledTextSize(binding!!.titleView, 17f, 2)
        binding!!.titleView.text = getString(R.string.strDailySummary)

        // Setup RecyclerView
        (binding!!.recyclerView as RecyclerView).apply {
            // Inside this apply, adapter names the RecyclerView's adapter; the also step stores
            // the same instance in the fragment's adapter field.
            layoutManager = GridLayoutManager(activity, 1)
            addItemDecoration(ZeroOffsetItemDecoration(14))
            // Setup adapter
            adapter = RecordSummaryAdapter(this@DailySummaryFragment2).also { this@DailySummaryFragment2.adapter = it }
        }
        showErrorPopupIfOffline()

        // Request API data
        if (isNetworkAvailable()) {
            val roomInfo = mAppGlobal.getRoomId()
            // Both requests format the same currentDate with the same pattern, so they ask for the
            // same day.
            val dateString = DateFormatter.format(
                "yyyy-MM-dd",
                currentDate
            )
            api.loadRoomActivities(
                mainActivity,
                "0",
                dateString,
                roomInfo,
                ActivityListCallback(this, 0)
            )
        }

        // Request API data
        if (isNetworkAvailable()) {
            // The network is checked again here, so each request is skipped on its own when
            // offline.
            val roomInfo = mAppGlobal.getRoomId()
            val dateString = DateFormatter.format(
                "yyyy-MM-dd",
                currentDate
            )
            api.loadRoomSchedule(mainActivity, dateString, roomInfo, ActivityListCallback(this, 1))
        }
        // Returns the root of the inflated layout, the same view the binding was built from.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * This uses the binding set in onCreateView, which the lifecycle runs before this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set insets listener
        ViewCompat.setOnApplyWindowInsetsListener(
            (binding!!.recyclerView as RecyclerView),
            InsetsListener(25)
        )
    }
}
