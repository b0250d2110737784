package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.api.AppHelper
import app.binding.DailyMealBinding
import app.binding.ItemLayoutBinding
import app.binding.RowViewHolder
import app.list.ActionClickListener3
import app.util.DateFormatter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ActivityOption
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.model.MealOptions
import com.brivolin.androidClassroom.model.MealPlan
import com.brivolin.androidClassroom.model.MealTime
import com.brivolin.androidClassroom.model.MenuType
import com.brivolin.androidClassroom.popup.SuccessPopup
import com.brivolin.droidsdk.model.ChildProfileResponse
import go.MapUtils
import java.util.Calendar
import java.util.Date
import app.util.LayoutHelper

/**
 * The meal screen (module 10): for one child or several, the meal time and menu type, the meals
 * of the room's meal plan for them, pantry items and drinks added to them, the time, how it went
 * and notes. It posts one entry per child, or updates the record it was opened with.
 *
 * The meal options (meal times, menu types, how-it-went options, meal types) are loaded first;
 * MealOptionsCallback then loads the room's meal plan, and MealPlanCallback fills the meal rows.
 */
class DailyMealFragment : ChildPagerBaseFragment() {

    companion object {
        const val MODULE_ID = "10"
        const val ARG_CHILD_IDS = "ARG_CHILD_IDS"
        const val ARG_ROOM_ID = "ARG_ROOM_ID"

        val marginSmall = LayoutHelper.toPx(5, 1f)

        /** Opens the meal record recordId of one child for editing; mealData is the record. */
        @JvmStatic
        fun newInstance(profileData: ChildShortInfo?, recordId: String?, mealData: Map<*, *>?, date: Date?): DailyMealFragment {
            val fragment = DailyMealFragment()
            if (profileData != null) {
                fragment.children = arrayListOf(ChildProcessItem(profileData, false))
                fragment.roomId = profileData.roomId.toString()
            }
            fragment.targetId = recordId
            fragment.mealData = mealData
            // A copy, so the time picked here does not change the caller's date.
            fragment.date = if (date != null) Date(date.time) else null
            fragment.allowSubmitAll = false
            return fragment
        }

        /** Records a new meal for the given children of the room roomId. */
        @JvmStatic
        fun newInstance(children: ArrayList<ChildProcessItem>, roomId: String?, allowSubmitAll: Boolean): DailyMealFragment {
            val fragment = DailyMealFragment()
            fragment.children = children
            fragment.roomId = roomId
            fragment.allowSubmitAll = allowSubmitAll
            return fragment
        }

        /** Shows the record found in the meal history (mealData) on the screen. */
        @JvmStatic
        fun openMealDetails(fragment: DailyMealFragment) {
            fragment.finishLoading()
            fragment.updateUi()
        }
    }

    var binding: DailyMealBinding? = null
    /** Day and time of the meal; the time picker changes it in place. */
    var date: Date? = null
    var roomId: String? = null
    /** The id of the record being edited; null for a new entry. */
    var targetId: String? = null
    /**
     * The record being edited, as the daily summary gave it; when only targetId is known, it is
     * looked up in the child's meal history of the day.
     */
    var mealData: Map<*, *>? = null
    /** The child's meal entries of the day, as FoodHistoryCallback last loaded them. */
    val foodHistoryItems = ArrayList<Any?>()
    /** The selected child's profile, for the dietary information. */
    var profileResponse: ChildProfileResponse? = null
    /** Whether "Submit all" may post for every pending child at once. */
    var allowSubmitAll = true
    var isSubmitting = false
    /** Whether the meal plan block is open. */
    var isExpanded = true
    var mealOptions: MealOptions? = null
    var mealPlan: MealPlan? = null
    /** A menu type name to offer alone in the meal picker; null offers every type. */
    var selectedMenuTypeName: String? = null
    /** Part of a menu type name that picks the menu type when none is chosen by name. */
    var menuTypeFilter: String = ""
    var selectedMealTime: MealTime? = null
    var selectedMenuType: MenuType? = null

    /**
     * One list per meal row; the first item of each list is the one posted, the others are its
     * alternatives.
     */
    @JvmField
    val mealItems = ArrayList<MutableList<MealItem>>()

    val rootView: View?
        get() = binding?.rootView

    /** The container of the meal history rows. */
    val listContainer: ViewGroup?
        get() = binding?.historyContainer

    /** True when the screen edits a record, whose values are applied once the options are in. */
    val isDataReady: Boolean
        get() = mealData != null

    /** The children still waiting for their entry. */
    val pendingItems: List<ChildProcessItem>
        get() = children.filter { !it.done }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            args.getParcelableArrayList<ChildProcessItem>(ARG_CHILD_IDS)?.let { children = it }
            args.getString(ARG_ROOM_ID)?.let { roomId = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DailyMealBinding.inflate(inflater, container, false)
        binding = b
        // A date passed in beforehand is kept; a new entry starts now.
        date = date ?: Date()
        if (roomId == null) {
            roomId = mAppGlobal.currentRoomId
        }
        b.txtHeader.text = getString(R.string.strMeal)
        b.txtSave.text = if (isEditMode()) getString(R.string.strUpdateSave) else getString(R.string.strSubmit)
        b.mealTimeRow.setOnClickListener(MealFormClickListener(this, MealFormClickListener.MEAL_OPTION_SELECTED))
        b.howItWentRow.setOnClickListener(MealFormClickListener(this, MealFormClickListener.HOW_IT_TURNED_OUT_SELECTED))
        b.rlSave.setOnClickListener(MealFormClickListener(this, MealFormClickListener.SUBMIT_CLICKED))
        b.rlSubmitAll.setOnClickListener(MealFormClickListener(this, MealFormClickListener.SUBMIT_ALL_CLICKED))
        b.rlCancel.setOnClickListener(MealFormClickListener(this, MealFormClickListener.ERROR_DISMISSED))
        b.timeRow.setOnClickListener(MealFormClickListener(this, MealFormClickListener.LAUNCH_TIME_PICKER))
        b.expandable.header.setOnClickListener(MealFormClickListener(this, MealFormClickListener.MEAL_TOGGLE))
        InitParentScreen(b.rootView)
        // With no children there is nothing to record, so the screen closes at once.
        if (children.isEmpty()) {
            mainActivity?.dismissKeyboardAndPop()
            return b.rootView
        }
        showErrorPopupIfOffline()
        UpdateParentScreen()
        updateUi()
        loadOptions()
        loadChildData()
        return b.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Loads the meal options of the selected child's location; MealOptionsCallback takes over. */
    fun loadOptions() {
        if (!isNetworkAvailable()) return
        val locationId = getCurrentItem()?.childInfo?.locationId?.toString() ?: ""
        api.loadLocationRooms(mainActivity, MODULE_ID, locationId, MealOptionsCallback(this))
    }

    /**
     * Loads the selected child's meal history of the day and profile; both come back through
     * FoodHistoryCallback.
     */
    fun loadChildData() {
        if (!isNetworkAvailable()) return
        val childId = getSelectedChildInfo()?.childId?.toString() ?: return
        val day = DateFormatter.format("yyyy-MM-dd", date)
        api.loadModuleProgress(mainActivity, childId, MODULE_ID, day, FoodHistoryCallback(this, 0), false)
        api.fetchCalendar(mainActivity, childId, FoodHistoryCallback(this, 1))
    }

    fun isEditMode(): Boolean = targetId != null

    /** True while the record to edit is known only by its id and must be found in the history. */
    fun shouldLoadMeal(): Boolean = targetId != null && mealData == null

    /**
     * Shows the child's dietary information from the profile; allergies and medical issues are
     * highlighted.
     */
    fun refreshProfile() {
        val b = binding ?: return
        val medical = profileResponse?.medical ?: return
        val diet = if (medical.diet.isEmpty()) "No Restrictions" else medical.diet
        var text = "Dietary Restriction: " + diet
        val allergies = medical.allergies
        if (!allergies.isNullOrEmpty()) {
            text += "\nAllergies or Medical Issues: " + allergies
        }
        b.dietaryText.text = text
        val color = if (allergies.isNullOrEmpty()) R.color.colorGray5 else R.color.colorRedHighlight
        b.dietaryText.setBackgroundColor(requireContext().getColor(color))
    }

    fun getCurrentItem(): ChildProcessItem? = getSelectedItem()

    fun getTitleView(): TextView? = binding?.childNameText

    fun getTimeTextView(): TextView? = binding?.timeText

    fun getHowItWentView(): TextView? = binding?.howItWentText

    fun getNotesView(): TextView? = binding?.notesInput

    fun getExpandPanel(): View? = binding?.expandable?.content

    /** The container of the meal rows. */
    fun itemContainer(): ViewGroup? = binding?.mealList

    fun setMenuType(menuType: MenuType?) {
        selectedMenuType = menuType
        showMealSelection()
    }

    fun setMealTime(mealTime: MealTime?) {
        selectedMealTime = mealTime
        showMealSelection()
        bindMealPlan()
        refreshMeals()
    }

    /**
     * The enabled meal time whose range holds the time of day of date, e.g. a breakfast from 7:00
     * to 9:30 for 8:15; null when none does.
     */
    fun findMealTime(date: Date): MealTime? {
        val minute = minuteOfDay(date)
        return mealOptions?.timeTypes?.firstOrNull { time ->
            val start = time.startRange
            val end = time.endRange
            time.enabled && start != null && end != null && minute >= minuteOfDay(start) && minute <= minuteOfDay(end)
        }
    }

    private fun minuteOfDay(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    /**
     * Puts the meals that the meal plan holds for the selected meal time and menu type in place of
     * the planned rows shown so far; added pantry items and drinks stay.
     */
    fun bindMealPlan() {
        val plan = mealPlan ?: return
        mealItems.removeAll { group ->
            val type = group.firstOrNull()?.itemType
            type == MealItemType.TYPE_MAIN || type == MealItemType.TYPE_ALTER
        }
        val mealTime = selectedMealTime
        val menuType = selectedMenuType
        val planned = plan.primaryMealData.filter { item ->
            mealTime != null && item.mealTimeId == mealTime.lookupId &&
                (menuType == null || item.menuTypeId == menuType.typeId)
        }
        // The main meal comes first; its alternative, when there is one, follows it.
        planned.forEachIndexed { index, item ->
            val group = ArrayList<MealItem>()
            group.add(item.mainItem)
            item.alterItem?.let { group.add(it) }
            mealItems.add(index, group)
        }
    }

    /**
     * Applies the record being edited: meal time, menu type, time, meals, how it went and notes.
     * It runs when the options and again when the meal plan come in, and gives the same result.
     */
    fun finishLoading() {
        val record = mealData ?: return
        val options = mealOptions
        if (options != null) {
            val mealTimeId = MapUtils.getInt(record, "meal_time_id", -1)
            val menuTypeId = MapUtils.getInt(record, "menu_type_id", -1)
            options.timeTypes.firstOrNull { it.lookupId == mealTimeId }?.let { selectedMealTime = it }
            options.menuTypes.firstOrNull { it.typeId == menuTypeId }?.let { selectedMenuType = it }
            // how_it_went holds the option id as posted; the meal history gives the option name.
            val howItWentId = MapUtils.getInt(record, "how_it_went", -1)
            val howItWentName = MapUtils.getString(record, "how_it_went", "")
            val howItWent: ActivityOption? = options.howItWent.firstOrNull { it.optionId == howItWentId }
                ?: options.howItWent.firstOrNull { it.optionName == howItWentName }
            if (howItWent != null) {
                getHowItWentView()?.text = howItWent.optionName
            }
        }
        // The saved time may come with or without seconds; only hour and minute are copied, so the
        // day stays.
        val atTime = MapUtils.getString(record, "at_time", "")
        DateFormatter.parseTimeWithFallback(atTime, "HH:mm:ss", "HH:mm")?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            DateFormatter.setHour(calendar.get(Calendar.HOUR_OF_DAY), date)
            DateFormatter.setMinute(calendar.get(Calendar.MINUTE), date)
        }
        getNotesView()?.text = MapUtils.getString(record, "notes", "")
        // The meals as posted (menu_plan_ids), or as the meal history lists them (meal_ids).
        val saved = MapUtils.getList("menu_plan_ids", record) ?: MapUtils.getList("meal_ids", record)
        if (saved != null) {
            mealItems.clear()
            for (entry in saved) {
                val map = entry as? Map<*, *> ?: continue
                val option = MapUtils.getString(map, "meal_option", "")
                val type = MealItemType.values().firstOrNull { it.option == option } ?: MealItemType.TYPE_CUSTOM
                val item = MealItem(
                    type,
                    MapUtils.getInt(map, "menu_plan_id", 0),
                    selectedMenuType?.typeId ?: -1,
                    MapUtils.getInt(map, "meal_id", 0),
                    -1,
                    MapUtils.getString(map, "meal_name", ""),
                    ""
                )
                mealItems.add(arrayListOf(item))
            }
        }
    }

    /** Shows the current values: child, meal selection, time, the meal rows and the pantry button. */
    fun updateUi() {
        val b = binding ?: return
        b.childNameText.text = getSelectedChildInfo()?.fullName
        showMealSelection()
        b.timeText.text = DateFormatter.format("h:mm a", date)
        b.expandable.content.visibility = if (isExpanded) View.VISIBLE else View.GONE
        val pantry = mealPlan?.foodPantryData.orEmpty()
        b.addPantryButton.visibility = if (pantry.isEmpty()) View.GONE else View.VISIBLE
        b.addPantryButton.setOnClickListener(PantryPickClickListener(this, ArrayList(pantry), true))
        refreshMeals()
    }

    private fun showMealSelection() {
        val b = binding ?: return
        val mealTime = selectedMealTime
        b.mealTimeText.text = when {
            mealTime == null -> ""
            selectedMenuType == null -> mealTime.name
            else -> mealTime.name + " - " + selectedMenuType!!.name
        }
    }

    /**
     * Rebuilds the meal rows from mealItems. When the options allow a custom meal and no planned
     * meal is listed, a free-text row tagged "main-custom" comes first; a submit then posts it in
     * place of the rows.
     */
    fun refreshMeals() {
        val container = itemContainer() ?: return
        container.removeAllViews()
        val hasPlanned = mealItems.any { it.firstOrNull()?.itemType.let { t -> t == MealItemType.TYPE_MAIN || t == MealItemType.TYPE_ALTER } }
        if (mealOptions?.enabledCustom == true && !hasPlanned) {
            val customRow = layoutInflater.inflate(R.layout.item_meal_custom, container, false)
            customRow.tag = "main-custom"
            container.addView(customRow)
        }
        mealItems.forEachIndexed { index, group ->
            val row = layoutInflater.inflate(R.layout.item_meal_row, container, false)
            container.addView(row)
            val holder = ItemLayoutBinding.bind(row)
            holder.containerLayout.tag = index
            holder.titleView.text = group.firstOrNull()?.mealName ?: ""
            holder.iconView.setOnClickListener(ActionClickListener3(index, this, holder))
            val first = group.firstOrNull()
            // The alternatives of a planned meal are listed under it; a tap makes one the meal.
            if (first != null && (first.itemType == MealItemType.TYPE_MAIN || first.itemType == MealItemType.TYPE_ALTER)) {
                for (position in 1 until group.size) {
                    val subitem = RowViewHolder.inflate(layoutInflater, holder.extraView as LinearLayout)
                    subitem.title.text = group[position].mealName
                    subitem.contentView.setOnClickListener(
                        MealClickListener(group as MutableList<MealItem?>, position, subitem, holder, this)
                    )
                }
            }
            if (first != null && (first.itemType == MealItemType.TYPE_PANTRY || first.itemType == MealItemType.TYPE_CUSTOM)) {
                // A pantry row is changed through the searchable pantry list, which also takes a
                // typed name.
                val pantry = ArrayList(mealPlan?.foodPantryData.orEmpty())
                val names = ArrayList(pantry.map(MealItem::mealName))
                holder.mainLayout.setOnClickListener(
                    PantrySearchClickListener(this, selectedMenuType?.name ?: getString(R.string.strAll), names, true, index, pantry, holder)
                )
            }
            updateItemView(holder)
            if (first != null) {
                bindItem(holder, first.mealTypeId)
            }
        }
    }

    /** Shows the name of the meal type mealTypeId (such as "Food") on a meal row. */
    fun bindItem(holder: ItemLayoutBinding, mealTypeId: Int) {
        val typeView = holder.root.findViewById<TextView>(R.id.tMealType) ?: return
        typeView.text = mealOptions?.mealTypes?.firstOrNull { it.typeId == mealTypeId }?.name ?: ""
    }

    /** Colours a meal row by the kind of the item it shows, so planned, pantry and drink rows differ. */
    fun updateItemView(holder: ItemLayoutBinding) {
        val index = holder.containerLayout.tag as? Int ?: return
        val type = mealItems.getOrNull(index)?.firstOrNull()?.itemType
        val color = when (type) {
            MealItemType.TYPE_MAIN, MealItemType.TYPE_ALTER -> R.color.colorWhite
            MealItemType.TYPE_DRINK -> R.color.colorBlue1
            else -> R.color.colorYellow4
        }
        holder.mainLayout.setBackgroundColor(requireContext().getColor(color))
    }

    /** Takes a meal row off the screen. */
    fun removeRow(holder: ItemLayoutBinding) {
        itemContainer()?.removeView(holder.root)
    }

    /**
     * Reports the result of a queued meal delete: a success reloads the meal history, a failure
     * shows message.
     */
    fun showDeleteResult(message: String, success: Boolean) {
        if (activity == null || !isAdded) return
        if (success) {
            loadChildData()
        } else {
            launcher.launch(AppHelper.createFragmentAlertIntent(this, message), null)
        }
    }

    /** Another child was selected: show it with the meal values kept. */
    override fun refreshList() {
        UpdateParentScreen()
        updateUi()
        loadChildData()
    }

    /** Every child has its entry: the success popup, then the screen closes. */
    override fun showEmptyState() {
        val intent = Intent(activity, SuccessPopup::class.java)
        intent.putExtra("data1", getString(R.string.strMeal) + " " + getString(R.string.strActivity))
        intent.putExtra("data2", DateFormatter.format("h:mm a", Date()))
        launcher.launch(intent, ActivityResultHandler(this, 12))
    }
}
