/*
 * Builds and runs the nap entry screen for the selected child: it lays out the form, loads the
 * day's nap history and, when a sleep check applies, also loads the sleep options and sleep
 * checks. The form state lives in public fields that SleepClickListener and NapHistoryCallback
 * instances receive through this fragment. onCreateView must run first because it creates the
 * binding that every later method reads through `binding`, and onDestroyView clears it again.
 * isSleepCheckRequired is recomputed on every call from the selected child and the app-wide
 * location and room settings, so row visibility follows the current check-in state.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.SleepPositionOption
import com.brivolin.androidClassroom.model.SleepResultOption
import com.brivolin.androidClassroom.popup.SuccessPopup
import com.brivolin.droidsdk.model.SleepCheckBody
import app.util.DateFormatter
import app.api.AppHelper
import app.api.FontManager
import app.util.StringUtils
import app.binding.DailyNapsBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.LayoutHelper

class ChildNapsFragment : ChildPagerBaseFragment() {

    @JvmField var _binding: DailyNapsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that arrive after
     * the view is destroyed must not touch it.
     */
    private val binding get() = _binding!!

    @JvmField var sleepResult: SleepResultOption? = null
    @JvmField var sleepPosition: SleepPositionOption? = null
    /**
     * Defaults to the current time in onCreateView when unset, and its day, formatted as
     * "yyyy-MM-dd", selects which history loadHistory asks for.
     */
    @JvmField var bedDate: Date? = null
    /**
     * Once non-null, and while a sleep check is required, updateSleepViews shows the sleep result
     * row.
     */
    @JvmField var napDate: Date? = null
    @JvmField var sleepComment: String? = null

    @JvmField var isPositionSelected = false
    /**
     * Cleared by sleep-check request codes 1005 and 10000 in onActivityResult and by
     * submitSleepCheck when no position is chosen.
     */
    @JvmField var isSleepCheckPending = false
    @JvmField var isHistoryLoading = false
    @JvmField var isSubmitting = false

    /** The day's nap records (maps), as NapHistoryCallback kind 0 last loaded them. */
    @JvmField var childList: ArrayList<Any?> = ArrayList()
    @JvmField val startItems = ArrayList<Any?>()
    @JvmField val endItems = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DailyNapsBinding.inflate(inflater, container)

        // Set before setupUI and the history load, which reads it to choose the day.
        if (bedDate == null) bedDate = Date()
        setupUI()
        updateSleepViews()
        // The history panel starts collapsed with a right-pointing arrow, and the loading flag is
        // reset to match.
        binding.foodHistoryLayout.visibility = View.GONE
        binding.iconFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray)
        isHistoryLoading = false
        // Every tappable row gets its own SleepClickListener instance that shares this fragment,
        // told apart only by the integer passed.
        binding.rlBack.setOnClickListener(SleepClickListener(this, 2))
        binding.rlSave.setOnClickListener(SleepClickListener(this, 3))
        binding.rlCancel.setOnClickListener(SleepClickListener(this, 4))
        binding.rlFoodHistory.setOnClickListener(SleepClickListener(this, 5))
        binding.rlStarted.setOnClickListener(SleepClickListener(this, 6))
        binding.rlEnded.setOnClickListener(SleepClickListener(this, 7))
        binding.rlSleepResultType.setOnClickListener(SleepClickListener(this, 0))
        binding.rlSleepPositionType.setOnClickListener(SleepClickListener(this, 1))

        // With no children there is nothing to record, so the screen pops itself and skips every
        // network call below.
        if (children.isEmpty()) {
            mainActivity?.dismissKeyboardAndPop()
            return binding.root
        }
        showErrorPopupIfOffline()

        // Options and existing sleep checks are only fetched when a check applies, and each call
        // separately needs an attached activity and a network connection.
        val sleepCheckRequired = isSleepCheckRequired()
        if (sleepCheckRequired) {
            if (activity != null && isNetworkAvailable()) {
                api.sleepOptions(SleepOptionsCallback(this), activity)
            }
            if (activity != null && isNetworkAvailable()) {
                api.sleepChecks(NapHistoryCallback(this, 1), activity, AppHelper.generateUniqueId())
            }
        }

        // A single child takes the direct path, while several children go through refreshList,
        // which also sets the name and loads history; the name is then set a second time after
        // UpdateParentScreen.
        if (children.size == 1) {
            UpdateParentScreen()
            val info = getSelectedChildInfo()
            if (info != null) {
                binding.tChildNameData.text = info.fullName
            }
            loadHistory(true)
        } else {
            refreshList()
            UpdateParentScreen()
            val info = getSelectedChildInfo()
            if (info != null) {
                binding.tChildNameData.text = info.fullName
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomLayout, InsetsListener(6))
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerLayout, InsetsListener(7))
    }

    /**
     * Uses `!!`, so it throws if no child is selected when called.
     */
    override fun refreshList() {
        val info = getSelectedChildInfo()
        binding.tChildNameData.text = info!!.fullName
        loadHistory(true)
    }

    override fun showEmptyState() {
        // The popup title joins two strings with a space, and the second line is the current time
        // as "h:mm a", for example "9:07 PM"; the result comes back under code 10000.
        Intent(activity, SuccessPopup::class.java).apply {
            putExtra("data1", getString(R.string.strNap) + " " + getString(R.string.strActivity))
            putExtra("data2", DateFormatter.format("h:mm a", Date()))
        }.also {
            startActivityForResult(it, 10000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive while no main activity is attached are dropped.
        val mainActivity = mainActivity ?: return

        when (requestCode) {
            1005 -> {
                if (resultCode == RESULT_OK) {
                    isSleepCheckPending = false
                    mainActivity.dismissKeyboardAndPop()
                }
            }
            1004 -> {
                if (resultCode == RESULT_OK) mainActivity.dismissKeyboardAndPop()
            }
            // Confirming the popup sets the shared AppHelper flag and pops, while any other result
            // opens CheckInFragment; both branches clear the pending flag.
            10000 -> {
                if (resultCode == RESULT_OK) {
                    isSleepCheckPending = false
                    AppHelper.flag = true
                    mainActivity.dismissKeyboardAndPop()
                } else {
                    isSleepCheckPending = false
                    mainActivity.showFragment(CheckInFragment(), false)
                }
            }
        }
    }

    /**
     * Sizes, pads and labels each row of the form; the numeric type arguments are passed straight
     * to LayoutHelper and FontManager.
     */
    private fun setupUI() {
        LayoutHelper.setHeightScaled(binding.txtHeader, 45f, 2)
        LayoutHelper.setTopMarginScaled(binding.txtHeader, 2f, 0)
        binding.txtHeader.text = getString(R.string.strNaps)
        FontManager.setScaledTextSize(binding.txtHeader, 17f, 2)
        InitParentScreen(binding.root)

        LayoutHelper.setWidthScaled(binding.rlBack, 98f, 1)
        LayoutHelper.setWidthScaled(binding.iconBack, if (AppHelper.isTablet()) 55f else 60f, 1)
        LayoutHelper.setHeightScaled(binding.headerLayout, 65f, 0)
        LayoutHelper.setWidthScaled(binding.iconCancel, 28f, 0)
        FontManager.setSmallTextSize(binding.txtCancel, 0)
        binding.txtCancel.text = getString(R.string.strCancel)
        LayoutHelper.setWidthScaled(binding.iconSave, 28f, 0)
        FontManager.setSmallTextSize(binding.txtSave, 0)
        binding.txtSave.text = getString(R.string.strSubmit)
        val padTop = LayoutHelper.toPx(1, 28f)
        val padLeft = LayoutHelper.toPx(1, 16f)
        val txtPad = LayoutHelper.toPx(1, 2f)
        val lineH = LayoutHelper.toPx(5, 1f)
        binding.childNameLayout.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tChildName, 18f, 3)
        binding.tChildName.text = getString(R.string.strChildsName)
        FontManager.setBodyTextSize(binding.tChildNameData, 18f, 3)
        LayoutHelper.setTopMargin(binding.tChildNameData, txtPad)
        LayoutHelper.setHeight(binding.rlSeparatorChildName, lineH)
        binding.rlStarted.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tStarted, 18f, 3)
        binding.tStarted.text = getString(R.string.strNapStarted_)
        FontManager.setBodyTextSize(binding.tStartedData, 18f, 3)
        LayoutHelper.setTopMargin(binding.tStartedData, txtPad)
        LayoutHelper.setSquareSizeScaled(binding.iconStarted, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparatorStarted, lineH)
        binding.rlEnded.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tEnded, 18f, 3)
        binding.tEnded.text = getString(R.string.strNapEnded_)
        FontManager.setBodyTextSize(binding.tEndedData, 18f, 3)
        LayoutHelper.setTopMargin(binding.tEndedData, txtPad)
        LayoutHelper.setSquareSizeScaled(binding.iconEnded, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparatorEnded, lineH)
        // The position and result rows are still styled below even when hidden here, so they look
        // right if shown later.
        if (!isSleepCheckRequired()) {
            binding.rlSleepPositionType.visibility = View.GONE
            binding.rlSleepResultType.visibility = View.GONE
            binding.rlSeparatorPosition.visibility = View.GONE
            binding.rlSeparatorResult.visibility = View.GONE
        }
        binding.rlSleepPositionType.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tSleepPositionType, 18f, 3)
        binding.tSleepPositionType.text = getString(R.string.strSleepPosition_)
        FontManager.setBodyTextSize(binding.tPositionTypeData, 18f, 3)
        LayoutHelper.setTopMargin(binding.tPositionTypeData, txtPad)
        binding.tPositionTypeData.hint = getString(R.string.strSelectOne)
        LayoutHelper.setSquareSizeScaled(binding.iconSleepPositionType, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparatorPosition, lineH)
        binding.rlSleepResultType.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tSleepResultType, 18f, 3)
        binding.tSleepResultType.text = getString(R.string.strHowitwent_)
        FontManager.setBodyTextSize(binding.tSleepResultData, 18f, 3)
        LayoutHelper.setTopMargin(binding.tSleepResultData, txtPad)
        binding.tSleepResultData.hint = getString(R.string.strSelectOne)
        LayoutHelper.setSquareSizeScaled(binding.iconSleepResultType, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparatorResult, lineH)
        binding.notesLayout.setPadding(padLeft, padTop, padLeft, padTop)
        FontManager.setScaledTextSize(binding.tNotes, 18f, 3)
        binding.tNotes.text = getString(R.string.strInternalNote_)
        FontManager.setBodyTextSize(binding.tNotesData, 18f, 3)
        binding.tNotesData.hint = getString(R.string.strEnterNotesHere)
        LayoutHelper.setTopMargin(binding.tNotesData, txtPad)
        LayoutHelper.setHeightScaled(binding.tNotesData, 118f, 1)
        LayoutHelper.setHeight(binding.rlSeparatorNotes, lineH)
        LayoutHelper.setHeightScaled(binding.rlFoodHistory, 66f, 3)
        val sidePad = LayoutHelper.toPx(1, 20f)
        binding.rlFoodHistory.setPadding(sidePad, 0, sidePad, 0)
        val bodyTextSize = 18f
        val typeFaceType = 3
        val txtTitleHistory = binding.txtFoodHistory
        FontManager.setScaledTextSize(txtTitleHistory, bodyTextSize, typeFaceType)
        // The history title fills the strTodaysHistory format string with the nap label.
        txtTitleHistory.text = String.format(getString(R.string.strTodaysHistory), getString(R.string.strNap))
        LayoutHelper.setSquareSizeScaled(binding.iconFoodHistoryArrow, 18f, 1)
        LayoutHelper.setHeight(binding.rlSeparatorFoodHistory, lineH)
        binding.rlSubmitAll.visibility = View.GONE
    }

    /**
     * Only the result row and its separator are toggled; the position row keeps whatever setupUI
     * decided.
     */
    fun updateSleepViews() {
        val sleepCheckRequired = isSleepCheckRequired()
        val show = napDate != null && sleepCheckRequired
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.rlSleepResultType.visibility = visibility
        binding.rlSeparatorResult.visibility = visibility
    }

    /**
     * A child counts as checked in only when checkIn is a non-empty string and checkOut is
     * non-null but empty; a child who has checked out, or who has a null checkOut, never needs a
     * sleep check.
     */
    fun isSleepCheckRequired(): Boolean {
        val info = getSelectedChildInfo()
        val isCheckedIn = info != null &&
                info.checkIn != null &&
                info.checkOut != null &&
                !info.checkIn.isEmpty() &&
                info.checkOut.isEmpty()
        val userRights = mAppGlobal.getLocation()
        val settings = mAppGlobal.getRoom()
        // The location must grant sleep_check and the room interval must be above zero; a null
        // location or room makes the `!!` throw.
        return userRights!!.permissions.sleep_check && settings!!.sleepCheckInterval > 0 && isCheckedIn
    }

    /**
     * Does nothing when offline or when no child is selected, so no callback fires and the shown
     * history stays as it was.
     */
    fun loadHistory(showLoading: Boolean) {
        val info = getSelectedChildInfo()
        if (isNetworkAvailable() && info != null) {
            val date = DateFormatter.format("yyyy-MM-dd", bedDate)
            val childId = StringUtils.appendChildId(info, StringBuilder(""))
            // The "4" string is sent unchanged as the module argument, and results arrive in
            // NapHistoryCallback kind 0.
            api.loadModuleProgress(activity, childId, "4", date, NapHistoryCallback(this, 0), showLoading)
        }
    }

    /**
     * Sends a sleep check only when a position is chosen, an activity is attached and the note
     * holds a non-whitespace character. If the activity or note is missing, or the note is blank,
     * it returns without clearing isSleepCheckPending.
     */
    fun submitSleepCheck() {
        val position = sleepPosition
        var i = 0
        if (position != null) {
            val localCallback = NapHistoryCallback(this, 2)
            if (activity != null) {
                val commentText = sleepComment
                if (commentText != null) {
                    val length = commentText.length
                    // The sleep check is only sent once the note holds some non-whitespace text
                    while (i < length) {
                        // Steps by code point, so a surrogate pair counts as one character; for "
                        // \t" the loop ends without a send, while for " ok" it stops at 'o' and
                        // sends.
                        val codePoint = commentText.codePointAt(i)
                        if (!Character.isWhitespace(codePoint)) {
                            if (sleepPosition != null) {
                                // The timestamp uses ASCII digits and an hour field without
                                // padding, for example "2024-03-05 9:07:30".
                                val dateString = SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US).format(Date())

                                val userMeta = mAppGlobal.getUserMeta()
                                // Without user meta the request carries "-1" as the user id.
                                val userId = userMeta?.uid ?: "-1"

                                val body = SleepCheckBody(sleepPosition!!.optionId, commentText, userId, dateString)
                                // The reply is handled by NapHistoryCallback kind 2, created
                                // before the checks above.
                                api.sendSleepCheck(localCallback, activity, AppHelper.generateUniqueId(), body)
                            }
                            return
                        }
                        i += Character.charCount(codePoint)
                    }
                    return
                }
            }
        } else {
            try {
                // Any exception from hiding the progress indicator is ignored, so the pending flag
                // below is still cleared.
                mainActivity?.hideProgress()
            } catch (e: Exception) {
            }
            isSleepCheckPending = false
        }
    }
}
