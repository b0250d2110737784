/*
 * Builds the attendance schedule screen and starts loading its data. onCreateView inflates the
 * layout and looks up each required child view, throwing with the resource name at the first one
 * missing. It wraps the views in a PopupCheckboxBinding, applies scaled sizes, fonts and strings,
 * and attaches a one-column list adapter over items. It then shows the empty box and calls
 * reloadPage. reloadPage asks the api for schedules only when the network is up and a room id
 * exists, and results go to ResultCallback. binding is set in onCreateView, read in onViewCreated
 * and cleared in onDestroyView.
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
import app.api.FontManager
import app.binding.PopupCheckboxBinding
import app.dispatch.DispatchHandler
import app.list.DataListAdapter
import com.brivolin.androidClassroom.R
import views.ViewLookup
import x0.d0_2
import app.util.LayoutHelper

class AttendanceTrackerFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DataListAdapter
    /**
     * Handed to the adapter when it is built, so the adapter starts from this list, which is empty
     * at first.
     */
    var items: List<Any> = ArrayList()
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated depends on it having
     * been set.
     */
    var binding: PopupCheckboxBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_attendance_tracker, container, false)

        // --- Required child views; the first missing one throws ---
        val buttonContainer = ViewLookup.findChild(rootView, R.id.buttonContainer) as LinearLayout?
            ?: throw missingView(rootView, R.id.buttonContainer)
        val imgEmptybox = ViewLookup.findChild(rootView, R.id.imgEmptybox) as ImageView?
            ?: throw missingView(rootView, R.id.imgEmptybox)
        val imgRefresh = ViewLookup.findChild(rootView, R.id.imgRefresh) as ImageView?
            ?: throw missingView(rootView, R.id.imgRefresh)
        val llBottom = ViewLookup.findChild(rootView, R.id.llBottom) as LinearLayout?
            ?: throw missingView(rootView, R.id.llBottom)
        val recyclerView = ViewLookup.findChild(rootView, R.id.recyclerView) as RecyclerView?
            ?: throw missingView(rootView, R.id.recyclerView)
        val refreshSeparator = ViewLookup.findChild(rootView, R.id.refreshSeparator) as RelativeLayout?
            ?: throw missingView(rootView, R.id.refreshSeparator)
        val rlEmptybox = ViewLookup.findChild(rootView, R.id.rlEmptybox) as RelativeLayout?
            ?: throw missingView(rootView, R.id.rlEmptybox)
        val rlHeader = ViewLookup.findChild(rootView, R.id.rlHeader) as RelativeLayout?
            ?: throw missingView(rootView, R.id.rlHeader)
        val txtEmptybox = ViewLookup.findChild(rootView, R.id.txtEmptybox) as TextView?
            ?: throw missingView(rootView, R.id.txtEmptybox)
        val txtHeader = ViewLookup.findChild(rootView, R.id.txtHeader) as TextView?
            ?: throw missingView(rootView, R.id.txtHeader)
        val txtRefresh = ViewLookup.findChild(rootView, R.id.txtRefresh) as TextView?
            ?: throw missingView(rootView, R.id.txtRefresh)

        // The cast needs the layout's root to be a RelativeLayout, otherwise it throws
        // ClassCastException before any styling runs.
        binding = PopupCheckboxBinding(
            rootView as RelativeLayout,
            buttonContainer,
            imgEmptybox,
            imgRefresh,
            llBottom,
            recyclerView,
            refreshSeparator,
            rlEmptybox,
            rlHeader,
            txtEmptybox,
            txtHeader,
            txtRefresh
        )

        // --- Header setup with dynamic room name from AppGlobals ---
        LayoutHelper.setHeightScaled(rlHeader, 45f, 2)
        LayoutHelper.setTopMarginScaled(rlHeader, 2f, 0)
        rlHeader.setBackgroundColor(requireContext().getColor(R.color.colorDarkerBlue))

        val room = mAppGlobal.i()
        // When the lookup gives null, or a room with a null name, the header falls back to the
        // literal "Room".
        val roomName = room?.name ?: "Room"

        // The room name fills the format argument of the header string resource.
        txtHeader.text = getString(R.string.strUpcomingAttendanceEvents, roomName)

        FontManager.setTextStyle(txtHeader, 17f, 2)

        // --- Empty state ---
        LayoutHelper.setWidthScaled(imgEmptybox, 81f, 1)
        LayoutHelper.setBottomMarginScaled(imgEmptybox, 25f, 1)
        FontManager.setTextStyle(txtEmptybox, 17f, 2)
        txtEmptybox.text = getString(R.string.strNoUpcomingAttendanceEvents)

        // --- Bottom refresh bar ---
        LayoutHelper.setHeightScaled(llBottom, 65f, 0)
        LayoutHelper.setWidthScaled(imgRefresh, 28f, 0)
        FontManager.setFontStyle(txtRefresh, 0)
        txtRefresh.text = getString(R.string.strRefresh)
        LayoutHelper.setHeightScaled(refreshSeparator, 1f, 5)

        llBottom.setOnClickListener(SettingsRowClickListener(this, 1))

        // --- RecyclerView ---
        recyclerView.layoutManager = GridLayoutManager(activity, 1)
        recyclerView.addItemDecoration(ZeroOffsetItemDecoration(0))
        adapter = DataListAdapter(this, items)
        recyclerView.adapter = adapter

        // The empty box is made visible before any data arrives, so the screen shows "no events"
        // until results are delivered.
        rlEmptybox.visibility = View.VISIBLE
        showErrorPopupIfOffline()
        // The load starts only after the adapter is attached, so the callback always finds an
        // adapter in place.
        reloadPage()

        return rootView
    }

    /**
     * The message uses the full resource name of the missing id, in the form package:id/name,
     * which is easier to trace than the raw integer.
     */
    private fun missingView(rootView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    fun reloadPage() {
        // When offline, no request is made and the list keeps whatever it already shows.
        if (!isNetworkAvailable()) return
        val roomId = mAppGlobal.j() ?: return
        // With no current room id, this returns without a request.
        api.loadAttendanceSchedules(ResultCallback(this, 2), requireActivity(), roomId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws NullPointerException if called while binding is null, which is outside the view
        // lifecycle.
        val b = binding!!
        d0_2.l(b.bottomContainer as LinearLayout, DispatchHandler(9))
        d0_2.l(binding!!.llOutput as LinearLayout, DispatchHandler(10))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no references to the destroyed view tree.
        binding = null
    }
}
