/*
 * Builds a child report form from server field definitions, shows it in a list, and submits the
 * answers. Subclasses supply the report type, endpoints, styling and the actual post and put
 * calls. onCreate reads the arguments that putArguments writes, and onCreateView sets up the
 * screen and starts loading. populateFormItems turns field maps into form items, and
 * openItemPicker opens a picker for a tapped item, whose result comes back through
 * onActivityResult using selectedItemIndex. actionSave gathers the adapter's items into request
 * parameters for submitReport, which sends them or queues them offline, with isSubmitting blocking
 * repeat submits until an alert result clears it.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import app.binding.FragmentReportsSingleIaiBinding
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemLabel
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemOptions
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import com.brivolin.androidClassroom.popup.CheckboxPopup
import com.brivolin.androidClassroom.popup.RadioboxPopup
import app.util.DateFormatter
import pickers.CalendarDialog
import pickers.DatePickerDialog2
import app.list.FormFieldType
import app.list.ReportFormAdapter
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.FontManager
import go.MapUtils
import app.api.OfflineQueue
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import app.util.LayoutHelper

/**
 * Base screen for a single report. Subclasses must implement postReport and putReport, and may
 * override the open getters to change the report type, offline endpoints, title, colour, icon,
 * edit permission and the callback used to load an existing report.
 */
abstract class ChildReportFragment : BaseChildProfileFragment() {

    // ─── State ───────────────────────────────────────────────────────────────

    var reportId: String? = null
    /**
     * Comes from the ARG_CURRENT_DATE argument in onCreate, or defaults to the current time in
     * onCreateView when no date was passed.
     */
    var reportDate: Date? = null
    /**
     * Created with an empty list in onCreateView and null before that; actionSave,
     * onOptionSelected and the checkbox result read their items from it.
     */
    var formAdapter: ReportFormAdapter? = null
    /**
     * Set on the first submitReport call, and cleared only by the REQUEST_SUBMIT_RESULT and
     * REQUEST_CONFIRM_ERROR results; while it is set, further submits return at once.
     */
    var isSubmitting: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!,
     * so it depends on onCreateView having run first.
     */
    var binding: FragmentReportsSingleIaiBinding? = null

    /**
     * Read only by refreshSaveButton here, to grey out and fade the save button.
     */
    var isReadOnly: Boolean = false

    // ─── Abstract/overridable properties ─────────────────────────────────────

    open fun getReportType(): String = "unknown"
    /**
     * This and getPutPath are used only for offline queued requests; online submits go through
     * postReport and putReport instead.
     */
    open fun getPostPath(): String = "apiReportPost"
    open fun getPutPath(): String = "apiReportIdPut"
    /**
     * Used as the subtitle of a request queued for later sending.
     */
    var moduleName: String = "Report"
    open fun getTitleResId(): Int = R.string.strIncidentReport
    open fun getColorResId(): Int = R.color.colorGreen
    open fun getIconResId(): Int = R.mipmap.ic_common_incident
    /**
     * Combined with the editable argument of populateFormItems; either one being true makes fields
     * editable.
     */
    open fun allowsEdit(): Boolean = false
    /**
     * When this returns null, sendExistingReport only hides the overlay and loads nothing.
     */
    open fun getExtraParams(): ResultCallback? = null

    // ─── Form items ──────────────────────────────────────────────────────────

    val formItems: java.util.ArrayList<ReportFormItem> = java.util.ArrayList<ReportFormItem>()

    /**
     * Rebuilds [formItems] from the server's form field definitions.
     * With [skipEmpty], fields other than headers and paragraphs that carry no user data are left out.
     */
    fun populateFormItems(fields: ArrayList<*>, editable: Boolean = false, isNewReport: Boolean = true, skipEmpty: Boolean = false) {
        // Cleared first, so each call replaces the previous form instead of appending to it.
        formItems.clear()
        for (formFieldRaw in fields) {
            // Every entry must be a map; any other element makes this cast throw.
            val formField = formFieldRaw as Map<*,*>
            val required: Boolean = MapUtils.getBoolean("required", formField, false)
            val type: String? = MapUtils.getString("type", formField)
            // Required fields get an asterisk, so a required field labelled "Allergies" shows as
            // "Allergies*".
            val baseLabel = MapUtils.getStringOr(formField, "label", "") + if (required) "*" else ""
            val name = MapUtils.getStringOr(formField, "name", "")
            val placeholder = MapUtils.getStringOr(formField, "placeholder", "")
            val subtype = MapUtils.getStringOr(formField, "subtype","")
            // Font size for headers and paragraphs: "h2" gives 32, while an empty or unknown
            // subtype falls back to 18.
            val headerSize: Float = when(subtype){
                "h1"-> 34F
                "h2"-> 32F
                "h3"-> 26F
                "h4"-> 22F
                else -> 18F
            }
            // userData holds saved answers. Text, number and date fields use only its first
            // element, while option groups match every option value against the whole list.
            val valuesMap = MapUtils.getList(formField, "userData", java.util.ArrayList<Any?>())
            val initialValue: String? = if (valuesMap.size > 0) valuesMap[0] as String? else null

            if(type!="header" && type!="paragraph" && skipEmpty){
                // With skipEmpty, a field is dropped when it has no saved answer or its first
                // answer is blank; a null first answer in a non-empty list is kept.
                if( valuesMap.isEmpty() || (initialValue!=null && initialValue.isBlank() ))
                    continue
            }

            // Any type value not handled by the when below, including a missing type, adds no
            // item.
            val canEdit: Boolean= allowsEdit() || editable

            when (type) {
                "header" -> formItems.add(
                    ReportFormItemLabel(customField = true, label = baseLabel, required = required, serverKey = name!!, showDivider = false, size = headerSize)
                )

                "text" -> {
                    // Editable fields get no helper text; read-only fields show the placeholder,
                    // or a default prompt when the placeholder is blank.
                    val helper= if(canEdit) "" else if(placeholder!=null && !placeholder.isBlank()) placeholder else "Enter text here"
                    formItems.add(
                        ReportFormItemText(FormFieldType.TEXT_SINGLE, true, baseLabel, 0, required, name!!, canEdit, isNewReport, helper, false, false, 0, 0, initialValue)
                    )
                }

                "textarea" -> {
                    val helper= if(canEdit) "" else if(placeholder!=null && !placeholder.isBlank()) placeholder else "Enter text here"
                    formItems.add(
                        ReportFormItemText(FormFieldType.TEXT_MULTI, true, baseLabel, 0, required, name!!, canEdit, isNewReport, helper, true, false, 0, 0, initialValue)
                    )
                }

                "number" -> {
                    // Missing bounds default to the full Int range, so the number is effectively
                    // unbounded.
                    val maxVal = MapUtils.getIntOr(formField, "max", Int.MAX_VALUE)
                    val minVal = MapUtils.getIntOr(formField, "min", Int.MIN_VALUE)
                    val helper= if(canEdit) "" else if(placeholder!=null && !placeholder.isBlank()) placeholder else "Enter a number here"
                    formItems.add(
                        ReportFormItemText(FormFieldType.TEXT_SINGLE, true, baseLabel, 0, required, name!!, canEdit, isNewReport, helper, false, true, maxVal!!, minVal!!, initialValue)
                    )
                }

                "select", "radio-group" -> {
                    // -1 means no option is selected. When several saved answers match, the last
                    // matching index wins.
                    var checkedIndex: Int = -1
                    val opts: java.util.ArrayList<String> = java.util.ArrayList<String>()
                    val vals: java.util.ArrayList<String> = java.util.ArrayList<String>()
                    MapUtils.getList(formField, "values", java.util.ArrayList<Any?>())?.forEachIndexed { i: Int, option: Any? ->
                        val optMap = option as Map<*,*>
                        // Options without a label are skipped, but the loop index still advances
                        // for them.
                        val lbl: String = MapUtils.getString("label", optMap) ?: return@forEachIndexed
                        val `val` = MapUtils.getStringOr(optMap, "value", "")
                        opts.add(lbl)
                        vals.add(`val`)
                        // An empty option value never counts as selected, even if userData holds
                        // an empty string.
                        if(`val`!!.isNotEmpty() && valuesMap.contains(`val`) )
                            checkedIndex = i
                    }
                    val canEdit= allowsEdit() || editable
                    var helper = placeholder
                    // A blank placeholder falls back to the "select one" string resource.
                    if (helper == null || helper.isBlank()) helper = getString(R.string.strSelectOne)
                    formItems.add(
                        ReportFormItemOption(customField = true, label = baseLabel, required = required, serverKey = name!!, readOnly = canEdit, showDivider = isNewReport, hint = helper!!, optionIndex = checkedIndex, optionNames = vals, dialogTitle = baseLabel, dialogOptions = opts)
                    )
                }
                "checkbox-group" -> {
                    // Unlike the single-choice case, every option whose value appears in userData
                    // is collected.
                    val selected: java.util.ArrayList<Int> = java.util.ArrayList<Int>()
                    val opts: java.util.ArrayList<String> = java.util.ArrayList<String>()
                    val vals: java.util.ArrayList<String> = java.util.ArrayList<String>()
                    MapUtils.getList(formField, "values", java.util.ArrayList<Any?>())?.forEachIndexed { i: Int, option: Any? ->
                        val optMap = option as Map<*,*>
                        val lbl: String = MapUtils.getString("label", optMap) ?: return@forEachIndexed
                        val `val` = MapUtils.getStringOr(optMap, "value", "")
                        opts.add(lbl)
                        vals.add(`val`)
                        if(`val`!!.isNotEmpty() && valuesMap.contains(`val`) )
                            selected.add(i)
                    }
                    val helper= getString(R.string.strSelectAny)
                    val tempItem = ReportFormItemOptions(baseLabel, required, name!!, canEdit, isNewReport, helper, selected, vals, baseLabel, opts)
                    formItems.add(
                        tempItem
                    )
                }
                "date" -> {
                    // The saved answer is parsed with the "yyyy-M-d" pattern, so single-digit
                    // months and days are accepted.
                    val initialDate= DateFormatter.parse(initialValue, "yyyy-M-d")
                    val helper= if(placeholder==null || placeholder.isBlank()) "No date selected" else placeholder
                    formItems.add(
                        ReportFormItemDate(customField = true, label = baseLabel, required = required, serverKey = name!!, readOnly = canEdit, showDivider = isNewReport, date = initialDate, placeholder = helper)
                    )
                }
                "paragraph" ->{
                    // Paragraphs share the header size table, so a paragraph without a subtype is
                    // drawn at size 18.
                    formItems.add(
                        ReportFormItemLabel(customField = true, label = baseLabel, required = required, serverKey = name!!, showDivider = isNewReport, size = headerSize)
                    )
                }
            }
        }
    }

    /**
     * Request codes passed to startActivityForResult and to the result alerts, then matched in
     * onActivityResult.
     */
    val REQUEST_PICK_DATE        = 1000
    val REQUEST_RADIO_OPTION     = 1001
    val REQUEST_CHECKBOX_OPTIONS = 1002
    val REQUEST_SUBMIT_RESULT    = 1003
    val REQUEST_RETURN_HOME      = 1004
    val REQUEST_CONFIRM_ERROR    = 1005

    /**
     * Adapter position of the item whose option popup is open. openItemPicker sets it, and the
     * result handlers reset it to -1 once used.
     */
    var selectedItemIndex = -1

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys that putArguments writes; an absent optional key leaves the field at its
        // current value.
        arguments?.let { args ->
            childId = args.getString("ARG_CHILD_ID")
            if (args.containsKey("ARG_CHILD_DATA"))
                profileData = args.getParcelable("ARG_CHILD_DATA")
            if (args.containsKey("ARG_REPORT_ID"))
                reportId = args.getString("ARG_REPORT_ID")
            if (args.containsKey("ARG_CURRENT_DATE"))
                // The date travels as epoch milliseconds.
                reportDate = Date(args.getLong("ARG_CURRENT_DATE"))
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onLoadComplete() { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = FragmentReportsSingleIaiBinding.inflate(inflater, container, false)

        if (reportDate == null) {
            reportDate = Date()
        }
        val views = binding!!
        // Setup Header
        val headerView = views.txtHeader
        // Header colour, title and icon come from the subclass overrides, so each report type
        // looks different.
        headerView.setBackgroundColor(  getResources().getColor(getColorResId(), null))
        LayoutHelper.setHeightScaled(headerView, 45f, 2)
        LayoutHelper.setTopMarginScaled(headerView, 2f, 0)
        headerView.setText(getString(getTitleResId()))
        FontManager.setScaledTextSize(headerView, 17f, 2)

        InitParentScreen(views.root)

        LayoutHelper.setWidthScaled(views.rlBack, 98f, 1)
        LayoutHelper.setWidthScaled(views.imgBack, if (AppHelper.isTablet()) 55f else 60f, 1)
        LayoutHelper.setHeightScaled(views.buttonContainer, 65f, 0)
        LayoutHelper.setWidthScaled(views.imgCancel, 28f, 0)
        FontManager.setSmallTextSize(views.txtCancel, 0)
        views.txtCancel.setText(getString(R.string.strCancel))

        LayoutHelper.setWidthScaled(views.imgSave, 28f, 0)
        FontManager.setSmallTextSize(views.txtSave, 0)
        // The save label depends on whether an existing report is being edited.
        if (reportId == null) {
            views.txtSave.setText(getString(R.string.strSave))
        } else {
            views.txtSave.setText(getString(R.string.strUpdateSave))
        }

        // Back, save and cancel each get their own listener, told apart by the code passed in.
        views.rlBack.setOnClickListener(FormActionClickListener(this, 0))
        views.rlSave.setOnClickListener(FormActionClickListener(this, 1))
        views.rlCancel.setOnClickListener(FormActionClickListener(this, 2))

        // The adapter starts with no items; the form arrives later through the load callbacks.
        formAdapter = ReportFormAdapter(requireContext(), java.util.ArrayList<ReportFormItem>(), this)
        views.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        views.recyclerView.adapter = formAdapter

        showErrorPopupIfOffline()
        // With profile data the report or form is loaded. Without it, the calendar is fetched only
        // when online and attached, and otherwise nothing loads.
        if (profileData != null) {
            loadOrFetchReport()
        }else{
            if(isNetworkAvailable() && getActivity()!=null){
                api.fetchCalendar(requireActivity(), childId, (ChildProfileCallback4(this)))
            }
        }

        UpdateParentScreen()
        views.recyclerView.adapter?.notifyDataSetChanged()
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val views = binding!!
        ViewCompat.setOnApplyWindowInsetsListener(views.llBottom, InsetsListener(15))
        ViewCompat.setOnApplyWindowInsetsListener(views.buttonContainer, InsetsListener(16))
    }

    // ─── Data loading ────────────────────────────────────────────────────────

    open fun loadOrFetchReport() {
        // An existing report id loads that report; otherwise the blank form for getReportType is
        // fetched under a progress overlay.
        if (reportId != null) {
            // Existing report: load it
            sendExistingReport()
        }
        else {
            // No report ID: fetch the form for this report type
            mainActivity?.showProgressOverlay()
            // The fully qualified name selects the fragment package's ResultCallback, not the
            // imported app.classroom.jobs.ResultCallback.
            api.fetchReportByType(com.brivolin.androidClassroom.fragment.ResultCallback(this, 17), getReportType())
        }
    }

    // ─── Submit ──────────────────────────────────────────────────────────────

    /**
     * Posts a new report; each report screen sends it to its own endpoint.
     */
    abstract fun postReport(requestId: String, params: HashMap<String, Any?>, callback: ReportCallback)

    /**
     * Updates an existing report; each report screen sends it to its own endpoint.
     */
    abstract fun putReport(requestId: String, id: String, params: HashMap<String, Any?>, callback: ReportCallback)

    /**
     * Queues the report for later sending and shows [errorMessage].
     */
    fun queueSubmission(existingId: String?, params: HashMap<String, Any?>, s: String, errorMessage:String) {
        // A non-null existingId builds an update request against getPutPath carrying the id;
        // otherwise it builds a create request against getPostPath.
        val request = ApiRequest2()
        if (existingId != null) {
            request.endpoint = getPutPath()
            request.params = params
            request.extraId = existingId
        } else {
            request.endpoint = getPostPath()
            request.params = params
        }
        request.title = s
        request.subtitle = moduleName
        request.iconRes = getIconResId()
        // The request goes to the shared OfflineQueue singleton.
        OfflineQueue.getInstance().add(request)
        // The alert is shown only while attached; dismissing it gives REQUEST_SUBMIT_RESULT, which
        // clears isSubmitting and leaves the screen.
        if (getActivity() != null && isAdded()) {
            AppHelper.showAlertForResult(this, errorMessage, REQUEST_SUBMIT_RESULT)
        }
    }

    open fun submitReport(z:Boolean, map:HashMap<String,Any?>, s: String) {
        // Guard against double submission; the flag is set before the incomplete and offline
        // checks, so those paths also hold it until their alert returns.
        if (isSubmitting) return
        isSubmitting = true
        // An incomplete form shows the confirm-failed alert, whose REQUEST_CONFIRM_ERROR result
        // turns on error display in the adapter.
        if (!z) {
            AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), REQUEST_CONFIRM_ERROR)
            return
        }
        // Offline or detached, the report is queued instead, as an update when reportId is set.
        if (!isNetworkAvailable() || getActivity() == null) {
            queueSubmission(reportId, map, s, getString(R.string.strNointernetConnection))
            return
        }
        // A fresh id is generated for each attempt and passed as the request id.
        val uniqueId = AppHelper.generateUniqueId()

        // A known reportId sends an update through putReport, and otherwise a new report goes
        // through postReport, with the callback given 0 or 1 accordingly.
        reportId?.let { putReport(uniqueId!!, it,map,ReportCallback(this,map,s,0)) } ?: postReport(uniqueId!!,map,ReportCallback(this,map,s,1))
    }

    // ─── Activity result ─────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Single-select radio dialog
            REQUEST_RADIO_OPTION -> {
                val title = data?.getStringExtra("title")
                // The index defaults to 0 when the extra is missing and is null only when no data
                // came back.
                val idx   = data?.getIntExtra("index", 0)
                if (resultCode == Activity.RESULT_OK && title != null && idx!=null) {
                    onOptionSelected(idx, title)
                }
            }
            // Multi-select checkbox dialog
            REQUEST_CHECKBOX_OPTIONS -> {
                // Position i in the returned array maps to option i, so [false, true, true]
                // becomes the selection [1, 2].
                val checked = data?.getBooleanArrayExtra("selection")
                if (resultCode == Activity.RESULT_OK && checked != null) {

                    val selectedList = java.util.ArrayList<Int>()
                    checked.forEachIndexed { i, b -> if (b) selectedList.add(i) }
                    val adapter = formAdapter
                    // The bounds check drops a result whose stored position no longer matches an
                    // item in the adapter.
                    if (adapter != null && selectedItemIndex >= 0 && selectedItemIndex < adapter.items.size) {
                        val item = adapter.items[selectedItemIndex]
                        if (item is ReportFormItemOptions) {
                            item.setOptionIndexes(selectedList)
                            adapter.notifyItemChanged(selectedItemIndex)
                        }
                    }
                    // The index is reset only after an accepted result with a selection.
                    selectedItemIndex = -1
                }
            }
            // Runs for any result code, so closing the alert always leaves the screen.
            REQUEST_SUBMIT_RESULT -> {
                isSubmitting = false
                dismissKeyboardAndPop()
            }

            REQUEST_RETURN_HOME -> {
                if (resultCode == Activity.RESULT_OK)
                    dismissKeyboardAndPop()
            }

            // Turns on per-field error display and allows another submit attempt.
            REQUEST_CONFIRM_ERROR -> {
                val adapter = formAdapter
                if(adapter!=null) {
                    adapter.showErrors = true
                    adapter.notifyDataSetChanged()
                }
                isSubmitting = false
            }
        }
    }

    /**
     * Writes the keys onCreate reads. Null optional values are left out, so onCreate's containsKey
     * checks keep their defaults, and the date is stored as epoch milliseconds.
     */
    fun putArguments(childId: String, info: ChildShortInfo?, medicationData: HashMap<String, Any?>?, date: Date?, s: String?) {
        arguments = Bundle().apply{
            putString("ARG_CHILD_ID", childId)
            if(info!=null)
                putParcelable("ARG_CHILD_DATA", info)
            if (medicationData != null)
                putSerializable("ARG_MED_DATA", medicationData)
            if (date != null)
                putLong("ARG_CURRENT_DATE", date.time)
            if (s != null)
                putString("ARG_REPORT_ID", s)

        }
    }

    // ─── Internal ────────────────────────────────────────────────────────────

    fun sendExistingReport() {
        // Offline, detached, no report id, or no extra-params callback all end here with the
        // overlay hidden and no request made.
        if (!isNetworkAvailable() || getActivity()==null  || reportId == null || getExtraParams() == null) {
            mainActivity?.hideOverlay()
            return
        }
        mainActivity?.showProgressOverlay()
        // The subclass's callback from getExtraParams receives the loaded report.
        api.setFavourite(requireActivity(), getExtraParams()!!, getReportType(), reportId!!,false)
    }

    /**
     * Only the index is applied; it lands on the item at selectedItemIndex when that item is a
     * single-choice option.
     */
    open fun onOptionSelected(index: Int, value: String) {
        val adapter = formAdapter
        if (adapter != null && selectedItemIndex >= 0 && selectedItemIndex < adapter.items.size) {
            val item = adapter.items[selectedItemIndex]
            if (item is ReportFormItemOption) {
                item.optionIndex = index
                adapter.notifyItemChanged(selectedItemIndex)
            }
        }
        selectedItemIndex = -1
    }

    /**
     * Redraws the save button, dimmed while [isReadOnly] is set.
     */
    fun refreshSaveButton() {
        // Skipped when the fragment has no context.
        if (getContext() != null) {
            binding?.imgSave?.setImageDrawable(null)
            AppHelper.setGrayscale(binding?.imgSave, isReadOnly)
            binding?.imgSave?.setImageResource(R.mipmap.ic_save)
            // Read-only mode fades the save button to 60 percent opacity.
            binding?.rlSave?.alpha = if (isReadOnly) 0.6f else 1.0f
        }
    }

    open fun actionSave() {
        val adapter = formAdapter
        // The report name comes from the first name item of type NAME; with no such item or no
        // adapter it is empty.
        val name = if (adapter != null)
            (adapter.items.firstOrNull { it is ReportFormItemName && it.type == FormFieldType.NAME } as? ReportFormItemName)?.name ?: ""
        else ""
        val params      = HashMap<String, Any?>()
        var isComplete: Boolean
        // A blank name skips collection entirely, so submitReport gets an empty map and shows the
        // confirm-failed alert.
        if (name.isBlank()) {
            isComplete = false
        } else {
            params["child_id"] = childId
            params["name"] = name
            params["locationId"] = mAppGlobal.getLocationId()
            val customFields    = java.util.ArrayList<HashMap<String,Any?>>()
            val items = formAdapter?.items
            // With no adapter items, the form counts as complete and carries only child, name and
            // location.
            if (items != null) {
                isComplete = true
                // Signatures are counted so the report is only marked complete when all are signed
                var signatureCount = 0
                var signedCount = 0
                for (item in items) {
                    // Excluded or hidden items are neither collected nor checked for being
                    // required.
                    if (!item.includedInExport || item.hidden)
                        continue
                    // Whether the item holds an answer. Item types not listed, such as labels and
                    // checkbox groups, always count as filled.
                    val filled: Boolean = when (item) {
                        is ReportFormItemDate -> item.date != null
                        is ReportFormItemTime -> {
                            val ts = item.getTimeStr()
                            if (ts != null) (!ts.isBlank() || AppHelper.isValidTime12h(ts)) else false
                        }
                        is ReportFormItemText -> {
                            val ts = item.getText()
                            ts != null && !ts.isBlank()
                        }
                        is ReportFormItemOption -> {
                            // getOrNull yields null for the -1 "nothing selected" index, so an
                            // unselected option counts as empty.
                            val selection = item.optionNames.getOrNull(item.optionIndex) as CharSequence?
                            selection != null && !selection.isBlank()
                        }
                        is ReportFormItemSignature ->
                            item.isChanged() && item.getSignature() != null && item.getSignatureDate() != null
                        else -> true
                    }
                    // Only signatures that are changed and have both an image and a date count as
                    // signed.
                    if (item is ReportFormItemSignature) {
                        signatureCount++
                        if (filled) signedCount++
                    }
                    if (filled) {
                        // Custom fields are gathered as name and value-list entries, and built-in
                        // fields go straight into params under their serverKey.
                        if (item.customField) {
                            val customItem =  HashMap<String,Any?>()
                            customItem["name"] = item.serverKey
                            if (item is ReportFormItemDate)
                                // Dates are sent as "yyyy-MM-dd" inside a one-element list.
                                customItem["value"] = listOf(DateFormatter.format("yyyy-MM-dd", item.date))
                            else if (item is ReportFormItemTime) {
                                // Times are converted to 24-hour with seconds, and if conversion
                                // throws the raw display string is sent instead.
                                try {
                                    customItem["value"] = listOf(AppHelper.toTime24Seconds(item.getTimeStr()!!))
                                } catch (e: Exception) {
                                    customItem["value"] = item.getTimeStr() ?: ""
                                }
                            }
                            else if (item is ReportFormItemText)
                                customItem["value"] = listOf(item.getText()!!)
                            else if (item is ReportFormItemOption) {
                                // A single-choice value is added only when its index is within the
                                // option list.
                                if (item.optionNames.size > item.optionIndex)
                                    customItem["value"] = listOf(item.optionNames[item.optionIndex])
                            }
                            else if (item is ReportFormItemOptions) {
                                // Out-of-range checkbox indexes are dropped, so the value list
                                // holds only valid option values.
                                val contentList= java.util.ArrayList<Any?>()
                                for (selection in item.getOptionIndexes()) {
                                    if (item.getOptionNames().size > selection)
                                        contentList.add(item.getOptionNames()[selection])
                                }
                                customItem["value"] = contentList
                            }
                            // Any other filled custom item, such as a label, adds an entry holding
                            // only its name.
                            if (customItem.isNotEmpty())
                                customFields.add(customItem)
                            continue
                        }
                        if (item is ReportFormItemDate)
                            params[item.serverKey] = DateFormatter.format("yyyy-MM-dd", item.date)
                        else if (item is ReportFormItemTime) {
                            try {
                                params[item.serverKey!!] = AppHelper.toTime24Seconds(item.getTimeStr()!!)
                            } catch (e: Exception) {
                                params[item.serverKey] = item.getTimeStr() ?: ""
                            }
                        }
                        else if (item is ReportFormItemText)
                            params[item.serverKey!!] = item.getText()!!
                        else if (item is ReportFormItemOption)
                            params[item.serverKey] = item.optionNames[item.optionIndex]
                        else if (item is ReportFormItemSignature) {
                            params[item.serverKey!!] = item.getSignature()!!
                            params[item.getServerDateKey()!!] = DateFormatter.format("yyyy-MM-dd HH:mm:ss", item.getSignatureDate()!!)
                        }
                        continue
                    }
                    // The first unfilled required item marks the report incomplete and ends the
                    // loop, leaving later items uncollected.
                    if (item.required) {
                        isComplete = false
                        break
                    }
                }

                // Custom fields are sent as one JSON array string, and the key is omitted when
                // there are none.
                if (!customFields.isEmpty()) {
                    val customJsonArray = JSONArray()
                    customFields.forEach { customJsonArray.put(JSONObject(it as Map<*, *>)) }
                    params["customFields"] = customJsonArray.toString(0)
                }
                // Status is "1" when every counted signature is signed, including when there are
                // none; two signatures with one signed give "0".
                if (signatureCount == signedCount)
                    params["status"] = "1"
                else
                    params["status"] = "0"
            } else {
                isComplete = true
            }
        }
        // Incomplete forms still reach submitReport, which shows the alert instead of sending.
        submitReport(isComplete, params, name)
    }

    /**
     * Opens the picker that fits the item: a calendar for dates, a time dialog for times, a radio
     * popup for single choice and a checkbox popup for multiple choice. Other item types do
     * nothing.
     */
    fun openItemPicker(i: Int, item: ReportFormItem) {
        val itemDate = item as? ReportFormItemDate
        val dialog: DialogFragment?
        if (itemDate != null) {
            dialog = CalendarDialog(
                ReportDateSetListener(this, i), itemDate.date, CalendarDialog.MODE_UNTIL_TODAY)
            dialog.show(requireActivity().getSupportFragmentManager(), "c")
        } else {
            val itemTime = item as? ReportFormItemTime
            if (itemTime != null) {
                val timeListener = ReportTimeSetListener(this, i)
                dialog = DatePickerDialog2(timeListener, AppHelper.parseDisplayTime(itemTime.getTimeStr() ?: ""))
                dialog.show(requireActivity().getSupportFragmentManager(), "d")
                // Returns early so the option branches below are not checked for time items.
                return
            }
            val itemOption = item as? ReportFormItemOption
            val intent: Intent
            if (itemOption != null) {
                // Stored before launching so onActivityResult knows which item to update.
                selectedItemIndex = i
                intent = Intent(getContext(), RadioboxPopup::class.java)
                // The popup lists the option values held in optionNames.
                intent.putExtra("contents", itemOption.optionNames.toTypedArray<String?>())
                var title = itemOption.dialogTitle
                if (title != null)
                    // Markup in the title is reduced to plain text, and a null title becomes
                    // empty.
                    title = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT).toString()
                else
                    title = ""
                // The radio result handler ignores the result unless a title extra comes back.
                intent.putExtra("title", title)
                startActivityForResult(intent, REQUEST_RADIO_OPTION)
            } else {
                val itemOptions = item as? ReportFormItemOptions
                if (itemOptions != null) {
                    // Checkbox results update the item at this stored position in
                    // onActivityResult.
                    selectedItemIndex = i
                    intent = Intent(getContext(), CheckboxPopup::class.java)
                    intent.putExtra("contents", itemOptions.getOptionNames().toTypedArray<String?>())
                    var title = itemOptions.getDialogTitle()
                    if (title != null)
                        title = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT).toString()
                    else
                        title = ""
                    intent.putExtra("title", title)
                    intent.putExtra("hide", true)
                    startActivityForResult(intent, REQUEST_CHECKBOX_OPTIONS)

                }
            }
        }
    }
}
