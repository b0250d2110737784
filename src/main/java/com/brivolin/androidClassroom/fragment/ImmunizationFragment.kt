/*
 * Builds the immunization list screen for one child. onCreateView inflates the layout and reads
 * the profile data, child id and state key that newInstance stored in the arguments. It then sizes
 * the header, back button and empty-state views, and attaches a single-column grid whose
 * MultiTypeAdapter is given the fragment's items list. Loading then branches on the profile data.
 * Without it, and with a network, the calendar is fetched; with it, fetchImmunizations requests
 * the list. Both requests report back through ChildProfileCallback3 under different action codes.
 * binding exists only between onCreateView and onDestroyView, and onViewCreated depends on it
 * being set.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.api.AppHelper
import common.setScaledTextSize
import app.binding.MedicationBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.model.ChildShortInfo
import x0.d0_2
import app.util.LayoutHelper

open class ImmunizationFragment : BaseChildProfileFragment() {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView. onViewCreated dereferences
     * it with !!, so it must only run in between.
     */
    var binding: MedicationBinding? = null

    var adapter: MultiTypeAdapter? = null

    var stateKey: String? = null

    /**
     * Recreated as an empty list on every onCreateView and passed to the adapter as its data.
     */
    var items: ArrayList<Any>? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MedicationBinding.inflate(inflater, container, false)
        this.binding = binding
        items = ArrayList()

        // The null check makes a fragment whose arguments were never set, for example one not
        // built through newInstance, fail immediately with IllegalArgumentException.
        arguments.let { arguments ->
            if (arguments != null) {
                profileData = arguments.getParcelable("KEY_PROFILE_DATA")
                childId = arguments.getString("KEY_CHILD_ID")
                stateKey = arguments.getString("KEY_STATE_KEY")
            } else {
                throw IllegalArgumentException("Invalid arguments")
            }
        }
        val imageIndex = binding.txtHeader
        val textParams = imageIndex.layoutParams as RelativeLayout.LayoutParams
        textParams.height = LayoutHelper.toPx(2, 45f)
        textParams.topMargin = LayoutHelper.toPx(0, 2f)
        imageIndex.layoutParams = textParams
        imageIndex.text = getString(R.string.strImmunizations)
        imageIndex.setScaledTextSize(17f, 2)
        InitParentScreen(binding.root)
        val backLayout = binding.rlBack
        val backLayoutParams = backLayout.layoutParams as RelativeLayout.LayoutParams
        backLayoutParams.width = LayoutHelper.toPx(1, 98f)
        backLayout.layoutParams = backLayoutParams
        val backView = binding.imgBack
        backView.layoutParams = (backView.layoutParams as RelativeLayout.LayoutParams).apply {
            // The back icon takes a fraction of the back layout's width: 55/98 on tablets and
            // 60/98 otherwise. For example, a 196 px layout gives a 110 px icon on a tablet and a
            // 120 px icon elsewhere.
            width =
                (backLayoutParams.width * (if (AppHelper.isTablet() == true) 55f else 60f) / 98f).toInt()
        }
        val emptyImg = binding.imgEmptybox
        val emptyView = binding.imgEmptybox
        emptyImg.layoutParams = (emptyView.layoutParams as LinearLayout.LayoutParams).apply {
            width = LayoutHelper.toPx(1, 81f)
            bottomMargin = LayoutHelper.toPx(1, 25f)
        }
        val backDate = binding.txtEmptybox
        backDate.setScaledTextSize(17f, 2)
        backDate.text = getString(R.string.strNoImmunizations)
        backLayout.setOnClickListener(SettingsRowClickListener(this, 7))
        var imageIndexItem = binding.recyclerView
        imageIndexItem.layoutManager = GridLayoutManager(activity, 1)
        imageIndexItem.addItemDecoration(SpacingDecoration(13))
        var currency = items
        var backdropAdapter = MultiTypeAdapter(6)
        backdropAdapter.fragment = this
        backdropAdapter.data = currency
        adapter = backdropAdapter
        imageIndexItem.adapter = backdropAdapter
        (binding.rlEmptybox).visibility = View.VISIBLE
        showErrorPopupIfOffline()
        // Null profile data means the calendar is requested first, with callback action 0. When
        // offline, neither request is made and only the offline popup from the line above is
        // shown.
        if (profileData == null) {
            if (isNetworkAvailable()) {
                api.fetchCalendar(activity, childId, ChildProfileCallback3(this, 0))
            }
        } else {
            fetchImmunizations()
        }
        UpdateParentScreen()
        return binding.root
    }

    /**
     * Returns without a request when the network is unavailable; otherwise the result goes to
     * ChildProfileCallback3 with action 1.
     */
    fun fetchImmunizations() {
        if (!isNetworkAvailable()) {
            return
        }
        api.fetchImmunizations(activity, childId, ChildProfileCallback3(this, 1))
    }

    companion object {
        /**
         * Stores the three values under the keys that onCreateView reads back. Passing null data
         * makes the new fragment fetch the calendar before anything else.
         */
        fun newInstance(
            data: ChildShortInfo?,
            childId: String?,
            stateKey: String?
        ): ImmunizationFragment {
            val firstTab = ImmunizationFragment()
            val args = Bundle()
            args.putString("KEY_CHILD_ID", childId)
            args.putString("KEY_STATE_KEY", stateKey)
            args.putParcelable("KEY_PROFILE_DATA", data)
            firstTab.arguments = args
            return firstTab
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        d0_2.l(binding!!.recyclerView, WindowInsetsHandler(23))
    }
}
