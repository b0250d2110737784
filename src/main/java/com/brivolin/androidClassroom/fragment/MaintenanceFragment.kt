/*
 * Builds the maintenance task screen: a header with a filter action, an empty-state box, a
 * one-column list and a floating add menu. onCreateView finds each required view, throwing at the
 * first one missing. It builds a QueueItemBinding, converts the layout sizes to pixels with
 * LayoutHelper.toPx, and attaches a MaintenanceAdapter that starts with an empty filter and no
 * items. Loading happens in onStart through reloadPage, so the list is requested again each time
 * the fragment starts and the network is up. onActivityResult for request 1001 turns a boolean
 * selection mask into index positions and applies them to the adapter as its filter.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FontManager
import app.binding.QueueItemBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MaintenanceAdapter
import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu
import app.util.ViewFinder
import java.util.Locale
import app.util.LayoutHelper

open class MaintenanceFragment : NetworkAwareFragment() {

    lateinit var adapter: MaintenanceAdapter
    /**
     * Computed once, when the fragment object is constructed, as a pixel value from toPx(1, 30f).
     */
    @JvmField val thirtyDp = LayoutHelper.toPx(1, 30f)
    /**
     * Starts null and is reset to null on every onCreateView.
     */
    @JvmField var items: ArrayList<Any>? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField var binding: QueueItemBinding? = null

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, leaves the current filter unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result must carry an Intent, since data!! throws otherwise. If the
            // "selection" extra is absent, nothing changes.
            val selection = data!!.getBooleanArrayExtra("selection")
            if (selection != null) {
                val list = ArrayList<Int>().apply {
                    // Collects the positions of true entries: a mask [true, false, true] gives the
                    // list [0, 2].
                    for (i in selection.indices) if (selection[i]) add(i)
                }
                // Replaces the whole filter, so an all-false mask stores an empty list, and
                // notifyDataSetChanged() then redraws the list.
                adapter.filterCounts = list
                adapter.notifyDataSetChanged()
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_maintenance, container, false)

        // --- Required child views; the first missing one throws ---
        val imgEmptybox = ViewFinder.findChild(rootView, R.id.imgEmptybox) as ImageView?
            ?: throw missingView(rootView, R.id.imgEmptybox)
        val listMaintenance = ViewFinder.findChild(rootView, R.id.listMaintenance) as RecyclerView?
            ?: throw missingView(rootView, R.id.listMaintenance)
        val menuAdd = ViewFinder.findChild(rootView, R.id.menuAdd) as FloatingActionMenu?
            ?: throw missingView(rootView, R.id.menuAdd)
        val rlEmptybox = ViewFinder.findChild(rootView, R.id.rlEmptybox) as RelativeLayout?
            ?: throw missingView(rootView, R.id.rlEmptybox)
        val rlHeader = ViewFinder.findChild(rootView, R.id.rlHeader) as RelativeLayout?
            ?: throw missingView(rootView, R.id.rlHeader)
        val txtEmptybox = ViewFinder.findChild(rootView, R.id.txtEmptybox) as TextView?
            ?: throw missingView(rootView, R.id.txtEmptybox)
        val txtFilterBy = ViewFinder.findChild(rootView, R.id.txtFilterBy) as TextView?
            ?: throw missingView(rootView, R.id.txtFilterBy)
        val txtHeader = ViewFinder.findChild(rootView, R.id.txtHeader) as TextView?
            ?: throw missingView(rootView, R.id.txtHeader)

        binding = QueueItemBinding(
            rootView as RelativeLayout,
            imgEmptybox,
            listMaintenance,
            menuAdd,
            rlEmptybox,
            rlHeader,
            txtEmptybox,
            txtFilterBy,
            txtHeader,
            3
        )

        // --- Header setup ---
        val lp = rlHeader.layoutParams as LinearLayout.LayoutParams
        // The header's layout params are cast to LinearLayout.LayoutParams, so rlHeader's parent
        // must be a LinearLayout or this throws ClassCastException.
        lp.topMargin = LayoutHelper.toPx(0, 2f)
        lp.height = LayoutHelper.toPx(2, 45f)
        rlHeader.layoutParams = lp

        FontManager.setScaledTextSize(txtHeader, 17f, 2)
        txtHeader.text = getString(R.string.strMaintenance)

        FontManager.setScaledTextSize(txtFilterBy, 17f, 2)
        // Upper-cased with the device's default locale, so the result follows locale-specific
        // casing rules.
        txtFilterBy.text = getString(R.string.strFilterBy).uppercase(Locale.getDefault())
        txtFilterBy.setOnClickListener(SettingsRowClickListener(this, 9))
        // The filter label must sit directly inside a RelativeLayout for this cast to succeed.
        val filterLp = txtFilterBy.layoutParams as RelativeLayout.LayoutParams
        filterLp.rightMargin = LayoutHelper.toPx(1, 16f)
        txtFilterBy.layoutParams = filterLp

        // --- Empty state ---
        val imgLp = imgEmptybox.layoutParams as LinearLayout.LayoutParams
        // Both the margin and the width are written into one params object, which is then set back
        // so the view picks up the new values.
        imgLp.bottomMargin = LayoutHelper.toPx(1, 25f)
        imgLp.width = LayoutHelper.toPx(1, 81f)
        imgEmptybox.layoutParams = imgLp

        FontManager.setScaledTextSize(txtEmptybox, 17f, 2)
        txtEmptybox.text = getString(R.string.strNoMaintenanceTasks)

        // --- RecyclerView ---
        listMaintenance.layoutManager = GridLayoutManager(activity, 1)
        // Each list row gets the offset value 15 from this decoration.
        listMaintenance.addItemDecoration(ZeroOffsetItemDecoration(15))

        items = null
        // The adapter gets a back reference to this fragment and an empty filter list. With no
        // items it shows nothing until a load delivers data.
        adapter = MaintenanceAdapter().apply {
            filterCounts = ArrayList<Int>()
            fragment = this@MaintenanceFragment
            items = null
        }
        listMaintenance.adapter = adapter

        // --- FAB menu ---
        rlEmptybox.visibility = View.VISIBLE
        // Closed-on-touch-outside is turned on and then back off, with the menu closed in
        // between. The final value is false.
        menuAdd.setClosedOnTouchOutside(true)
        // The menu toggle uses a new EmptyStateListCallback, the same class reloadPage passes to
        // the api.
        menuAdd.setOnMenuToggleListener(EmptyStateListCallback(this))
        menuAdd.close(false)
        menuAdd.setMenuButtonColorNormal(resources.getColor(R.color.colorGreen))
        menuAdd.setClosedOnTouchOutside(false)
        menuAdd.setMenuButtonPlus(true)
        menuAdd.setRemoveAnimation(true)

        // No data is requested here. onStart, which runs after the view is created, makes the
        // first request.
        showErrorPopupIfOffline()

        return rootView
    }

    private fun missingView(rootView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    final override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so the list is fetched
        // again each time.
        reloadPage()
    }

    fun reloadPage() {
        // When offline, the request is skipped and the adapter keeps its current contents.
        if (!isNetworkAvailable()) return
        val roomId = mAppGlobal.currentRoomId
        api.loadMaintenanceInfo(EmptyStateListCallback(this), activity, roomId)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws NullPointerException if binding has not been set by onCreateView.
        val b = binding!!
        ViewCompat.setOnApplyWindowInsetsListener(b.imgLogo as RecyclerView, InsetsListener(27))
        ViewCompat.setOnApplyWindowInsetsListener(b.rlContainer as FloatingActionMenu, ViewInsetsListener(this, 8))
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so no views are referenced after the view hierarchy is destroyed.
        binding = null
    }
}
