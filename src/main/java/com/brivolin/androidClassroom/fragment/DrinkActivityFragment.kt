/*
 * Drives a form for recording one drink entry (type, amount, time and staff notes) for the
 * selected child or a group of children, and for showing that child's dietary notes and drink
 * history. onCreateView looks up every required view, wraps them in the binding, scales and labels
 * them, and wires each row to a DrinkClickListener with its own type code. It then starts loads
 * through api, with HistoryLoadCallback codes 0, 1 and 2 and a HomeProgressLoadJob for the drink
 * options. The picked values, the children list and selectedDate meet again in onActivityResult,
 * where request code 1006 checks the form and either posts one entry per unfinished child or
 * queues the post while offline. The binding exists only from onCreateView to onDestroyView, so
 * every view access must fall inside that span.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import app.api.AppHelper
import app.api.ApiRequest2
import app.api.FontManager
import app.binding.DailyDiaperChangeBinding
import app.binding.ListItemBinding
import app.binding.RowViewHolder
import app.classroom.jobs.HomeProgressLoadJob
import kotlinx.coroutines.launch
import app.util.DateFormatter
import app.dispatch.DispatchHandler
import androidx.core.view.ViewCompat
import go.MapUtils
import app.api.OfflineQueue
import app.util.ViewSizeUtils
import app.util.ViewFinder
import app.util.DateUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.DrinkOptionItem
import com.brivolin.androidClassroom.popup.SuccessPopup
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.util.StringUtils
import java.util.Date
import java.util.Locale
import app.util.LayoutHelper

/**
 * Keeps the form state in fields (selectedDate, selectedDrink, existingRecordId, activityData,
 * isSaving) that the view callbacks and result codes share, and reads children, api and
 * mainActivity from ChildPagerBaseFragment.
 */
class DrinkActivityFragment : ChildPagerBaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every `binding!!` below throws if it runs
     * outside that window.
     */
    var binding: DailyDiaperChangeBinding? = null
    /**
     * Shown as the dietary restriction when the profile's meal restriction is null or empty.
     */
    val noRestrictionsText = "No Restrictions"
    var profileResponse: ChildProfileResponse? = null
    val itemList = ArrayList<Any?>()
    var listItems: List<Any> = emptyList()
    /**
     * Passed to HomeProgressLoadJob as the child id, which falls back to "1" when this is still
     * null.
     */
    var activityId: String? = null
    /** The drink types offered for the entry, as DrinkOptionsCallback last loaded them. */
    var drinkOptions: List<DrinkOptionItem> = emptyList()
    /**
     * Pixel and text sizes, computed once for the class and shared by every instance for padding,
     * separator heights and label fonts.
     */
    companion object {
        val marginSmall = LayoutHelper.toPx(5, 1f)
        val paddingMedium = LayoutHelper.toPx(1, 16f)
        val paddingLarge = LayoutHelper.toPx(1, 28f)
        val textSize = FontManager.scaledSize(2, 16f)
    }
    /**
     * Depends on onCreateView having already built the binding; the two handlers differ only in
     * their DispatchHandler codes, 27 and 28.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.section4 as LinearLayout, DispatchHandler(27))
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.detailGroup3, DispatchHandler(28))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated without attaching it, because the fragment framework attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.fragment_daily_drink, container, false)
        // Fails with the resource name of the first view missing from the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup either returns the view or throws at once through missing, so a layout that
        // lacks any one id fails here instead of later in a `binding!!` access.
        val additional_title = ViewFinder.find<View>(view, R.id.additional_title) ?: missing(R.id.additional_title)
        val additionalTitleBinding = RowViewHolder.bindLeftImage(additional_title)
        val buttonContainer = ViewFinder.find(view, R.id.buttonContainer) as LinearLayout? ?: missing(R.id.buttonContainer)
        val dietary_container = ViewFinder.find(view, R.id.dietary_container) as LinearLayout? ?: missing(R.id.dietary_container)
        val drink_details_title = ViewFinder.find<View>(view, R.id.drink_details_title) ?: missing(R.id.drink_details_title)
        val drinkDetailsTitleBinding = RowViewHolder.bindLeftImage(drink_details_title)
        val drink_history_title = ViewFinder.find<View>(view, R.id.drink_history_title) ?: missing(R.id.drink_history_title)
        val drinkHistoryTitleBinding = RowViewHolder.bindLeftImage(drink_history_title)
        val history_container = ViewFinder.find(view, R.id.history_container) as LinearLayout? ?: missing(R.id.history_container)
        val imgAmount = ViewFinder.find(view, R.id.imgAmount) as ImageView? ?: missing(R.id.imgAmount)
        val imgBack = ViewFinder.find(view, R.id.imgBack) as ImageView? ?: missing(R.id.imgBack)
        val imgCancel = ViewFinder.find(view, R.id.imgCancel) as ImageView? ?: missing(R.id.imgCancel)
        val imgDrinkType = ViewFinder.find(view, R.id.imgDrinkType) as ImageView? ?: missing(R.id.imgDrinkType)
        val imgSave = ViewFinder.find(view, R.id.imgSave) as ImageView? ?: missing(R.id.imgSave)
        val imgSubmitAll = ViewFinder.find(view, R.id.imgSubmitAll) as ImageView? ?: missing(R.id.imgSubmitAll)
        val imgTime = ViewFinder.find(view, R.id.imgTime) as ImageView? ?: missing(R.id.imgTime)
        val llAge = ViewFinder.find(view, R.id.llAge) as LinearLayout? ?: missing(R.id.llAge)
        val llBottom = ViewFinder.find(view, R.id.llBottom) as LinearLayout? ?: missing(R.id.llBottom)
        val llChildName = ViewFinder.find(view, R.id.llChildName) as LinearLayout? ?: missing(R.id.llChildName)
        val llNotes = ViewFinder.find(view, R.id.llNotes) as LinearLayout? ?: missing(R.id.llNotes)
        val llTitleArea = ViewFinder.find(view, R.id.llTitleArea) as LinearLayout? ?: missing(R.id.llTitleArea)
        // The result is discarded: this lookup and the rlShadow one only prove that the view
        // exists.
        ViewFinder.find(view, R.id.profile_container) as FragmentContainerView? ?: missing(R.id.profile_container)
        val rlAmount = ViewFinder.find(view, R.id.rlAmount) as RelativeLayout? ?: missing(R.id.rlAmount)
        val rlBack = ViewFinder.find(view, R.id.rlBack) as RelativeLayout? ?: missing(R.id.rlBack)
        val rlCancel = ViewFinder.find(view, R.id.rlCancel) as RelativeLayout? ?: missing(R.id.rlCancel)
        val rlDrinkType = ViewFinder.find(view, R.id.rlDrinkType) as RelativeLayout? ?: missing(R.id.rlDrinkType)
        val rlSave = ViewFinder.find(view, R.id.rlSave) as RelativeLayout? ?: missing(R.id.rlSave)
        ViewFinder.find(view, R.id.rlShadow) as RelativeLayout? ?: missing(R.id.rlShadow)
        val rlSubmitAll = ViewFinder.find(view, R.id.rlSubmitAll) as RelativeLayout? ?: missing(R.id.rlSubmitAll)
        val rlTime = ViewFinder.find(view, R.id.rlTime) as RelativeLayout? ?: missing(R.id.rlTime)
        val tAge = ViewFinder.find(view, R.id.tAge) as TextView? ?: missing(R.id.tAge)
        val tAgeData = ViewFinder.find(view, R.id.tAgeData) as TextView? ?: missing(R.id.tAgeData)
        val tAmount = ViewFinder.find(view, R.id.tAmount) as TextView? ?: missing(R.id.tAmount)
        val tAmountData = ViewFinder.find(view, R.id.tAmountData) as TextView? ?: missing(R.id.tAmountData)
        val tChildName = ViewFinder.find(view, R.id.tChildName) as TextView? ?: missing(R.id.tChildName)
        val tChildNameData = ViewFinder.find(view, R.id.tChildNameData) as TextView? ?: missing(R.id.tChildNameData)
        val tDrinkType = ViewFinder.find(view, R.id.tDrinkType) as TextView? ?: missing(R.id.tDrinkType)
        val tDrinkTypeData = ViewFinder.find(view, R.id.tDrinkTypeData) as TextView? ?: missing(R.id.tDrinkTypeData)
        val tNotes = ViewFinder.find(view, R.id.tNotes) as TextView? ?: missing(R.id.tNotes)
        val tNotesData = ViewFinder.find(view, R.id.tNotesData) as EditText? ?: missing(R.id.tNotesData)
        val tTime = ViewFinder.find(view, R.id.tTime) as TextView? ?: missing(R.id.tTime)
        val tTimeData = ViewFinder.find(view, R.id.tTimeData) as TextView? ?: missing(R.id.tTimeData)
        val titleVLine1 = ViewFinder.find<View>(view, R.id.titleVLine1) ?: missing(R.id.titleVLine1)
        val txtCancel = ViewFinder.find(view, R.id.txtCancel) as TextView? ?: missing(R.id.txtCancel)
        val txtHeader = ViewFinder.find(view, R.id.txtHeader) as TextView? ?: missing(R.id.txtHeader)
        val txtSave = ViewFinder.find(view, R.id.txtSave) as TextView? ?: missing(R.id.txtSave)
        val txtSubmitAll = ViewFinder.find(view, R.id.txtSubmitAll) as TextView? ?: missing(R.id.txtSubmitAll)
        val vHLine1 = ViewFinder.find<View>(view, R.id.vHLine1) ?: missing(R.id.vHLine1)
        val vHLine2 = ViewFinder.find<View>(view, R.id.vHLine2) ?: missing(R.id.vHLine2)
        val vHLine3 = ViewFinder.find<View>(view, R.id.vHLine3) ?: missing(R.id.vHLine3)
        val vHLine4 = ViewFinder.find<View>(view, R.id.vHLine4) ?: missing(R.id.vHLine4)
        val vHLine5 = ViewFinder.find<View>(view, R.id.vHLine5) ?: missing(R.id.vHLine5)
        // The root view must be a RelativeLayout, or this cast throws before any styling runs.
        binding = DailyDiaperChangeBinding(
            view as RelativeLayout, additionalTitleBinding, buttonContainer, dietary_container, drinkDetailsTitleBinding, drinkHistoryTitleBinding, history_container,
            imgAmount, imgBack, imgCancel, imgDrinkType, imgSave, imgSubmitAll, imgTime, llAge, llBottom, llChildName, llNotes, llTitleArea,
            rlAmount, rlBack, rlCancel, rlDrinkType, rlSave, rlSubmitAll, rlTime, tAge, tAgeData, tAmount, tAmountData,
            tChildName, tChildNameData, tDrinkType, tDrinkTypeData, tNotes, tNotesData, tTime, tTimeData, titleVLine1, txtCancel, txtHeader, txtSave,
            txtSubmitAll, vHLine1, vHLine2, vHLine3, vHLine4, vHLine5
        )
        // Keeps a date set before the view was created, so a recreated view reloads the same day;
        // otherwise it starts at the current time.
        selectedDate = selectedDate ?: Date()
        with(binding!!) {
            with(detailText13) {
                LayoutHelper.setHeightScaled(this, 45f, 2)
                LayoutHelper.setTopMarginScaled(this, 2f, 0)
                FontManager.setScaledTextSize(this, 17f, 2)
                text = getString(R.string.strDrink)
            }
            InitParentScreen(mainLayout)
            
            val cornerRadius = LayoutHelper.toPx(0, 28f)
            LayoutHelper.setWidthScaled(detailRow2, 98f, 1)
            // Tablets get a narrower icon slot (55) than phones (60) in the same row.
            LayoutHelper.setWidthScaled(detailIcon2, if (AppHelper.isTablet()) 55f else 60f, 1)
            
            LayoutHelper.setHeightScaled(detailGroup3, 65f, 0)
            
            LayoutHelper.setWidth(detailIcon3, cornerRadius)
            with(detailText12) {
                FontManager.setSmallTextSize(this, 0)
                text = getString(R.string.strCancel)
            }
            LayoutHelper.setWidth(detailIcon6, cornerRadius)
            with(detailText15) {
                FontManager.setSmallTextSize(this, 0)
                text = getString(R.string.strSubmitAll)
            }
            LayoutHelper.setWidth(detailIcon5, cornerRadius)
            with(detailText14) {
                FontManager.setSmallTextSize(this, 0)
                // The submit label says Submit for a new entry and Update/Save once
                // existingRecordId is set, so that field must be assigned before the view is
                // created.
                text = if (existingRecordId == null) getString(R.string.strSubmit) else getString(R.string.strUpdateSave)
            }
            (contentLayout as LinearLayout).setPadding(paddingMedium, 0, paddingMedium, 0)
            (detailGroup1 as LinearLayout).setPadding(0, paddingLarge, 0, paddingLarge)
            with(detailText5) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strChild_)
            }
            with(detailText6) {
                FontManager.setHeadingTextSize(this, textSize)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
            }
            with(detailPanel) {
                LayoutHelper.setWidth(this, marginSmall)
                LayoutHelper.setHorizontalMargins(this, paddingMedium)
            }
            (section3 as LinearLayout).setPadding(0, paddingLarge, 0, paddingLarge)
            with(detailText1) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strAge_)
            }
            with(detailText2) {
                FontManager.setHeadingTextSize(this, textSize)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
            }
            LayoutHelper.setHeight(auxView3, marginSmall)
            detailRow7.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(detailText10) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strTime_)
            }
            with(detailText11) {
                FontManager.setHeadingTextSize(this, textSize)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
            }
            LayoutHelper.setSquareSizeScaled(detailIcon7, 18f, 3)
            LayoutHelper.setHeight(auxView4, marginSmall)
            // The drink and additional-information header rows share one style: blue background,
            // white title, image reset to no size, thin bottom separator.
            with(detailBlock2 as RowViewHolder) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorBlue1))
                with(contentView) {
                    LayoutHelper.setHeightScaled(this, 36f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorWhite)
                    text = getString(R.string.strDrink)
                }
                ViewSizeUtils.resetSize(image)
                LayoutHelper.setHeight(bottomSeparator, marginSmall)
            }
            detailRow4.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(detailText7) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strDrinkType_)
            }
            with(detailText8) {
                FontManager.setHeadingTextSize(this, textSize)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
                hint = getString(R.string.strSelectOne)
            }
            LayoutHelper.setSquareSizeScaled(detailIcon4, 18f, 3)
            LayoutHelper.setHeight(auxView1, marginSmall)
            with(detailBlock1 as RowViewHolder) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorBlue1))
                with(contentView) {
                    LayoutHelper.setHeightScaled(this, 36f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorWhite)
                    text = getString(R.string.strAdditionalInformation)
                }
                ViewSizeUtils.resetSize(image)
                LayoutHelper.setHeight(bottomSeparator, marginSmall)
            }
            detailRow1.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(detailText3) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strAmountOunces_)
            }
            with(detailText4) {
                FontManager.setHeadingTextSize(this, textSize)
                hint = getString(R.string.strSelectAmount)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
            }
            LayoutHelper.setSquareSizeScaled(detailIcon1, 18f, 3)
            LayoutHelper.setHeight(auxView2, marginSmall)
            (detailGroup2 as LinearLayout).setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(detailText9) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strNotesStaffOnly_)
            }
            with(inputText as EditText) {
                FontManager.setHeadingTextSize(this, textSize)
                hint = getString(R.string.strEnterNotesHere)
                LayoutHelper.setTopMarginScaled(this, 2f, 1)
                LayoutHelper.setHeightScaled(this, 118f, 1)
            }
            LayoutHelper.setHeight(footerView, marginSmall)
            // The history header differs from the two section headers: it is gray, taller (66
            // instead of 36), and has a down-arrow image that the history toggle works against.
            with(detailBlock3 as RowViewHolder) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorGray4))
                with(contentView) {
                    LayoutHelper.setHeightScaled(this, 66f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorGray1)
                    // Fills the history title format with the drink label, so the header reads as
                    // today's drink history.
                    text = String.format(getString(R.string.strTodaysHistory), getString(R.string.strDrink))
                }
                with(image) {
                    LayoutHelper.setSquareSizeScaled(this, 18f, 1)
                    LayoutHelper.setHorizontalMarginsScaled(this, 4f, 1)
                    setImageResource(R.mipmap.ic_arrow_down_gray)
                }
                LayoutHelper.setHeight(bottomSeparator, marginSmall)
            }
            // Each row sends a fixed code to DrinkClickListener; the listener tells rows apart
            // only by that code, so codes 0 to 7 must stay unique per row.
            detailRow2.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 2))
            detailRow7.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 3))
            detailRow4.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 0))
            detailRow1.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 1))
            (detailBlock3 as RowViewHolder).contentView.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 4))
            detailRow3.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 5))
            detailRow5.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 6))
            detailRow6.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 7))
        }
        // History starts hidden and only appears when the history header (listener code 4) opens
        // it.
        getHistoryContainer().visibility = View.GONE
        isLoading = false
        // With no children to record for, the screen closes at once and returns early, so none of
        // the loads below start.
        if (children.isEmpty()) {
            mainActivity?.dismissKeyboardAndPop()
            return binding!!.mainLayout
        }
        showErrorPopupIfOffline()
        // One child loads its history and today's drinks with a progress indicator; several
        // children go through refreshList, which loads both without one and also resets the name,
        // age and amount fields.
        if (children.size == 1) {
            fetchDrinkHistory()
            fetchDailyDrinks(true)
        } else {
            refreshList()
        }
        // Runs after the loads have started, so name, age and time fill in at once while the
        // network replies arrive later.
        bindChildInfo()
        if (isNetworkAvailable()) {
            // Copies api and mainActivity into locals so the coroutine uses the values from this
            // moment; if mainActivity is null, the `!!` throws inside the coroutine, not here.
            val api = api
            val mainActivity = mainActivity
            val childId = activityId ?: "1"
            val callback = DrinkOptionsCallback(this)
            // Loads the drink options on the api's coroutine scope
            api.scope.launch { HomeProgressLoadJob(api, callback, mainActivity!!, childId)(this) }
        }
        return binding!!.mainLayout
    }
    /**
     * Called when the selected child changes, so it clears the amount and refetches both history
     * and daily data for the new child.
     */
    override fun refreshList() {
        val child = getSelectedChildInfo()
        getChildNameView().text = child?.fullName
        // A child with no dob is aged from the current date.
        binding!!.detailText2.text = DateUtils.getAgeText(child?.dob ?: Date())
        getAmountView().text = ""
        fetchDrinkHistory()
        fetchDailyDrinks(false)
    }
    /**
     * Does nothing offline. It asks for module "2" data on selectedDate formatted as yyyy-MM-dd
     * and reports through HistoryLoadCallback code 0; with no selected child, the child id sent is
     * an empty string.
     */
    fun fetchDailyDrinks(showProgress: Boolean) {
        if (!isNetworkAvailable()) return
        val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
        val selected = getSelectedChildInfo()
        api.loadModuleProgress(mainActivity, selected?.childId?.toString() ?: "", "2", date, HistoryLoadCallback(this, 0), showProgress)
    }
    
    /**
     * Like fetchDailyDrinks, it is skipped offline and sends an empty child id when no child is
     * selected, but it reports through HistoryLoadCallback code 1.
     */
    fun fetchDrinkHistory() {
        if (!isNetworkAvailable()) return
        val selected = getSelectedChildInfo()
        api.fetchCalendar(mainActivity, selected?.childId?.toString() ?: "", HistoryLoadCallback(this, 1))
    }
    /**
     * Fills the child header, time and dietary panel from the current selection and
     * profileResponse, and then loads or shows the saved record when editing.
     */
    fun bindChildInfo() {
        UpdateParentScreen()
        val child = getSelectedChildInfo()
        getChildNameView().text = child?.fullName
        val textValue = binding!!.detailText2
        val dobValue = child?.dob ?: Date()
        textValue.text = DateUtils.getAgeText(dobValue)
        // The time field holds text in h:mm a form, and the save path (1006) and the check path
        // (1008) parse it back from that text.
        getTimeView().text = DateFormatter.format("h:mm a", selectedDate)
        // The dietary panel is rebuilt only when the profile carries medical data; otherwise any
        // rows already in section1 stay as they are.
        profileResponse?.medical?.let { medical ->
            val items = ArrayList<Any>()
            var restriction = medical.dietaryRestrictionMeal
            if (restriction.isNullOrEmpty()) restriction = noRestrictionsText
            val additionalInfo = medical.dietaryAdditionalInfo
            // The extra info is appended after " - " only when present, so an empty
            // dietaryAdditionalInfo shows just the restriction, or "No Restrictions".
            val display = if (additionalInfo.isNullOrEmpty()) restriction else StringUtils.join(restriction, " - ", additionalInfo)
            items.add(mapOf(Pair("title", "Dietary Restriction:"), Pair("description", display)))
            // The allergies and action-plan rows are added only when their text is non-null and
            // non-empty, so the panel has one to three rows with the dietary row always first.
            medical.allergies?.let { v -> if (v.isNotEmpty()) items.add(mapOf(Pair("title", "Allergies or Medical Issues:"), Pair("description", v))) }
            medical.actionPlan?.let { v -> if (v.isNotEmpty()) items.add(mapOf(Pair("title", "Epipen, Puffer, or other Action Plan required:"), Pair("description", v))) }
            infoItems = items
            val container = binding!!.section1
            (container as LinearLayout).removeAllViews()
            // Highlighted only when an allergy or action plan entry comes after the first entry
            val highlight = infoItems.indexOfFirst {
                // indexOfFirst gives -1 when neither title matches, and index 0 is always the
                // dietary row, so the check is true only when an allergies or Epipen row exists.
                // For example, with rows [dietary, allergies] the index is 1 and every row turns
                // red; with only the dietary row it is -1 and all stay gray.
                val title = MapUtils.optStringValue(it as Map<*, *>, "title", "").lowercase(Locale.ROOT)
                title.contains("allergies", false) || title.contains("epipen", false)
            } > 0
            val color = if (highlight) R.color.colorRedHighlight else R.color.colorGray5
            // Every row first gets the inner margins (0 top, 20 bottom). The first row then gets a
            // 28 top margin, the last a 30 bottom margin, and with a single row both apply to it.
            infoItems.forEachIndexed { index, entry ->
                val item = entry as Map<*, *>
                val innerBinding = ListItemBinding.inflateTwoText(layoutInflater, container)
                with(innerBinding.secondView as LinearLayout) {
                    tag = index
                    setBackgroundColor(requireContext().getColor(color))
                    LayoutHelper.setHorizontalMargins(innerBinding.thirdView as TextView, paddingMedium)
                    LayoutHelper.setHorizontalMargins(innerBinding.firstView as TextView, paddingMedium)
                    LayoutHelper.setTopMarginScaled(innerBinding.thirdView as TextView, 0f, 1)
                    LayoutHelper.setBottomMarginScaled(innerBinding.firstView as TextView, 20f, 1)
                    if (index == 0) LayoutHelper.setTopMarginScaled(innerBinding.thirdView as TextView, 28f, 1)
                    if (index == infoItems.size - 1) LayoutHelper.setBottomMarginScaled(innerBinding.firstView as TextView, 30f, 1)
                    FontManager.setTextSizeWithColor(innerBinding.thirdView as TextView, textSize, R.color.colorGray1)
                    FontManager.getInstance().applyFont(innerBinding.firstView as TextView, 0, textSize, R.color.colorGray1)
                    (innerBinding.container as RelativeLayout).visibility = if (index == infoItems.size - 1) View.VISIBLE else View.GONE
                }
                (innerBinding.thirdView as TextView).text = MapUtils.optStringValue(item, "title", "")
                (innerBinding.firstView as TextView).text = MapUtils.optStringValue(item, "description", "")
            }
        }
        // A non-null existingRecordId means the screen edits a saved record: data already in
        // activityData is shown at once, otherwise the day's data is loaded with a progress
        // indicator through HistoryLoadCallback code 2.
        if (existingRecordId != null) {
            if (activityData != null) bindSavedValues()
            else {
                val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
                api.loadModuleProgress(mainActivity, child?.childId?.toString() ?: "", "2", date, HistoryLoadCallback(this, 2), true)
            }
        }
    }
    /**
     * Named getters over the binding views; all of them throw once onDestroyView has cleared the
     * binding.
     */
    fun getChildNameView(): TextView = binding!!.detailText6
    fun getTimeView(): TextView = binding!!.detailText11
    fun getDrinkTypeView(): TextView = binding!!.detailText8
    fun getAmountView(): TextView = binding!!.detailText4
    fun getNotesEditText(): EditText = binding!!.inputText as EditText
    fun getHistoryContainer(): LinearLayout = binding!!.section2 as LinearLayout
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes come from popups this fragment opened: 1006 is the save confirmation,
        // 1007 the offline notice, 1008 the failed-check alert, and 1003, 1004 and 1005 close or
        // reset the screen.
        when (requestCode) {
            // Clearing isSaving after closing or reselecting lets another save start.
            1003 -> if (resultCode == Activity.RESULT_OK) {
                mainActivity?.dismissKeyboardAndPop()
                isSaving = false
            }
            1004 -> if (resultCode == Activity.RESULT_OK) {
                reselectChild()
                isSaving = false
            }
            1005 -> if (resultCode == Activity.RESULT_OK) mainActivity?.dismissKeyboardAndPop()
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // isSaving is raised before the checks and lowered again only on failure or by
                    // a later result, so it stays true while a post is in flight.
                    isSaving = true
                    val amount = getAmountView().text.toString()
                    val drinkType = getDrinkTypeView().text.toString()
                    var time24 = ""
                    // Any exception from the time conversion leaves time24 empty, which the check
                    // below treats as a missing time.
                    try { time24 = AppHelper.toTime24(getTimeView().text.toString()) } catch (e: Exception) {}
                    // A save needs an amount, drink type text, a selectedDrink and a valid time;
                    // any gap raises the alert whose result (1008) marks the empty fields in red.
                    if ("" == amount || "" == drinkType || selectedDrink == null || "" == time24) {
                        isSaving = false
                        AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1008)
                    } else {
                        val params = HashMap<String, Any>()
                        val entries = ArrayList<Any>()
                        val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
                        // Entries use "-1" as the user id when no user metadata is loaded.
                        val userId = mAppGlobal.getUserMetaModel()?.uid ?: "-1"
                        // Builds one entry for each child not yet marked done, all sharing the
                        // same date, time, drink, amount and notes; children already done are
                        // skipped, and if every child is done the data list is empty.
                        children.forEach {
                            val entry = HashMap<String, Any>()
                            if (!it.done) {
                                entry.put("module_id", "2")
                                entry.put("child_id", it.childInfo.childId.toString())
                                entry.put("room_id", it.childInfo.roomId.toString())
                                entry.put("location_id", it.childInfo.locationId.toString())
                                entry.put("user_id", userId)
                                entry.put("at_date", date)
                                entry.put("at_time", time24)
                                entry.put("meal_name", selectedDrink!!.name)
                                entry.put("meal_id", selectedDrink!!.drinkId)
                                entry.put("quantity", amount)
                                entry.put("notes", getNotesEditText().text.toString())
                                entries.add(entry)
                            }
                        }
                        params["data"] = entries
                        // Offline, the request is queued under the drink post endpoint with the
                        // child name and icon for display, and the notice alert (1007) then leads
                        // to the success popup.
                        if (!isNetworkAvailable()) {
                            val request = ApiRequest2()
                            request.endpoint = "apiDailyactivityDrinkActivityPost"
                            request.params = params
                            request.userName = getChildNameView().text.toString()
                            request.title = "Drink Post"
                            request.iconRes = R.mipmap.ic_common_drink
                            OfflineQueue.getInstance().enqueue(request)
                            AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1007)
                        } else {
                            // Online, a fresh unique id goes both into the request and into
                            // DrinkRequestCallback, so the callback can match its own response and
                            // resend the same params.
                            val requestId = AppHelper.generateUniqueId()
                            api.fetchLocations(mainActivity, requestId, params, DrinkRequestCallback(this, requestId, params, 1))
                        }
                    }
                }
            }
            1007 -> if (resultCode == Activity.RESULT_OK) showEmptyState()
            // Runs whatever the result code, and so re-marks the labels each time the failure
            // alert closes.
            1008 -> {
                val localBinding = binding!!
                val amount = localBinding.detailText4.text.toString()
                val drinkType = localBinding.detailText8.text.toString()
                // Turns locale forms such as "3:05 p.m." into "3:05 PM" so parsing with the "h:mm
                // a" pattern succeeds, which gives "15:05" in HH:mm.
                val timeStr = localBinding.detailText11.text.toString().replace("a.m.", "AM").replace("p.m.", "PM")
                val time24 = DateFormatter.format("HH:mm", DateFormatter.parseTime(timeStr, "h:mm a"))
                // Each label turns red when its value is empty and back to gray when filled, so a
                // second failed try clears earlier marks.
                if ("" == amount) localBinding.detailText3.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.detailText3.setTextColor(requireContext().getColor(R.color.colorGray1))
                if ("" == drinkType) localBinding.detailText7.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.detailText7.setTextColor(requireContext().getColor(R.color.colorGray1))
                if ("" == time24) localBinding.detailText10.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.detailText10.setTextColor(requireContext().getColor(R.color.colorGray1))
                isSaving = false
            }
        }
    }
    /**
     * Shows the success popup with the drink activity label and the current time in h:mm a form,
     * and routes its result to FormResultHandler code 0.
     */
    override fun showEmptyState() {
        val intent = Intent(getActivity(), SuccessPopup::class.java)
        intent.putExtra("data1", getString(R.string.strDrink) + " " + getString(R.string.strActivity))
        intent.putExtra("data2", DateFormatter.format("h:mm a", Date()))
        launcher.launch(intent, FormResultHandler(this, 0))
    }
    /**
     * Only reset to false in onCreateView within this class.
     */
    var isLoading = false
    /** Whether the history list under the history title row is open; DrinkClickListener type 4 flips it. */
    var moreOptionsExpanded = false
    /**
     * Raised while a save is being checked or sent; the result handlers for 1003, 1004, 1006 (on
     * failure) and 1008 lower it.
     */
    var isSaving = false
    /**
     * Holds the saved record read by bindSavedValues: a daily_activities_values list plus at_time
     * and notes.
     */
    var activityData: Map<String, Any>? = null
    /**
     * Non-null only when editing, which changes the submit label and makes bindChildInfo load or
     * show the saved values.
     */
    var existingRecordId: String? = null
    /**
     * List of maps with "title" and "description" keys, rebuilt by bindChildInfo whenever the
     * profile has medical data.
     */
    var infoItems: List<Any> = emptyList()
    /**
     * Required for a save; it supplies the meal_name and meal_id of every posted entry.
     */
    var selectedDrink: DrinkOptionItem? = null
    /**
     * Gives the day for loads and posts (yyyy-MM-dd) and the hour and minute shown in the time
     * field; bindSavedValues changes its hour and minute in place.
     */
    var selectedDate: Date? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views with the view lifecycle; the fragment itself may outlive them, and
        // later view access throws until onCreateView runs again.
        binding = null
    }
    /**
     * Must be called only when activityData is set, since it reads it with `!!`.
     */
    fun bindSavedValues() {
        val data = activityData!!
        var amount = ""
        var drinkType = ""
        // A missing or differently typed values list yields an empty loop; entries with
        // activity_id 3 give the amount and 4 the drink type, and a later duplicate replaces an
        // earlier one.
        for (entry in data["daily_activities_values"] as? ArrayList<Any> ?: arrayListOf()) {
            val map = entry as Map<*, *>
            val activityId = MapUtils.optIntValue(map, "activity_id", 0)
            if (activityId == 3) amount = MapUtils.optStringValue(map, "value", "")
            else if (activityId == 4) drinkType = MapUtils.optStringValue(map, "value", "")
        }
        getAmountView().text = amount
        getDrinkTypeView().text = drinkType
        // The saved time is tried as HH:mm:ss and then as HH:mm. For example, "14:30:00" sets
        // selectedDate to 14:30, which shows as "2:30 PM"; if both patterns fail, selectedDate
        // keeps its time.
        DateFormatter.parseTimeWithFallback(MapUtils.optStringValue(activityData, "at_time", ""), "HH:mm:ss", "HH:mm")?.let {
            DateFormatter.setHourOf(it.hours, selectedDate)
            DateFormatter.setMinuteOf(it.minutes, selectedDate)
        }
        getTimeView().text = DateFormatter.format("h:mm a", selectedDate)
        getNotesEditText().setText(MapUtils.optStringValue(activityData, "notes", ""))
    }
}
