/*
 * Shows a child's reports, filtered to all, incident, accident or illness. onCreate reads the
 * child id, optional profile data and the starting filter from the arguments. onCreateView then
 * builds the binding from required views, sizes and labels them, wires the floating menu and the
 * filter clicks, and starts the first load. loadReports empties the shared reports list and
 * launches a background request for one filter, and a filter picked in another screen comes back
 * through onActivityResult with request code 1001. binding exists only between onCreateView and
 * onDestroyView, and loadReports does nothing while it is null.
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

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionMenu
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.model.ChildShortInfo

import app.api.AppHelper
import app.api.FontManager
import app.binding.PopupCheckboxBinding
import app.classroom.jobs.ShowProgressAndLoad

import widget.ActionMenuButton
import listener.MenuToggleListener
import factory.IntentFactory
import insets.InsetsHelper
import coroutine.CoroutineLauncher
import views.ViewFinder
import app.util.LayoutHelper

class ReportsSingleFragment: BaseChildProfileFragment() {

    /**
     * Non-null only while the view exists; loadReports checks it, and onViewCreated assumes it is
     * set.
     */
    var binding: PopupCheckboxBinding? = null
    /**
     * Holds "incident", "accident" or "illness"; null, "all" or any other value shows the All
     * label.
     */
    var filterType:String? = null

    var adapter: MultiTypeAdapter? = null
    /**
     * The adapter is given this same list instance, and loadReports empties it in place, so
     * assigning a new list after the adapter is built would leave the adapter showing the old one.
     */
    var reports = ArrayList<Any>()

    val margin = LayoutHelper.toPx(1, 30.0f)

    companion object {
        // Passed as the mode of the callback for the first calendar fetch, while loadReports
        // passes 1.
        const val FILTER_ALL = 0
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        // With no arguments, childId, profileData and filterType keep their current values.
        arguments?.let { args  ->
            childId = args.getString("ARG_CHILD_ID")
            // Profile data is optional; when it is absent, onCreateView fetches the calendar
            // instead of loading reports directly.
            if (args.containsKey("ARG_CHILD_DATA")) {
                profileData = args.getParcelable<ChildShortInfo>("ARG_CHILD_DATA")
            }
            if (args.containsKey("ARG_FILTER_TYPE")) {
                filterType = args.getString("ARG_FILTER_TYPE")
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_reports_single, container, false)

        // Each required view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.imgBack
        // Stays null unless every lookup below succeeds, and only then holds the binding built
        // from the found views.
        var found: PopupCheckboxBinding? = null
        // lateinit because it is assigned only in the innermost branch; the throw below guarantees
        // it is set before the header is styled.
        lateinit var txtHeader: TextView
        val imgBack = ViewFinder.findChildViewById<ImageView>(root, R.id.imgBack)
        if (imgBack != null) {
            missingId = R.id.imgEmptybox
            val imgEmptybox = ViewFinder.findChildViewById<ImageView>(root, R.id.imgEmptybox)
            if (imgEmptybox != null) {
                missingId = R.id.listContent
                val listContent = ViewFinder.findChildViewById<RecyclerView>(root, R.id.listContent)
                if (listContent != null) {
                    missingId = R.id.llFilter
                    val llFilter = ViewFinder.findChildViewById<LinearLayout>(root, R.id.llFilter)
                    if (llFilter != null) {
                        missingId = R.id.menuAdd
                        val menuAdd = ViewFinder.findChildViewById<FloatingActionMenu>(root, R.id.menuAdd)
                        if (menuAdd != null) {
                            missingId = R.id.profile_container
                            // profile_container and rlShadow are only checked for presence and are
                            // not passed into the binding.
                            if (ViewFinder.findChildViewById<FragmentContainerView>(root, R.id.profile_container) != null) {
                                missingId = R.id.rlBack
                                val rlBack = ViewFinder.findChildViewById<RelativeLayout>(root, R.id.rlBack)
                                if (rlBack != null) {
                                    missingId = R.id.rlEmptybox
                                    val rlEmptybox = ViewFinder.findChildViewById<RelativeLayout>(root, R.id.rlEmptybox)
                                    if (rlEmptybox != null) {
                                        missingId = R.id.rlSeparator
                                        val rlSeparator = ViewFinder.findChildViewById<RelativeLayout>(root, R.id.rlSeparator)
                                        if (rlSeparator != null) {
                                            missingId = R.id.rlShadow
                                            if (ViewFinder.findChildViewById<RelativeLayout>(root, R.id.rlShadow) != null) {
                                                missingId = R.id.tFilter
                                                val tFilter = ViewFinder.findChildViewById<TextView>(root, R.id.tFilter)
                                                if (tFilter != null) {
                                                    missingId = R.id.tFilterData
                                                    val tFilterData = ViewFinder.findChildViewById<TextView>(root, R.id.tFilterData)
                                                    if (tFilterData != null) {
                                                        missingId = R.id.txtEmptybox
                                                        val txtEmptybox = ViewFinder.findChildViewById<TextView>(root, R.id.txtEmptybox)
                                                        if (txtEmptybox != null) {
                                                            missingId = R.id.txtHeader
                                                            val header = ViewFinder.findChildViewById<TextView>(root, R.id.txtHeader)
                                                            if (header != null) {
                                                                txtHeader = header
                                                                // root must be a RelativeLayout, or the cast throws
                                                                // ClassCastException.
                                                                found = PopupCheckboxBinding(root as RelativeLayout, imgBack, imgEmptybox,
                                                                    listContent, llFilter, menuAdd, rlBack, rlEmptybox, rlSeparator,
                                                                    tFilter, tFilterData, txtEmptybox, header)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is advanced just before each lookup, so on failure it names the first absent
        // view; a layout lacking rlBack, for example, reports the resource name of R.id.rlBack.
        val binding = found
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        this.binding = binding

        // The height is changed on the existing params, then the params are reassigned with a top
        // margin so the view picks up both changes.
        txtHeader.layoutParams.height =  LayoutHelper.toPx(2, 45.0F)

        txtHeader.layoutParams= (txtHeader.layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = LayoutHelper.toPx(0, 2.0F)
        }

        txtHeader.text= getString(R.string.strReports)
        FontManager.setScaledTextSize(txtHeader, 17.0F, 2)

        InitParentScreen(binding.bottomSeparator)

        val verticalMargin = LayoutHelper.toPx(1, 28.0F)
        val horizontalMargin  = LayoutHelper.toPx(1, 16.0F)
        // The padding is symmetric, with 16 units on the left and right and 28 on the top and
        // bottom, converted through the same toPx mode.
        binding.filterContainer.setPadding(
            horizontalMargin,  verticalMargin,
            horizontalMargin, verticalMargin
        )

        FontManager.setScaledTextSize(binding.filterLabel, 18.0F, 3)
        binding.filterLabel.text = "${getString(R.string.strFilter)}:"

        FontManager.setBodyTextSize(binding.popupContainer as TextView, 18.0F, 3)
        // equals on the literal accepts a null filterType, which falls to the All label;
        // loadReports repeats this mapping whenever the filter changes.
        when {
            "incident".equals( filterType ) -> { (binding.popupContainer as TextView).text= getString(R.string.strIncident) }
            "accident".equals( filterType ) -> { (binding.popupContainer as TextView).text= getString(R.string.strAccident) }
            "illness".equals( filterType ) -> { (binding.popupContainer as TextView).text= getString(R.string.strIllness) }
            else -> { (binding.popupContainer as TextView).text= getString(R.string.strAll) }
        }

        binding.btnCancel.layoutParams = (binding.btnCancel.layoutParams as RelativeLayout.LayoutParams).apply {
            height = LayoutHelper.toPx(5, 1.0F)
        }

        binding.contentContainer.layoutParams = (binding.contentContainer.layoutParams as LinearLayout.LayoutParams).apply {
            width = LayoutHelper.toPx(1, 81.0F)
            bottomMargin = LayoutHelper.toPx(1, 25.0F)
        }

        FontManager.setScaledTextSize(binding.svOutput as TextView, 18.0F, 3)
        (binding.svOutput as TextView).text = getString(R.string.strNoReportsForchild)

        // The width is kept in a local because the submit width below is derived from it.
        val cancelLayoutParams= (binding.cancelContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            width = LayoutHelper.toPx(1, 98.0F)
        }
        binding.cancelContainer.layoutParams = cancelLayoutParams

        // The width is scaled from the cancel container, which stands for 98 units: with that
        // container at 490 px, the result is 60*490/98 = 300 px on a phone and 55*490/98 = 275 px
        // on a tablet.
        binding.btnSubmit.layoutParams= (binding.btnSubmit .getLayoutParams() as RelativeLayout.LayoutParams).apply {
            val cancelContainerWidth = cancelLayoutParams.width.toFloat()
            width = ((if (AppHelper.isTablet()) 55.0F else 60.0F) * cancelContainerWidth / 98.0F).toInt()
        }

        // Codes 3 and 4 go to the filter and cancel containers, and codes 0 to 2 go to the three
        // menu buttons below in incident, accident and illness order.
        binding.filterContainer.setOnClickListener(ReportNavClickListener( this,3))
        binding.cancelContainer.setOnClickListener( ReportNavClickListener( this,4))

        (binding.submitContainer as View).visibility = View.VISIBLE

        // A fresh list is made on each view creation, so a recreated view starts empty and the new
        // adapter shares this instance.
        reports = ArrayList<Any>()

        // A one-column grid, so reports are stacked vertically.
        binding.llOutput.layoutManager =  GridLayoutManager(this.getActivity(), 1)
        binding.llOutput.i( ZeroOffsetItemDecoration( 21 ))
        val multiTypeAdapter = MultiTypeAdapter(11)
        multiTypeAdapter.host = this
        multiTypeAdapter.items = reports
        adapter = multiTypeAdapter
        binding.llOutput.setAdapter(multiTypeAdapter)

        binding.bottomContainer.setClosedOnTouchOutside(true)
        binding.bottomContainer.setOnMenuToggleListener( MenuToggleListener(12))
        binding.bottomContainer.setOnMenuCloseOutsideListener(  IntentFactory(13))
        binding.bottomContainer.f()
        binding.bottomContainer.e()
        // The menu button uses the red color and the plus style, and the three action buttons
        // below use the same red.
        binding.bottomContainer.setMenuButtonColorNormal(this.resources.getColor(R.color.colorRed))
        binding.bottomContainer.setClosedOnTouchOutside(true)
        binding.bottomContainer.setMenuButtonPlus( true )

        // Each button is built the same way, with only the label, icon and listener code
        // differing; the variable is reused for the next button once the current one has been
        // added.
        var buttonClick = ActionMenuButton(this.activity)
        buttonClick.setButtonSize( 1 )
        buttonClick.setColorNormal(this.resources.getColor(R.color.colorRed))
        buttonClick.setLabelText( getString(R.string.strIncidentReport) )
        buttonClick.setImageResource( R.mipmap.ic_reports_incident )
        binding.bottomContainer.b(buttonClick)
        buttonClick.setOnClickListener( ReportNavClickListener(this,0))

        buttonClick = ActionMenuButton(this.activity)
        buttonClick.setButtonSize( 1 )
        buttonClick.setColorNormal(this.resources.getColor(R.color.colorRed))
        buttonClick.setLabelText( getString(R.string.strAccidentReport) )
        buttonClick.setImageResource( R.mipmap.ic_reports_accident )
        binding.bottomContainer.b(buttonClick)
        buttonClick.setOnClickListener( ReportNavClickListener(this,1))

        buttonClick = ActionMenuButton(this.activity)
        buttonClick.setButtonSize( 1 )
        buttonClick.setColorNormal(this.resources.getColor(R.color.colorRed))
        buttonClick.setLabelText( getString(R.string.strIllnessReport) )
        buttonClick.setImageResource( R.mipmap.ic_reports_illness )
        binding.bottomContainer.b(buttonClick)
        buttonClick.setOnClickListener( ReportNavClickListener(this,2))

        // The offline popup is shown first, and both load paths below also skip their request when
        // there is no network.
        showErrorPopupIfOffline()

        // Without profile data, the calendar is fetched first with callback mode FILTER_ALL; with
        // profile data, reports load directly for the filter from the arguments.
        if( profileData == null ) {
            if (isNetworkAvailable()) {
                getApi().fetchCalendar( activity, childId, ChildProfileCallback6( this, FILTER_ALL ))
            }
        } else {
            loadReports( filterType )
        }

        UpdateParentScreen()
        binding.let { return it.bottomSeparator }
    }

    /**
     * Returns early when offline or after the view is gone. Otherwise it empties the list and
     * refreshes the adapter so old rows disappear at once, records and labels the new filter, and
     * launches ShowProgressAndLoad in the api's scope with a callback in mode 1.
     */
    fun loadReports( type:String? ) {
        if ( !isNetworkAvailable() || binding == null ) {
            return
        }
        reports.clear()
        adapter?.refresh()
        // Stored before the label switch, which reads this field rather than the parameter.
        filterType = type
        when {
            "incident".equals( filterType ) -> { (binding!!.popupContainer as TextView).text = getString(R.string.strIncident) }
            "accident".equals( filterType ) -> { (binding!!.popupContainer as TextView).text = getString(R.string.strAccident) }
            "illness".equals( filterType ) -> { (binding!!.popupContainer as TextView).text = getString(R.string.strIllness) }
            else -> { (binding!!.popupContainer as TextView).text = getString(R.string.strAll) }
        }
        val api = getApi()
        val mainActivity: FragmentActivity? = activity
        val apiCallback = ChildProfileCallback6(this, 1)
        // The raw type is passed unchanged, so null and "all" reach the request as given.
        val showProgressAndLoad = ShowProgressAndLoad(api, apiCallback, mainActivity, type, childId,null)
        // launched in the api's scope with the default context and start mode
        CoroutineLauncher.launch(api.scope, null, null, showProgressAndLoad, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 with RESULT_OK is handled, and it requires a non-null intent. A
        // missing "index" extra reads as 0 and loads "all", while an index outside 0 to 3 leaves
        // the list unchanged.
        if( requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val index = data!!.getIntExtra("index",0)
            when( index ) {
                0 -> loadReports("all")
                1 -> loadReports("incident")
                2 -> loadReports("accident")
                3 -> loadReports("illness")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a later loadReports call returns early instead of touching views that no
        // longer exist.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set binding already; both inset listeners attach to views
        // it holds.
        InsetsHelper.setInsetsListener(binding!!.llOutput, WindowInsetsHandler(17))
        InsetsHelper.setInsetsListener(binding!!.bottomContainer, FragmentInsetsHandler(this, 12))
    }
}
