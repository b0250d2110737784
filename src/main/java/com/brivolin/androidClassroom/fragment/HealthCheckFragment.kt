/*
 * Shows a child's health-check screen. onCreateView inflates the layout, checks that each required
 * view exists, wraps them in an ItemLayoutBinding, and then sizes and styles the header, icon and
 * floating menu. The child id and an optional profile come from the arguments. With no profile,
 * the data is requested through api.fetchCalendar; with one, UpdateParentScreen draws it at once.
 * The list shows the fragment's items through a MultiTypeAdapter, and each onResume starts a
 * ProgressLoadFragmentJob when the network is up. The binding lives from onCreateView until
 * onDestroyView, and onViewCreated reads it with !!, so these callbacks depend on Android's normal
 * order.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.AppHelper
import app.api.FontManager
import app.binding.ItemLayoutBinding
import app.classroom.jobs.ProgressLoadFragmentJob
import com.github.clans.fab.FloatingActionMenu
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.model.ChildShortInfo
import kotlinx.coroutines.launch
import app.util.LayoutHelper

class HealthCheckFragment : BaseChildProfileFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    var binding: ItemLayoutBinding? = null
    /**
     * Assigned near the end of onCreateView, after the RecyclerView is configured; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeAdapter
    /**
     * Replaced with a new empty list on every onCreateView and then given to the adapter as its
     * items.
     */
    var items: ArrayList<Any> = arrayListOf()

    val itemSpacing = LayoutHelper.toPx(1, 30.0f)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required view is looked up in a fixed order before any setup runs. The first null
        // lookup skips all the nested blocks and falls through to the NullPointerException at the
        // end of the method.
        val view = inflater.inflate(R.layout.fragment_health_check, container, false)
        // Id reported when a required view is missing from the layout
        var missingId = R.id.imgBack
        val imgBack: ImageView? = ViewBindings.findChildViewById(view, R.id.imgBack)
        if (imgBack != null) {
            // missingId moves ahead before each lookup. For example, if imgBack is found but
            // menuAdd is not, the exception names menuAdd rather than imgBack.
            missingId = R.id.menuAdd
            val menuAdd: FloatingActionMenu? = ViewBindings.findChildViewById(view, R.id.menuAdd)
            if (menuAdd != null) {
                missingId = R.id.profile_container
                // profile_container and rlShadow are only checked for presence; neither is kept in
                // the binding.
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.profile_container) != null) {
                    missingId = R.id.recyclerView
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.rlBack
                        val rlBack: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.rlBack)
                        if (rlBack != null) {
                            missingId = R.id.rlShadow
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlShadow) != null) {
                                missingId = R.id.txtHeader
                                val txtHeader: TextView? = ViewBindings.findChildViewById(view, R.id.txtHeader)
                                if (txtHeader != null) {
                                    val viewBinding = ItemLayoutBinding(view as RelativeLayout, imgBack, menuAdd, recyclerView, rlBack, txtHeader, 0)
                                    binding = viewBinding
                                    // With no arguments bundle the fragment fails here. A bundle
                                    // that lacks either key leaves childId or profileData null
                                    // instead.
                                    val bundle = arguments ?: throw IllegalArgumentException("Invalid arguments")
                                    childId = bundle.getString("KEY_CHILD_ID")
                                    profileData = bundle.getParcelable<ChildShortInfo>("KEY_PROFILE_DATA")
                                    viewBinding.apply {
                                        // The cast requires the title's parent to be a
                                        // RelativeLayout, or it throws ClassCastException.
                                        // Assigning layoutParams back makes the view lay out again
                                        // with the new height and top margin.
                                        titleView.layoutParams.let {
                                            (it as RelativeLayout.LayoutParams).height = LayoutHelper.toPx(2, 45.0f)
                                            it.topMargin = LayoutHelper.toPx(0, 2.0f)
                                            titleView.layoutParams = it
                                        }
                                        titleView.text = getString(R.string.strHealthCheck)
                                        FontManager.setScaledTextSize(titleView, 17.0f, 2)
                                        InitParentScreen(mainLayout as RelativeLayout)
                                        (containerLayout as RelativeLayout).layoutParams.let {
                                            (it as RelativeLayout.LayoutParams).width = LayoutHelper.toPx(1, 98.0f)
                                            (containerLayout as RelativeLayout).layoutParams = it
                                            (iconView as ImageView).layoutParams = ((iconView as ImageView).layoutParams as RelativeLayout.LayoutParams).apply {
                                                // The icon takes 55/98 of the container width on
                                                // tablets and 60/98 elsewhere. For example, a 980 px
                                                // container gives a 550 px or a 600 px icon. The
                                                // width is read from the container params set just
                                                // above, so that assignment must come first.
                                                width = (it.width * (if (AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
                                            }
                                        }
                                        (contentLayout as FloatingActionMenu).apply {
                                            setClosedOnTouchOutside(true)
                                            // Menu open and close events are routed to fragment
                                            // code through a ChildProfileCallback that holds this
                                            // fragment.
                                            setOnMenuToggleListener(ChildProfileCallback(this@HealthCheckFragment, 2))
                                            f()
                                            setMenuButtonColorNormal(this@HealthCheckFragment.resources.getColor(R.color.colorRed))
                                            setClosedOnTouchOutside(false)
                                            setMenuButtonPlus(true)
                                            setRemoveAnimation(true)
                                        }
                                        (containerLayout as RelativeLayout).setOnClickListener(SettingsRowClickListener(this@HealthCheckFragment, 4))
                                    }
                                    items = arrayListOf()
                                    // A missing profile is fetched asynchronously and delivered
                                    // through the callback; a profile passed in the arguments is
                                    // drawn immediately.
                                    if (profileData == null) {
                                        api.fetchCalendar(activity, childId, ChildProfileCallback(this@HealthCheckFragment, 0))
                                    } else UpdateParentScreen()
                                    (viewBinding.extraView as RecyclerView).apply {
                                        // A grid with one column, so the items stack as a single
                                        // vertical list.
                                        layoutManager = GridLayoutManager(activity, 1)
                                        addItemDecoration(ZeroOffsetItemDecoration(9))
                                        adapter = MultiTypeAdapter(12).also {
                                            it.fragment = this@HealthCheckFragment
                                            it.items = items
                                            this@HealthCheckFragment.adapter = it
                                        }
                                    }
                                    // This only shows an alert. When offline, the screen is still
                                    // built and returned.
                                    showErrorPopupIfOffline()
                                    return viewBinding.mainLayout as RelativeLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns
        // missingId into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment object can outlive its view, for example on the
        // back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, but only while the view model reports a
        // connection. When offline, nothing is queued for later.
        if (isNetworkAvailable()) {
            // The job gets the activity, the ApiService and childId, and reports back through a
            // ChildProfileCallback bound to this fragment.
            api.scope.launch(block = ProgressLoadFragmentJob(activity, ChildProfileCallback(this@HealthCheckFragment, 1), api, childId, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Depends on onCreateView having set binding; if it did not, !! throws.
        binding!!.run {
            // Window insets are handled separately for the list and for the floating menu.
            ViewCompat.setOnApplyWindowInsetsListener(extraView as RecyclerView, InsetsListener(19))
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout as FloatingActionMenu, ViewInsetsListener(this@HealthCheckFragment, 6))
        }
    }
}
