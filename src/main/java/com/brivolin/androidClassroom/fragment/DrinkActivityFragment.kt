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
import app.binding.MealSubitemBinding
import app.classroom.jobs.HomeProgressLoadJob
import app.coroutines.CoroutineLauncher
import app.dates.DateFormatter
import app.dispatch.DispatchHandler
import app.insets.InsetsCompat
import app.maps.MapUtils
import app.offline.OfflineQueue
import app.sizes.ViewSizeUtils
import app.views.ViewFinder
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.DrinkOptionItem
import com.brivolin.androidClassroom.popup.SuccessPopup
import com.brivolin.droidsdk.model.ChildProfileResponse
import unnamed.StringUtils
import java.util.Date
import java.util.Locale

class DrinkActivityFragment : BaseFragment3() {
    var binding: DailyDiaperChangeBinding? = null
    val noRestrictionsText = "No Restrictions"
    var profileResponse: ChildProfileResponse? = null
    val itemList = ArrayList<Any>()
    var listItems: List<Any> = emptyList()
    var activityId: String? = null
    companion object {
        val marginSmall = x4_2.o(5, 1f)
        val paddingMedium = x4_2.o(1, 16f)
        val paddingLarge = x4_2.o(1, 28f)
        val textSize = FontManager.scaledSize(2, 16f)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InsetsCompat.setInsetsListener(binding!!.dividerThree as LinearLayout, DispatchHandler(27))
        InsetsCompat.setInsetsListener(binding!!.headerLayout, DispatchHandler(28))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_daily_drink, container, false)
        // Fails with the resource name of the first view missing from the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(id)))
        val additional_title = ViewFinder.find(view, R.id.additional_title) ?: missing(R.id.additional_title)
        val additionalTitleBinding = MealSubitemBinding.bindLeftImage(additional_title)
        val buttonContainer = ViewFinder.find(view, R.id.buttonContainer) as LinearLayout? ?: missing(R.id.buttonContainer)
        val dietary_container = ViewFinder.find(view, R.id.dietary_container) as LinearLayout? ?: missing(R.id.dietary_container)
        val drink_details_title = ViewFinder.find(view, R.id.drink_details_title) ?: missing(R.id.drink_details_title)
        val drinkDetailsTitleBinding = MealSubitemBinding.bindLeftImage(drink_details_title)
        val drink_history_title = ViewFinder.find(view, R.id.drink_history_title) ?: missing(R.id.drink_history_title)
        val drinkHistoryTitleBinding = MealSubitemBinding.bindLeftImage(drink_history_title)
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
        val titleVLine1 = ViewFinder.find(view, R.id.titleVLine1) ?: missing(R.id.titleVLine1)
        val txtCancel = ViewFinder.find(view, R.id.txtCancel) as TextView? ?: missing(R.id.txtCancel)
        val txtHeader = ViewFinder.find(view, R.id.txtHeader) as TextView? ?: missing(R.id.txtHeader)
        val txtSave = ViewFinder.find(view, R.id.txtSave) as TextView? ?: missing(R.id.txtSave)
        val txtSubmitAll = ViewFinder.find(view, R.id.txtSubmitAll) as TextView? ?: missing(R.id.txtSubmitAll)
        val vHLine1 = ViewFinder.find(view, R.id.vHLine1) ?: missing(R.id.vHLine1)
        val vHLine2 = ViewFinder.find(view, R.id.vHLine2) ?: missing(R.id.vHLine2)
        val vHLine3 = ViewFinder.find(view, R.id.vHLine3) ?: missing(R.id.vHLine3)
        val vHLine4 = ViewFinder.find(view, R.id.vHLine4) ?: missing(R.id.vHLine4)
        val vHLine5 = ViewFinder.find(view, R.id.vHLine5) ?: missing(R.id.vHLine5)
        binding = DailyDiaperChangeBinding(
            view as RelativeLayout, additionalTitleBinding, buttonContainer, dietary_container, drinkDetailsTitleBinding, drinkHistoryTitleBinding, history_container,
            imgAmount, imgBack, imgCancel, imgDrinkType, imgSave, imgSubmitAll, imgTime, llAge, llBottom, llChildName, llNotes, llTitleArea,
            rlAmount, rlBack, rlCancel, rlDrinkType, rlSave, rlSubmitAll, rlTime, tAge, tAgeData, tAmount, tAmountData,
            tChildName, tChildNameData, tDrinkType, tDrinkTypeData, tNotes, tNotesData, tTime, tTimeData, titleVLine1, txtCancel, txtHeader, txtSave,
            txtSubmitAll, vHLine1, vHLine2, vHLine3, vHLine4, vHLine5
        )
        // Defaults to now only if no date was set before the view was built, so a date passed in
        // beforehand is kept.
        selectedDate = selectedDate ?: Date()
        with(binding!!) {
            with(valueNine) {
                x4_2.C(this, 45f, 2)
                x4_2.R(this, 2f, 0)
                FontManager.setScaledTextSize(this, 17f, 2)
                text = getString(R.string.strDrink)
            }
            InitParentScreen(sectionOne)
            
            val cornerRadius = x4_2.o(0, 28f)
            x4_2.X(sectionThree, 98f, 1)
            x4_2.X(iconTwo, if (AppHelper.isTablet()) 55f else 60f, 1)
            
            x4_2.C(headerLayout, 65f, 0)
            
            x4_2.c0(iconThree, cornerRadius)
            with(valueEight) {
                FontManager.setSmallTextSize(this, 0)
                text = getString(R.string.strCancel)
            }
            x4_2.c0(iconSix, cornerRadius)
            with(valueEleven) {
                FontManager.setSmallTextSize(this, 0)
                text = getString(R.string.strSubmitAll)
            }
            x4_2.c0(iconFive, cornerRadius)
            with(valueTen) {
                FontManager.setSmallTextSize(this, 0)
                // The button reads Submit for a new entry and Update/Save when an existing record
                // is being edited.
                text = if (existingRecordId == null) getString(R.string.strSubmit) else getString(R.string.strUpdateSave)
            }
            (containerThree as LinearLayout).setPadding(paddingMedium, 0, paddingMedium, 0)
            (containerOne as LinearLayout).setPadding(0, paddingLarge, 0, paddingLarge)
            with(labelFive) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strChild_)
            }
            with(valueOne) {
                FontManager.setHeadingTextSize(this, textSize)
                x4_2.R(this, 2f, 1)
            }
            with(dividerOne) {
                x4_2.c0(this, marginSmall)
                x4_2.J(this, paddingMedium)
            }
            (dividerSix as LinearLayout).setPadding(0, paddingLarge, 0, paddingLarge)
            with(labelOne) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strAge_)
            }
            with(labelTwo) {
                FontManager.setHeadingTextSize(this, textSize)
                x4_2.R(this, 2f, 1)
            }
            x4_2.D(leftDivider, marginSmall)
            sectionEight.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(valueSix) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strTime_)
            }
            with(valueSeven) {
                FontManager.setHeadingTextSize(this, textSize)
                x4_2.R(this, 2f, 1)
            }
            x4_2.Z(iconSeven, 18f, 3)
            x4_2.D(rightDivider, marginSmall)
            with(payloadTwo as MealSubitemBinding) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorBlue1))
                with(contentView) {
                    x4_2.C(this, 36f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorWhite)
                    text = getString(R.string.strDrink)
                }
                ViewSizeUtils.resetSize(image)
                x4_2.D(bottomSeparator, marginSmall)
            }
            sectionFive.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(valueTwo) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strDrinkType_)
            }
            with(valueThree) {
                FontManager.setHeadingTextSize(this, textSize)
                x4_2.R(this, 2f, 1)
                hint = getString(R.string.strSelectOne)
            }
            x4_2.Z(iconFour, 18f, 3)
            x4_2.D(topDivider, marginSmall)
            with(payloadOne as MealSubitemBinding) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorBlue1))
                with(contentView) {
                    x4_2.C(this, 36f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorWhite)
                    text = getString(R.string.strAdditionalInformation)
                }
                ViewSizeUtils.resetSize(image)
                x4_2.D(bottomSeparator, marginSmall)
            }
            sectionTwo.setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(labelThree) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strAmountOunces_)
            }
            with(labelFour) {
                FontManager.setHeadingTextSize(this, textSize)
                hint = getString(R.string.strSelectAmount)
                x4_2.R(this, 2f, 1)
            }
            x4_2.Z(iconOne, 18f, 3)
            x4_2.D(bottomDivider, marginSmall)
            (containerTwo as LinearLayout).setPadding(paddingMedium, paddingLarge, paddingMedium, paddingLarge)
            with(valueFour) {
                FontManager.setFixedTextSize(this, textSize)
                text = getString(R.string.strNotesStaffOnly_)
            }
            with(valueFive as EditText) {
                FontManager.setHeadingTextSize(this, textSize)
                hint = getString(R.string.strEnterNotesHere)
                x4_2.R(this, 2f, 1)
                x4_2.C(this, 118f, 1)
            }
            x4_2.D(dividerTwo, marginSmall)
            with(payloadThree as MealSubitemBinding) {
                root.setBackgroundColor(requireContext().getColor(R.color.colorGray4))
                with(contentView) {
                    x4_2.C(this, 66f, 3)
                    setPadding(paddingMedium, 0, paddingMedium, 0)
                }
                with(title) {
                    FontManager.setTextSizeWithColor(this, textSize, R.color.colorGray1)
                    text = String.format(getString(R.string.strTodaysHistory), getString(R.string.strDrink))
                }
                with(image) {
                    x4_2.Z(this, 18f, 1)
                    x4_2.I(this, 4f, 1)
                    setImageResource(R.mipmap.ic_arrow_down_gray)
                }
                x4_2.D(bottomSeparator, marginSmall)
            }
            sectionThree.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 2))
            sectionEight.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 3))
            sectionFive.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 0))
            sectionTwo.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 1))
            (payloadThree as MealSubitemBinding).contentView.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 4))
            sectionFour.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 5))
            sectionSix.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 6))
            sectionSeven.setOnClickListener(DrinkClickListener(this@DrinkActivityFragment, 7))
        }
        // History stays hidden until its title row is tapped.
        getHistoryContainer().visibility = View.GONE
        // Reset on every view creation so a recreated view does not start in a loading state.
        isLoading = false
        // With no children there is nothing to record, so the screen is popped straight away and
        // no request is made.
        if (children.isEmpty()) {
            getMainActivity()?.dismissKeyboardAndPop()
            return binding!!.sectionOne
        }
        showErrorPopupIfOffline()
        // A single child is loaded directly with the progress indicator shown; several children go
        // through refreshList, which loads without it.
        if (children.size == 1) {
            fetchDrinkHistory()
            fetchDailyDrinks(true)
        } else {
            refreshList()
        }
        bindChildInfo()
        if (isNetworkAvailable()) {
            val api = getApi()
            val mainActivity = getMainActivity()
            // Falls back to "1" when no activity id has been set.
            val childId = activityId ?: "1"
            val callback = DrinkOptionsCallback(this)
            // Loads the drink options on the api's coroutine scope
            CoroutineLauncher.launch(api.scope, null, null, HomeProgressLoadJob(api, callback, mainActivity, childId, null), 3)
        }
        return binding!!.sectionOne
    }
    override fun refreshList() {
        val child = getSelectedChildInfo()
        getChildNameView().text = child?.getFullName()
        // A child without a date of birth shows today's date in the age field instead of leaving
        // it blank.
        binding!!.labelTwo.text = c_2.d(child?.getDob() ?: Date())
        // Amount is cleared on every child change so a value chosen for one child is not carried
        // to the next.
        getAmountView().text = ""
        fetchDrinkHistory()
        fetchDailyDrinks(false)
    }
    fun fetchDailyDrinks(showProgress: Boolean) {
        if (!isNetworkAvailable()) return
        val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
        val selected = getSelectedChildInfo()
        // Module "2" is the drink module, also sent as module_id in each posted entry; a child
        // without an id is requested with an empty id.
        getApi().loadModuleProgress(getMainActivity(), selected?.getChildId()?.toString() ?: "", "2", date, HistoryLoadCallback(this, 0), showProgress)
    }
    
    fun fetchDrinkHistory() {
        if (!isNetworkAvailable()) return
        val selected = getSelectedChildInfo()
        getApi().fetchCalendar(getMainActivity(), selected?.getChildId()?.toString() ?: "", HistoryLoadCallback(this, 1))
    }
    fun bindChildInfo() {
        UpdateParentScreen()
        val child = getSelectedChildInfo()
        getChildNameView().text = child?.getFullName()
        val textValue = binding!!.labelTwo
        val dobValue = child?.getDob() ?: Date()
        textValue.text = c_2.d(dobValue)
        getTimeView().text = DateFormatter.format("h:mm a", selectedDate)
        profileResponse?.medical?.let { medical ->
            val items = ArrayList<Any>()
            var restriction = medical.dietaryRestrictionMeal
            // An empty or missing restriction is shown as "No Restrictions" so the first row
            // always has a description.
            if (restriction.isNullOrEmpty()) restriction = noRestrictionsText
            val additionalInfo = medical.dietaryAdditionalInfo
            // Example: restriction "Vegetarian" with additional info "No eggs" shows "Vegetarian -
            // No eggs".
            val display = if (additionalInfo.isNullOrEmpty()) restriction else StringUtils.join(restriction, " - ", additionalInfo)
            items.add(mapOf(Pair("title", "Dietary Restriction:"), Pair("description", display)))
            // Allergies and action plan rows are added only when non-empty, so the list holds one
            // to three entries.
            medical.allergies?.let { v -> if (v.isNotEmpty()) items.add(mapOf(Pair("title", "Allergies or Medical Issues:"), Pair("description", v))) }
            medical.actionPlan?.let { v -> if (v.isNotEmpty()) items.add(mapOf(Pair("title", "Epipen, Puffer, or other Action Plan required:"), Pair("description", v))) }
            infoItems = items
            val container = binding!!.dividerFour
            (container as LinearLayout).removeAllViews()
            // Highlighted only when an allergy or action plan entry comes after the first entry
            val highlight = infoItems.indexOfFirst {
                val title = MapUtils.optStringValue(it as Map<*, *>, "title", "").lowercase(Locale.ROOT)
                title.contains("allergies", false) || title.contains("epipen", false)
            } > 0
            val color = if (highlight) R.color.colorRedHighlight else R.color.colorGray5
            infoItems.forEachIndexed { index, entry ->
                val item = entry as Map<*, *>
                val innerBinding = ListItemBinding.inflateTwoText(layoutInflater, container)
                with(innerBinding.secondView as LinearLayout) {
                    tag = index
                    setBackgroundColor(requireContext().getColor(color))
                    x4_2.J(innerBinding.thirdView as TextView, paddingMedium)
                    x4_2.J(innerBinding.firstView as TextView, paddingMedium)
                    x4_2.R(innerBinding.thirdView as TextView, 0f, 1)
                    x4_2.E(innerBinding.firstView as TextView, 20f, 1)
                    // The first row gets extra top spacing and the last extra bottom spacing; with
                    // one entry both apply to the same row.
                    if (index == 0) x4_2.R(innerBinding.thirdView as TextView, 28f, 1)
                    if (index == infoItems.size - 1) x4_2.E(innerBinding.firstView as TextView, 30f, 1)
                    FontManager.setTextSizeWithColor(innerBinding.thirdView as TextView, textSize, R.color.colorGray1)
                    FontManager.getInstance().applyFont(innerBinding.firstView as TextView, 0, textSize, R.color.colorGray1)
                    (innerBinding.rootContainer as RelativeLayout).visibility = if (index == infoItems.size - 1) View.VISIBLE else View.GONE
                }
                (innerBinding.thirdView as TextView).text = MapUtils.optStringValue(item, "title", "")
                (innerBinding.firstView as TextView).text = MapUtils.optStringValue(item, "description", "")
            }
        }
        // When editing an existing record, saved values are bound at once if already loaded,
        // otherwise the day's progress is fetched first and callback 2 fills them in.
        if (existingRecordId != null) {
            if (activityData != null) bindSavedValues()
            else {
                val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
                getApi().loadModuleProgress(getMainActivity(), child?.getChildId()?.toString() ?: "", "2", date, HistoryLoadCallback(this, 2), true)
            }
        }
    }
    fun getChildNameView(): TextView = binding!!.valueOne
    fun getTimeView(): TextView = binding!!.valueSeven
    fun getDrinkTypeView(): TextView = binding!!.valueThree
    fun getAmountView(): TextView = binding!!.labelFour
    fun getNotesEditText(): EditText = binding!!.valueFive as EditText
    fun getHistoryContainer(): LinearLayout = binding!!.dividerFive as LinearLayout
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Each request code below pairs with a popup launched elsewhere; only an OK result
            // acts, except 1008, which runs on any result.
            1003 -> if (resultCode == Activity.RESULT_OK) {
                getMainActivity()?.dismissKeyboardAndPop()
                isSaving = false
            }
            1004 -> if (resultCode == Activity.RESULT_OK) {
                reselectChild()
                isSaving = false
            }
            1005 -> if (resultCode == Activity.RESULT_OK) getMainActivity()?.dismissKeyboardAndPop()
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Set before validation so a second confirm cannot start another save; every
                    // failure path below clears it.
                    isSaving = true
                    val amount = getAmountView().text.toString()
                    val drinkType = getDrinkTypeView().text.toString()
                    var time24 = ""
                    try { time24 = AppHelper.toTime24(getTimeView().text.toString()) } catch (e: Exception) {}
                    // Saving is refused when amount, drink type, selected option or parsed time is
                    // missing; a time that fails to parse leaves time24 empty, so a parse error is
                    // reported the same way as an empty field.
                    if ("" == amount || "" == drinkType || selectedDrink == null || "" == time24) {
                        isSaving = false
                        // Result code 1008 comes back to this fragment, where the missing fields
                        // are coloured red and isSaving is cleared again.
                        AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1008)
                    } else {
                        val params = HashMap<String, Any>()
                        val entries = ArrayList<Any>()
                        val date = DateFormatter.format("yyyy-MM-dd", selectedDate)
                        val userId = getMAppGlobal().getUserMetaModel()?.uid ?: "-1"
                        // Children already marked done are skipped, so only pending children get
                        // an entry; if every child is done the payload carries an empty data list.
                        children.forEach {
                            val entry = HashMap<String, Any>()
                            if (!it.done) {
                                entry.put("module_id", "2")
                                entry.put("child_id", it.childInfo.getChildId().toString())
                                entry.put("room_id", it.childInfo.getRoomId().toString())
                                entry.put("location_id", it.childInfo.getLocationId().toString())
                                entry.put("user_id", userId)
                                entry.put("at_date", date)
                                entry.put("at_time", time24)
                                entry.put("meal_name", selectedDrink!!.getName())
                                entry.put("meal_id", selectedDrink!!.getDrinkId())
                                entry.put("quantity", amount)
                                entry.put("notes", getNotesEditText().text.toString())
                                entries.add(entry)
                            }
                        }
                        params["data"] = entries
                        // Offline, the same params are queued for later posting under the drink
                        // endpoint instead of being sent now, and the user is told there is no
                        // connection; result 1007 then shows the success popup.
                        if (!isNetworkAvailable()) {
                            val request = ApiRequest2()
                            request.endpoint = "apiDailyactivityDrinkActivityPost"
                            request.params = params
                            request.childName = getChildNameView().text.toString()
                            request.title = "Drink Post"
                            request.iconRes = R.mipmap.ic_common_drink
                            OfflineQueue.getInstance().enqueue(request)
                            AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1007)
                        } else {
                            // A fresh id per submission is passed both to the call and to the
                            // callback so the response can be matched to this request.
                            val requestId = AppHelper.generateUniqueId()
                            getApi().fetchLocations(getMainActivity(), requestId, params, DrinkRequestCallback(this, requestId, params, 1))
                        }
                    }
                }
            }
            1007 -> if (resultCode == Activity.RESULT_OK) showEmptyState()
            1008 -> {
                val localBinding = binding!!
                val amount = localBinding.labelFour.text.toString()
                val drinkType = localBinding.valueThree.text.toString()
                // Locale time text such as "3:05 p.m." is normalised to "3:05 PM" so the "h:mm a"
                // pattern can parse it.
                val timeStr = localBinding.valueSeven.text.toString().replace("a.m.", "AM").replace("p.m.", "PM")
                val time24 = DateFormatter.format("HH:mm", DateFormatter.parseTime(timeStr, "h:mm a"))
                if ("" == amount) localBinding.labelThree.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.labelThree.setTextColor(requireContext().getColor(R.color.colorGray1))
                if ("" == drinkType) localBinding.valueTwo.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.valueTwo.setTextColor(requireContext().getColor(R.color.colorGray1))
                if ("" == time24) localBinding.valueSix.setTextColor(requireContext().getColor(R.color.colorRed))
                else localBinding.valueSix.setTextColor(requireContext().getColor(R.color.colorGray1))
                isSaving = false
            }
        }
    }
    override fun showEmptyState() {
        val intent = Intent(getActivity(), SuccessPopup::class.java)
        intent.putExtra("data1", getString(R.string.strDrink) + " " + getString(R.string.strActivity))
        intent.putExtra("data2", DateFormatter.format("h:mm a", Date()))
        launcher.launch(intent, DrinkDailyListAdapterProxy(this, 0))
    }
    var isLoading = false
    var isSaving = false
    var activityData: Map<String, Any>? = null
    var existingRecordId: String? = null
    var infoItems: List<Any> = emptyList()
    var selectedDrink: DrinkOptionItem? = null
    var selectedDate: Date? = null
    /**
     * The binding is dropped with the view so it is not held past the view's lifetime; every
     * binding!! access after this point would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    fun bindSavedValues() {
        // Callers check activityData first; called with it null this throws.
        val data = activityData!!
        var amount = ""
        var drinkType = ""
        // Values are keyed by activity_id: 3 holds the amount and 4 the drink type; other ids are
        // ignored and a missing list leaves both fields empty.
        for (entry in data["daily_activities_values"] as? ArrayList<Any> ?: arrayListOf()) {
            val map = entry as Map<*, *>
            val activityId = MapUtils.optIntValue(map, "activity_id", 0)
            if (activityId == 3) amount = MapUtils.optStringValue(map, "value", "")
            else if (activityId == 4) drinkType = MapUtils.optStringValue(map, "value", "")
        }
        getAmountView().text = amount
        getDrinkTypeView().text = drinkType
        // The saved time may come with or without seconds, so "HH:mm:ss" is tried before "HH:mm";
        // only hour and minute are copied onto selectedDate, keeping its day.
        DateFormatter.parseTimeWithFallback(MapUtils.optStringValue(activityData, "at_time", ""), "HH:mm:ss", "HH:mm")?.let {
            DateFormatter.setHourOf(it.hours, selectedDate)
            DateFormatter.setMinuteOf(it.minutes, selectedDate)
        }
        getTimeView().text = DateFormatter.format("h:mm a", selectedDate)
        getNotesEditText().setText(MapUtils.optStringValue(activityData, "notes", ""))
    }
}
