/*
 * Shows and edits one child's daily bulletin: what the child last ate and drank, a sleep range,
 * the last diaper change and the last bowel movement, each with a description and a time.
 * onCreateView inflates the binding, stores the row views in lateinit fields, sizes and labels
 * every row, and attaches numbered click listeners. It then binds the header or requests the
 * profile, and fills the rows from bulletinData or from current-time defaults plus a summary
 * request. populateFields and bindHeader check that binding is non-null, so they do nothing once
 * onDestroyView has cleared it. onActivityResult clears awaitingResult for request codes 1001 and
 * 1002.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.ViewCompat


import com.brivolin.androidClassroom.R

import app.binding.BabyBulletinBinding
import app.util.DateFormatter
import app.dispatch.DispatchHandler
import app.api.AppHelper
import app.api.FontManager
import go.MapUtils

import java.util.Date
import app.util.LayoutHelper

class BabyBulletinFragment : BaseChildProfileFragment() {
    /**
     * Set in onCreateView and set back to null in onDestroyView; every binding!! in this class
     * assumes it runs between those two calls.
     */
    var binding: BabyBulletinBinding? = null  // Nullable binding
    /**
     * Each of these lateinit view fields is assigned from binding in onCreateView; reading one
     * before the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var foodDesc: EditText
    lateinit var foodTime: TextView
    lateinit var drinkDesc: EditText
    lateinit var drinkTime: TextView
    lateinit var sleepTimeRange: TextView
    lateinit var diaperDesc: EditText
    lateinit var diaperTime: TextView
    lateinit var bowelDesc: EditText
    lateinit var bowelTime: TextView
    /**
     * Null until the first onCreateView sets it to the current moment; onDestroyView does not
     * reset it, so a recreated view keeps the same day.
     */
    var date: Date? = null
    lateinit var childName: TextView
    /**
     * When non-null at onCreateView, the rows are filled from this map and no summary request is
     * made; populateFields reads its fooddesc, foodtime, drinkdesc, drinktime, sleepfromtime,
     * sleeptotime, diaperdesc, diapertime, boweldesc and boweltime keys.
     */
    var bulletinData: Map<*, *>? = null
    /**
     * sleepFrom and sleepTo hold the two display strings of the sleep range; onCreateView
     * overwrites both with the current time when bulletinData is null, and populateFields
     * overwrites them with converted values.
     */
    var sleepFrom = "12:00 AM"
    var sleepTo = "12:00 AM"
    /**
     * Only cleared in onActivityResult; no code in this class sets it to true.
     */
    var awaitingResult = false

    /**
     * Clearing binding after the view is gone makes the binding null checks in populateFields and
     * bindHeader skip their UI updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the view using the fragment binding.
        binding = BabyBulletinBinding.inflate(inflater, container, false)


        // Caches the editable and time views so later methods use them without going through
        // binding!!.
        childName = binding!!.tChildNameData
        foodDesc = binding!!.tLastateData
        foodTime = binding!!.tLastateAtData
        drinkDesc = binding!!.tLastdrankData
        drinkTime = binding!!.tLastdrankAtData
        sleepTimeRange = binding!!.tLastsleptfromData
        diaperDesc = binding!!.tLastdiaperchangeData
        diaperTime = binding!!.tLastdiaperAtData
        bowelDesc = binding!!.tBowelmovementData
        bowelTime = binding!!.tBowelmovementAtData


        // Set before InitParentScreen runs on the root view below.
        isSimpleTopProfile = true
        // Keeps a date chosen earlier and only defaults to now on the first creation.
        if (date == null) {
            date = Date()
        }

        // ── Header
        LayoutHelper.setHeightScaled(binding!!.txtHeader, 45f, 2)
        LayoutHelper.setTopMarginScaled(binding!!.txtHeader, 2.0f, 0)
        binding!!.txtHeader.setText(getString(R.string.strBabyBulletin))

        FontManager.setScaledTextSize(binding!!.txtHeader, 17f, 2)

        //==============================Parent Screen ui===============================
        InitParentScreen(binding!!.root)
        // spDp is the top margin between each label and its value, the two paddings are applied to
        // every row container, and separatorSize is the height given to every row separator.
        val spDp = LayoutHelper.toPx(1, 2f)
        val horizontalPadding = LayoutHelper.toPx(1, 16f)
        val verticalPadding = LayoutHelper.toPx(1, 28f)

        val separatorSize = LayoutHelper.toPx(5, 1f)
        LayoutHelper.setWidthScaled(binding!!.rlBack, 98f, 1)
        // Tablets get a 55-unit back image width, other devices 60, through the same scaled
        // setter.
        if (AppHelper.isTablet()) {
            LayoutHelper.setWidthScaled(binding!!.imgBack, 55f, 1)
        } else {
            LayoutHelper.setWidthScaled(binding!!.imgBack, 60f, 1)
        }

        LayoutHelper.setHeightScaled(binding!!.buttonContainer, 65f, 0)

        LayoutHelper.setWidthScaled(binding!!.imgCancel, 28f, 0)

        FontManager.setSmallTextSize(binding!!.txtCancel, 0)
        binding!!.txtCancel.setText(getString(R.string.strCancel))

        LayoutHelper.setWidthScaled(binding!!.imgSave, 28f, 0)
        FontManager.setSmallTextSize(binding!!.txtSave, 0)
        binding!!.txtSave.setText(getString(R.string.strUpdateSave))

        //======================Child Name ===============================================
        binding!!.llChildName.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // Every row from here on uses the same steps: container padding, label size and text,
        // value size and top margin, separator height; the four time rows and the sleep row also
        // size their icon as a square.
        FontManager.setScaledTextSize(binding!!.tChildName, 18f, 3)
        binding!!.tChildName.setText(getString(R.string.strChildsName))
        FontManager.setBodyTextSize(childName, 18f, 3)
        LayoutHelper.setTopMargin(childName, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorChildName, separatorSize)
        //======================Date ===============================================
        binding!!.llDate.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tDate, 18f, 3)
        binding!!.tDate.setText(getString(R.string.strDate))
        FontManager.setBodyTextSize(binding!!.tDateData, 18f, 3)
        LayoutHelper.setTopMargin(binding!!.tDateData, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorDate, separatorSize)
        //======================Lastate ===============================================
        binding!!.llLastate.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastate, 18f, 3)
        binding!!.tLastate.setText(getString(R.string.strLastate))
        FontManager.setBodyTextSize(foodDesc, 18f, 3)
        // The hint is what shows when the description is empty, for example when populateFields
        // finds no fooddesc key and sets "".
        foodDesc.hint = getString(R.string.strFoodDescription)
        LayoutHelper.setTopMargin(foodDesc, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastate, separatorSize)
        //========================Food Time ========================================
        binding!!.rlLastateAt.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastateAt, 18f, 3)
        binding!!.tLastateAt.setText(getString(R.string.strLastateAt))
        FontManager.setBodyTextSize(foodTime, 18f, 3)
        LayoutHelper.setTopMargin(foodTime, spDp)
        LayoutHelper.setSquareSizeScaled(binding!!.imgLastAteAt, 18f, 3)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastateAt, separatorSize)
        //========================Last Drank ========================================
        binding!!.llLastdrank.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastdrank, 18f, 3)
        binding!!.tLastdrank.setText(getString(R.string.strLastdrank))
        FontManager.setBodyTextSize(drinkDesc, 18f, 3)
        drinkDesc.hint = getString(R.string.strDrinkDescription)
        LayoutHelper.setTopMargin(drinkDesc, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastdrank, separatorSize)
        //======================Drink Time ===============================================
        binding!!.rlLastdrankAt.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastdrankAt, 18f, 3)
        binding!!.tLastdrankAt.setText(getString(R.string.strLastdrankAt))
        FontManager.setBodyTextSize(drinkTime, 18f, 3)
        LayoutHelper.setTopMargin(drinkTime, spDp)
        LayoutHelper.setSquareSizeScaled(binding!!.imgLastDrankAt, 18f, 3)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastdrankAt, separatorSize)
        //======================Sleep ===============================================
        binding!!.rlLastsleptfrom.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastsleptfrom, 18f, 3)
        binding!!.tLastsleptfrom.setText(getString(R.string.strLastsleptfrom_))
        FontManager.setBodyTextSize(sleepTimeRange, 18f, 3)
        LayoutHelper.setTopMargin(sleepTimeRange, spDp)
        LayoutHelper.setSquareSizeScaled(binding!!.imgLastSleptFrom, 18f, 3)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastsleptfrom, separatorSize)
        //======================Diaper===============================================
        binding!!.llLastdiaperchange.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastdiaperchange, 18f, 3)
        binding!!.tLastdiaperchange.setText(getString(R.string.strLastdiaperchange))
        FontManager.setBodyTextSize(diaperDesc, 18f, 3)
        diaperDesc.hint = getString(R.string.strDescription)
        LayoutHelper.setTopMargin(diaperDesc, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastdiaperchange, separatorSize)
        //======================Diaper Time ===============================================
        binding!!.rlLastdiaperAt.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tLastdiaperAt, 18f, 3)
        binding!!.tLastdiaperAt.setText(getString(R.string.strLastdiaperAt))
        FontManager.setBodyTextSize(diaperTime, 18f, 3)
        LayoutHelper.setTopMargin(diaperTime, spDp)
        LayoutHelper.setSquareSizeScaled(binding!!.imgLastDiaperAt, 18f, 3)
        LayoutHelper.setHeight(binding!!.rlSeparatorLastdiaperAt, separatorSize)
        //======================Bowel ===============================================
        binding!!.llBowelmovement.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tBowelmovement, 18f, 3)
        binding!!.tBowelmovement.setText(getString(R.string.strLastbowelmovement))
        FontManager.setBodyTextSize(bowelDesc, 18f, 3)
        bowelDesc.hint = getString(R.string.strDescription)
        LayoutHelper.setTopMargin(bowelDesc, spDp)
        LayoutHelper.setHeight(binding!!.rlSeparatorBowelmovement, separatorSize)
        //========================Bowel Time ========================================
        binding!!.rlBowelmovementAt.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        FontManager.setScaledTextSize(binding!!.tBowelmovementAt, 18f, 3)
        binding!!.tBowelmovementAt.setText(getString(R.string.strLastbowelmovementAt))
        FontManager.setBodyTextSize(bowelTime, 18f, 3)
        LayoutHelper.setTopMargin(bowelTime, spDp)
        LayoutHelper.setSquareSizeScaled(binding!!.imgBowelMovementAt, 18f, 3)
        LayoutHelper.setHeight(binding!!.rlSeparatorBowelmovementAt, separatorSize)

        //==============================Button click listeners===============================
        binding!!.rlBack.setOnClickListener(DailyActivityClickListener2(this, 1))
        // Each row shares one listener class that gets this fragment and a code: back 1, cancel 2,
        // save 3, the ate, drank, diaper and bowel time rows 4 to 7, and the sleep row 0; what
        // each code does is decided inside DailyActivityClickListener2.
        binding!!.rlCancel.setOnClickListener(DailyActivityClickListener2(this, 2))
        binding!!.rlSave.setOnClickListener(DailyActivityClickListener2(this, 3))
        binding!!.rlLastateAt.setOnClickListener(DailyActivityClickListener2(this, 4))
        binding!!.rlLastdrankAt.setOnClickListener(DailyActivityClickListener2(this, 5))
        binding!!.rlLastdiaperAt.setOnClickListener(DailyActivityClickListener2(this, 6))
        binding!!.rlBowelmovementAt.setOnClickListener(DailyActivityClickListener2(this, 7))
        binding!!.rlLastsleptfrom.setOnClickListener(DailyActivityClickListener2(this, 0))


        // ── Load data
        showErrorPopupIfOffline()
        // With profileData already set, the header binds at once; without it, a calendar request
        // goes out only when the network is available, and offline the header is not bound here.
        when {
            profileData == null -> {
                if (isNetworkAvailable()) {
                    api.fetchCalendar(
                        getActivity(),
                        childId,
                        ChildProfileApiCallback(this, 0)
                    )
                }
            }

            else -> bindHeader()
        }

        if (bulletinData != null) {
            populateFields()
        } else {
            // Example: a date at 14:05 gives "2:05 PM" in all four time views and "2:05 PM - 2:05
            // PM" in the sleep row; these defaults stay if the summary request is not made or
            // never fills the rows, and they are the text that populateFields keeps when a time
            // conversion fails.
            val currentTime = DateFormatter.format("h:mm a", date)
            foodTime.text = currentTime
            drinkTime.text = currentTime
            sleepTimeRange.text = "$currentTime - $currentTime"
            diaperTime.text = currentTime
            bowelTime.text = currentTime
            sleepFrom = currentTime
            sleepTo = currentTime
            if (isNetworkAvailable()) {
                // The summary request identifies the day by date in zero-padded year-month-day
                // form; offline no request is sent and the current-time defaults remain.
                val formatDate = DateFormatter.format("yyyy-MM-dd", date)
                api.fetchActivitySummary(
                    getActivity(),
                    childId,
                    formatDate,
                    ChildProfileApiCallback(this, 1)
                )
            }
        }

        // The same root was passed to InitParentScreen, so the parent-screen setup and this
        // fragment's rows share one hierarchy.
        return binding!!.root // Return the root view from the binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inset handling for the bottom bar and the button container is handed to two
        // DispatchHandler instances with different codes, registered once binding exists.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.llBottom, DispatchHandler(23))
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.buttonContainer, DispatchHandler(24))
    }


    /**
     * Missing keys read as "". A time that fails conversion inside a try leaves that view's
     * earlier text, usually the current-time default. Each time is wrapped on its own, so a
     * failure there does not stop populateFields.
     */
    fun populateFields() {
        // If binding is available, update the UI
        if (binding != null) {

            // Descriptions go straight into their EditText with no try; only times pass through
            // AppHelper.toDisplayTime, and each conversion has its own try so one bad value skips
            // only its own view.
            val foodDescText = MapUtils.getStringValueOrDefault(bulletinData, "fooddesc", "")
            foodDesc.setText(foodDescText)
            // If toDisplayTime throws, setText below is skipped, so foodTime keeps its earlier
            // text.
            var time = MapUtils.getStringValueOrDefault(bulletinData, "foodtime", "")
            try {
                time = AppHelper.toDisplayTime(time)
                foodTime.setText(time)
            } catch (e: Exception) {
            }

            val drinkDescText = MapUtils.getStringValueOrDefault(bulletinData, "drinkdesc", "")
            drinkDesc.setText(drinkDescText)
            var drinkTimeText = MapUtils.getStringValueOrDefault(bulletinData, "drinktime", "")
            try {
                drinkTimeText = AppHelper.toDisplayTime(drinkTimeText)
                drinkTime.setText(drinkTimeText)
            } catch (e: Exception) {
            }
            // Sleep time range
            val sleepFromTime = MapUtils.getStringValueOrDefault(bulletinData, "sleepfromtime", "")
            val sleepToTime = MapUtils.getStringValueOrDefault(bulletinData, "sleeptotime", "")
            try {
                // sleepFrom is assigned before sleepTo is converted: if only sleepTo fails,
                // sleepFrom already holds the new value while sleepTo and the shown range keep the
                // old ones.
                sleepFrom = AppHelper.toDisplayTime(sleepFromTime)
                sleepTo = AppHelper.toDisplayTime(sleepToTime)
                val sleepTimeText = "$sleepFrom - $sleepTo"
                sleepTimeRange.setText(sleepTimeText)
            } catch (e: Exception) {
            }

            val diaperDescText = MapUtils.getStringValueOrDefault(bulletinData, "diaperdesc", "")
            diaperDesc.setText(diaperDescText)
            // Same pattern as the food time: a failed conversion leaves diaperTime unchanged.
            var diaperTimeText = MapUtils.getStringValueOrDefault(bulletinData, "diapertime", "")
            try {
                diaperTimeText = AppHelper.toDisplayTime(diaperTimeText)
                diaperTime.setText(diaperTimeText)
            } catch (e: Exception) {
            }

            val bowelDescText = MapUtils.getStringValueOrDefault(bulletinData, "boweldesc", "")
            bowelDesc.setText(bowelDescText)
            // Same pattern again for the bowel time.
            var bowelTimeText = MapUtils.getStringValueOrDefault(bulletinData, "boweltime", "")
            try {
                bowelTimeText = AppHelper.toDisplayTime(bowelTimeText)
                bowelTime.setText(bowelTimeText)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Refreshes the parent screen, then the child name and date label; does nothing when binding
     * is null.
     */
    fun bindHeader() {

        // If binding is available, update the UI
        if (binding != null) {
            UpdateParentScreen()
            // A local copy lets the null check smart-cast, so fullName is read from the same
            // object that was checked.
            val profile = profileData
            if (profile != null) {
                childName.text = profile.fullName
            }
            // Uses a full month name, two-digit day and four-digit year; date is set in
            // onCreateView before the call from there.
            binding!!.tDateData.text = DateFormatter.format("MMMM dd, yyyy", date)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For 1001, only RESULT_OK clears the flag and asks mainActivity to fetch user data with
        // true; any other result leaves awaitingResult as it was.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                awaitingResult = false
                // No refresh happens when mainActivity is null, but the flag has already been
                // cleared.
                if (mainActivity != null) mainActivity!!.fetchUserData(true)
            }
        } else if (requestCode == 1002) {
            // For 1002 the flag is cleared whatever the result code; every other request code
            // changes nothing here.
            awaitingResult = false
        }
    }
}
