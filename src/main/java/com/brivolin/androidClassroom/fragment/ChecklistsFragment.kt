/*
 * Shows the checklists for the current location in a one-column RecyclerView, with an empty-box
 * view alongside. onCreateView builds the binding from required child views, sizes the header and
 * empty-box icon, and attaches a MultiTypeAdapter that holds the items list. onStart then calls
 * reloadPage each time the fragment starts, which launches a HomeActivityLoader whose result comes
 * back through FragmentResultCallback. The binding is only set between onCreateView and
 * onDestroyView, and is cleared when the view is destroyed.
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
import app.binding.ProfileItemBinding
import app.classroom.jobs.HomeActivityLoader
import compat.WindowInsetsHelper
import coroutines.CoroutineLauncher
import app.dispatch.DispatchHandler
import views.ViewFinder
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import app.util.LayoutHelper

open class ChecklistsFragment : NetworkAwareFragment() {

    var binding: ProfileItemBinding? = null
    /**
     * Created anew in each onCreateView and given to the adapter as its data.
     */
    lateinit var items: ArrayList<Any>
    lateinit var adapter: MultiTypeAdapter

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.fragment_checklists, container, false)

        // Every required view must exist in the layout, otherwise report the missing ID
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        // Each lookup throws with the resource name when the view is absent, so a layout that
        // drops one of these IDs fails here rather than later.
        val imgEmptybox = ViewFinder.findChild(inflate, R.id.imgEmptybox) as ImageView?
            ?: throw missingView(R.id.imgEmptybox)
        val listContent = ViewFinder.findChild(inflate, R.id.listContent) as RecyclerView?
            ?: throw missingView(R.id.listContent)
        val rlEmptybox = ViewFinder.findChild(inflate, R.id.rlEmptybox) as RelativeLayout?
            ?: throw missingView(R.id.rlEmptybox)
        val txtEmptybox = ViewFinder.findChild(inflate, R.id.txtEmptybox) as TextView?
            ?: throw missingView(R.id.txtEmptybox)
        val txtHeader = ViewFinder.findChild(inflate, R.id.txtHeader) as TextView?
            ?: throw missingView(R.id.txtHeader)
        // Later code reads these views back through the binding's fields and casts them to
        // ImageView, RecyclerView, RelativeLayout and TextView. The order of the arguments has to
        // line up with those fields, or the casts will fail.
        binding = ProfileItemBinding(inflate as LinearLayout, imgEmptybox, listContent, rlEmptybox, txtEmptybox, txtHeader)

        (txtHeader.layoutParams as LinearLayout.LayoutParams).apply {
            // The first argument to LayoutHelper.toPx selects the unit. The header uses 2, the
            // empty-box icon uses 1, and the top margin uses 0, so keep each pair together.
            height = LayoutHelper.toPx(2, 45f)
            topMargin = LayoutHelper.toPx(0, 2f)
            txtHeader.layoutParams = this
        }
        txtHeader.text = getString(R.string.strChecklists)
        FontManager.setScaledTextSize(txtHeader, 17f, 2)

        ((binding?.container as ImageView).layoutParams as LinearLayout.LayoutParams).apply {
            width = LayoutHelper.toPx(1, 81f)
            bottomMargin = LayoutHelper.toPx(1, 25f)
            (binding?.container as ImageView).layoutParams = this
        }
        (binding?.secondaryText as TextView).apply {
            FontManager.setScaledTextSize(this, 17f, 2)
            text = getString(R.string.strNoChecklists)
        }

        (binding?.secondaryView as RecyclerView).apply {
            // Setup RecyclerView
            layoutManager = GridLayoutManager(activity, 1)
            addItemDecoration(ZeroOffsetItemDecoration(3))
        }

        // Setup adapter
        items = ArrayList()
        // Besides the data list, the adapter receives a back reference to this fragment.
        adapter = MultiTypeAdapter(1).apply {
            data = items
            fragment = this@ChecklistsFragment
        }
        (binding?.secondaryView as RecyclerView).adapter = adapter

        (binding?.relativeRoot as RelativeLayout).visibility = View.VISIBLE
        showErrorPopupIfOffline()
        return binding?.contentLayout as LinearLayout
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the view references are dropped here.
        binding = null
    }

    final override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so returning to the fragment requests the
        // checklists again.
        reloadPage()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This relies on binding already being set, because the lifecycle calls onCreateView
        // before this method.
        WindowInsetsHelper.setInsetsListener((binding?.secondaryView as RecyclerView), DispatchHandler(18))
    }

    /**
     * Reload page API request
     */
    fun reloadPage() {
        // When offline, the request is skipped entirely and the list keeps whatever it last held,
        // which is empty on a fresh view.
        if (!isNetworkAvailable) {
            return
        }
        val roomInfo = mAppGlobal.getLocationId()
        // The callback is built with this fragment, so the loaded result can be delivered back to
        // it.
        val loader = HomeActivityLoader(api, FragmentResultCallback(this, 5), mainActivity, roomInfo, null)
        CoroutineLauncher.launch(api.scope, null, null, loader, 3)
    }

}
