/*
 * Shows a list of children to pick from, filled from classroom data cached in shared preferences
 * rather than fetched from the network. onCreateView checks that each required view exists and
 * binds them. It then styles the header with the TITLE argument, sets up a one-column list inside
 * a pull-to-refresh wrapper with refreshing turned off, and fills a ClassroomAdapter from two JSON
 * maps. onViewCreated then wires the floating menu's button and the window-inset listeners. That
 * step needs the binding set in onCreateView, which onDestroyView clears again.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Context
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
import androidx.viewbinding.ViewBindings
import app.api.FontManager
import app.binding.ItemLayoutBinding
import app.list.ClassroomAdapter
import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivolin.androidClassroom.R
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode
import records.ChildRecord
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView
import app.util.LayoutHelper

/**
 * Children picker (argument "TITLE"): the checked children go back as the "REQ_CHILDREN_SELECTION"
 * fragment result (SettingsRowClickListener, default kind).
 */
class SelectChildrenFragment : NetworkAwareFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: ItemLayoutBinding? = null
    /**
     * Created in onCreateView around the list's inner RecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var childAdapter: ClassroomAdapter

    @JvmField
    val sidePadding = LayoutHelper.toPx(1, 30.0f)
    @JvmField
    val topPadding = LayoutHelper.toPx(0, 14.0f)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The views are looked up in a fixed order, and missingId is updated before each lookup.
        // The first null lookup skips all the nested blocks, so the exception at the end names
        // exactly that view. For example, a layout without txtRoomTitle fails with txtRoomTitle's
        // resource name.
        val view = inflater.inflate(R.layout.fragment_select_children, container, false)
        // Id reported when a required view is missing from the layout
        var missingId = R.id.ivTitleIcon
        val ivTitleIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.ivTitleIcon)
        if (ivTitleIcon != null) {
            missingId = R.id.llRoomTitleContent
            // llRoomTitleContent, rlRoomTitleContainer and txtPreviewTitle are only checked for
            // presence; none of them is stored in the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llRoomTitleContent) != null) {
                missingId = R.id.menu_add
                val menuAdd: FloatingActionMenu? = ViewBindings.findChildViewById(view, R.id.menu_add)
                if (menuAdd != null) {
                    missingId = R.id.recyclerView
                    val pullToRefreshView: PullToRefreshRecyclerView? = ViewBindings.findChildViewById(view, R.id.recyclerView)
                    if (pullToRefreshView != null) {
                        missingId = R.id.rlHeader
                        val rlHeader: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.rlHeader)
                        if (rlHeader != null) {
                            missingId = R.id.rlRoomTitleContainer
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlRoomTitleContainer) != null) {
                                missingId = R.id.txtPreviewTitle
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.txtPreviewTitle) != null) {
                                    missingId = R.id.txtRoomTitle
                                    val txtRoomTitle: TextView? = ViewBindings.findChildViewById(view, R.id.txtRoomTitle)
                                    if (txtRoomTitle != null) {
                                        // The pull-to-refresh wrapper, not its inner RecyclerView,
                                        // is stored as extraView, which is why later code reaches
                                        // the list through refreshableView.
                                        val viewBinding = ItemLayoutBinding(view as RelativeLayout, ivTitleIcon, menuAdd, pullToRefreshView, rlHeader, txtRoomTitle, 2)
                                        binding = viewBinding

                                        viewBinding.apply {
                                            // The horizontal value pads the list's left and right
                                            // edges. The vertical value pads the floating menu's
                                            // right and bottom edges, because setPadding takes
                                            // left, top, right, bottom.
                                            val horizontalPadding = LayoutHelper.toPx(1, 16.0f)
                                            val verticalPadding = LayoutHelper.toPx(0, 19.0f)

                                            // Gives the header container a scaled top margin and
                                            // height before the title text is set.
                                            LayoutHelper.setTopMarginScaled(containerLayout as RelativeLayout, 2.0f, 0)
                                            LayoutHelper.setHeightScaled(containerLayout as RelativeLayout, 45.0f, 2)

                                            titleView.text = getString(R.string.strClassroom)
                                            FontManager.setScaledTextSize(titleView, 17.0f, 2)
                                            LayoutHelper.setLeftMarginScaled(titleView, 0.0f, 0)
                                            (extraView as PullToRefreshRecyclerView).setPadding(horizontalPadding, 0, horizontalPadding, 0)
                                            (contentLayout as FloatingActionMenu).setPadding(0, 0, verticalPadding, verticalPadding)

                                            // arguments!! throws when the fragment was created
                                            // without arguments. A bundle without TITLE leaves the
                                            // title null.
                                            val title = arguments!!.getString("TITLE")
                                            titleView.text = title
                                            (iconView as ImageView).visibility = View.GONE

                                            // The adapter gets the same inner RecyclerView that
                                            // receives it as its adapter a few lines below.
                                            childAdapter = ClassroomAdapter(this@SelectChildrenFragment, (extraView as PullToRefreshRecyclerView).refreshableView as RecyclerView)
                                            (extraView as PullToRefreshRecyclerView).apply {
                                                refreshableView.layoutManager = GridLayoutManager(activity, 1)
                                                refreshableView.addItemDecoration(ZeroOffsetItemDecoration(2))
                                                // With pull gestures disabled, the user cannot start
                                                // a refresh, so the only data the list gets is the
                                                // preference read below.
                                                setMode(Mode.DISABLED)
                                                refreshableView.adapter = childAdapter
                                            }

                                            (contentLayout as FloatingActionMenu).apply {
                                                // The two InsetsAndStateHandler instances receive
                                                // menu toggle and close-outside events.
                                                setOnMenuToggleListener(InsetsAndStateHandler(18))
                                                setOnMenuCloseOutsideListener(InsetsAndStateHandler(19))
                                                showMenuButton(true)
                                                // Clears any sub-buttons, so only the main button
                                                // remains; its click is wired in onViewCreated.
                                                removeAllMenuButtons()
                                                setMenuButtonColorNormal(this@SelectChildrenFragment.resources.getColor(R.color.colorHeader))
                                                setClosedOnTouchOutside(false)
                                                setMenuButtonPlus(true)
                                            }

                                            // Both JSON strings come from the same private
                                            // "androidclassroom" preferences file, under separate
                                            // keys.
                                            val prefs = requireContext().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)
                                            val classroomDataString = prefs.getString("PREF_CLASSROOMDATA", "")
                                            val classroomExtraString = requireContext().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)
                                                .getString("PREF_CLASSROOMDATA_EXTRA", "")

                                            // The classroom screen stores section name -> child
                                            // records and section name -> room type code;
                                            // malformed JSON makes Gson throw and view creation
                                            // fails.
                                            val newsDataMap = Gson().fromJson<HashMap<String, ArrayList<ChildRecord>>>(classroomDataString, object : TypeToken<HashMap<String, ArrayList<ChildRecord>>>() {}.type)
                                            val unreadsMap = Gson().fromJson<HashMap<String, String>>(classroomExtraString, object : TypeToken<HashMap<String, String>>() {}.type)

                                            (contentLayout as FloatingActionMenu).close(false)
                                            // The section-to-children map and the
                                            // section-to-room-type map are applied together, after
                                            // the menu has been closed without animation.
                                            childAdapter.applyUpdates(newsDataMap, unreadsMap, true)
                                            (extraView as PullToRefreshRecyclerView).onRefreshComplete()
                                        }
                                        // Returned only when every required view was found; every
                                        // other path ends in the exception below.
                                        return viewBinding.mainLayout as RelativeLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment object can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs the binding from onCreateView. The click on the menu's main button goes to a
        // SettingsRowClickListener that holds this fragment.
        binding!!.run {
            (contentLayout as FloatingActionMenu).setOnMenuButtonClickListener(SettingsRowClickListener(this@SelectChildrenFragment, 14))
            // Insets go to the inner RecyclerView rather than its pull-to-refresh wrapper, and
            // separately to the floating menu.
            ViewCompat.setOnApplyWindowInsetsListener((extraView as PullToRefreshRecyclerView).refreshableView, PaddingInsetsListener(this@SelectChildrenFragment, 0))
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout as FloatingActionMenu, PaddingInsetsListener(this@SelectChildrenFragment, 1))
        }
    }

    companion object {
        const val DEFAULT_VISIBILITY_FLAG = 0
    }
}
