/*
 * Shows a health list under a header. onCreateView binds the RecyclerView and the header, sizes
 * the header through its layout params, and attaches a MultiTypeAdapter built with 5 that holds
 * this fragment and healthData. It then shows the offline popup if needed and calls reloadPage.
 * reloadPage asks for page data for the current room only when the network is up, with callback
 * code 10.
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

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter

import bindings.HeaderListBinding
import ui.TextStyles
import app.util.LayoutHelper

class HealthFragment : NetworkAwareFragment() {

    var binding: HeaderListBinding? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * Handed to the adapter when the view is created and starts out null.
     */
    var healthData: MutableMap<Any?, Any?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_health, container, false)

        // looks up a child view and fails with the resource name when it is missing
        fun <T : View> findRequired(id: Int): T {
            val found: View? = z9.a_2.j(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val listContent = findRequired<RecyclerView>(R.id.listContent)
        val txtHeader = findRequired<TextView>(R.id.txtHeader)

        binding = HeaderListBinding(view as LinearLayout, listContent, txtHeader, 0)

        // header
        val params = txtHeader.layoutParams as LinearLayout.LayoutParams
        // Height 45 and top margin 2 are scaled and written back as layout params instead of
        // through helper setters.
        params.height = LayoutHelper.toPx(2, 45f)
        params.topMargin = LayoutHelper.toPx(0, 2f)
        binding!!.txtHeader.layoutParams = params
        binding!!.txtHeader.text = getString(R.string.strHealth)
        TextStyles.applyBoldFont(binding!!.txtHeader, 17f, 2)

        binding!!.listContent.layoutManager = GridLayoutManager(activity, 1)
        binding!!.listContent.i(ZeroOffsetItemDecoration(11))
        // The adapter receives whatever healthData holds at this moment.
        adapter = MultiTypeAdapter(5).apply {
            fragment = this@HealthFragment
            data = healthData
        }
        binding!!.listContent.adapter = adapter

        // show network error if offline
        showErrorPopupIfOffline()

        // load data from server
        reloadPage()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        x0.d0_2.l(
                binding!!.listContent,
                InsetsListener(21)
        )
    }

    fun reloadPage() {
        if (isNetworkAvailable().not()) return

        // The room id is read on every call, so a reload follows whichever room is current.
        val roomId = mAppGlobal.getCurrentRoomId()
        getApi().getPageData(activity, roomId, ResultCallback(this, 10))
    }
}
