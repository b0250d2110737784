/*
 * Shows a list of milestone groups inside a child pager screen. onCreateView inflates the binding,
 * sizes its views with the scaled layout helpers, creates the adapter, registers observers on the
 * view model and then asks the view model to load. The observers send loading flags to the loading
 * dialog and send data states into the adapter. The binding field is set in onCreateView and
 * cleared in onDestroyView, so every binding!! read depends on running between those two calls.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AppHelper
import app.api.FontManager
import app.binding.MilestoneBinding
import app.list.LearningPathAdapter
import app.list.LearningPathListener
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.droidsdk.model.MilestoneGroup
import app.util.LayoutHelper

// ==========================================================
// File: MilestonesFragment3.kt
// Package: app.home
// Refs: LearningPathListener
// ==========================================================
class MilestonesFragment3 : ChildPagerBaseFragment(), LearningPathListener {

    /**
     * Non-null only from onCreateView until onDestroyView; setupRecyclerView and onViewCreated
     * read it with !! inside that window.
     */
    private var binding: MilestoneBinding? = null

    val viewModel: MilestonesViewModel by viewModels()
    /**
     * Created in onCreateView before the observers are registered; while it is null, the Result
     * branch of onDataReceived does nothing.
     */
    private var adapter: LearningPathAdapter? = null

    override fun showEmptyState() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = MilestoneBinding.inflateBrowse(layoutInflater, container)
        binding = inflated
        inflated.apply {
                // Copies shared state into the binding: children comes from
                // SharedCounters.instances, cast without a check, and selectedIndex comes from
                // SharedCounters.count. refreshList later writes selectedIndex back to count.
                @Suppress("UNCHECKED_CAST")
                children = SharedCounters.instances as ArrayList<ChildProcessItem>
                selectedIndex = SharedCounters.count

                LayoutHelper.setTopMarginScaled(auxView, 2.0f, 2)
                LayoutHelper.setHeightScaled(auxView, 45.0f, 2)

                FontManager.setScaledTextSize(titleText, 17.0f, 2)
                titleText.text = getString(R.string.strMilestones)

                InitParentScreen(rootLayout)

                LayoutHelper.setWidthScaled(thirdLayout, 98.0f, 1)

                // Tablets get a scaled width of 55 for the image and other devices get 60.
                val scale = if (AppHelper.isTablet()) 55.0f else 60.0f
                LayoutHelper.setWidthScaled(imageView, scale, 1)

                // This is only the initial state, because onViewCreated sets thirdLayout's
                // visibility again from the back stack depth.
                thirdLayout.visibility = View.GONE

                LayoutHelper.setSquareSizeScaled(fourthLayout, 45.0f, 2)
                LayoutHelper.setEndMarginScaled(fourthLayout, 2.0f, 2)
                LayoutHelper.setPaddingAllScaled(fourthLayout, 7.0f, 2)

                fourthLayout.setOnClickListener { }

                fourthLayout.visibility = View.GONE

                // A tap on thirdLayout calls refreshList, which copies selectedIndex into
                // SharedCounters.count and does not reload any data.
                thirdLayout.setOnClickListener { refreshList() }
            }

        adapter = LearningPathAdapter(requireContext(), this)

        // Observers are registered and the adapter is attached to the list before loadMilestones
        // is called.
        setupObservers()
        setupRecyclerView()
        viewModel.loadMilestones()

        UpdateParentScreen()

        // Return the root view
        return binding!!.rootLayout

    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupRecyclerView() {
        (binding!!.secondaryView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply, a bare adapter would resolve to the RecyclerView's own property, so
            // the fragment's field is named through this@.
            adapter = this@MilestonesFragment3.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The elvis operator binds tighter than the comparison, so this reads as (count ?: 0) > 1.
        // Two back stack entries show thirdLayout, while one entry or a missing activity hides it.
        if (mainActivity?.supportFragmentManager?.backStackEntryCount ?: 0 > 1) {
            binding!!.thirdLayout.visibility = View.VISIBLE
        } else {
            binding!!.thirdLayout.visibility = View.GONE
        }

        // Pads the list by the system bar insets on the left, right and bottom only, leaving the
        // top as laid out, and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.secondaryView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }
    }

    /**
     * All three data states share onDataReceived, so whichever one emits a Result last sets the
     * adapter's groups, and each Result is cast to a list of MilestoneGroup.
     */
    private fun setupObservers() = with(viewModel) {
        loadingState.observe(viewLifecycleOwner, applyState(::onLoadingChanged))
        milestonesState.observe(viewLifecycleOwner, applyState(::onDataReceived))
        groupsState.observe(viewLifecycleOwner, applyState(::onDataReceived))
        categoriesState.observe(viewLifecycleOwner, applyState(::onDataReceived))
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // When mLoadingDlg is null, loading changes have no visible effect.
        if (isLoading) mLoadingDlg?.show() else mLoadingDlg?.dismiss()
    }

    private fun onDataReceived(state: UIState<*>) {
        when (state) {
            is UIState.Error -> if (state.error.isNullOrEmpty().not()) {
                AppHelper.showErrorAlert(this, state.error, 1000)
            }
            is UIState.None -> {
            }
            is UIState.Result<*> -> adapter?.let {
                // Replaces the whole list and redraws every row, with no diffing.
                it.groups = state.data as List<MilestoneGroup>
                it.notifyDataSetChanged()
            }
        }
    }

    override fun refreshList() {
        SharedCounters.count = selectedIndex
    }

}



// Wraps a handler into an observer that casts each emitted value
@Suppress("UNCHECKED_CAST")
private fun <T> applyState(onData: (T) -> Unit): Observer<T?> {
    // T is erased, so this cast checks nothing here; a value of the wrong type fails only where
    // the handler uses it.
    return Observer { value ->
        onData(value as T)
    }
}
