/*
 * Delivers the outcome of background jobs to the screen fragment that asked for them. onSuccess
 * and onFail switch on kind, cast target to the fragment type that kind stands for, and then fill
 * that fragment's lists and views or show an error. Three report screens (accident, illness,
 * incident) turn the first map of the result into an ordered list of ReportFormItem rows and hand
 * it to the fragment's formAdapter. In those handlers the parent signature is read before any
 * other field, because a signed report sets the fragment's isReadOnly flag, which every later row
 * copies. Each success branch checks that the fragment still has an activity and is added before
 * it fills views or lists, while the video compression results arrive through separate methods
 * that close a progress dialog and show an alert.
 */
package com.brivolin.androidClassroom.fragment

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.MilestoneBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.CustomFormData
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.api.AppHelper
import app.api.FontManager
import app.util.DateFormatter
import go.MapUtils
import app.list.ActionClickListener3
import app.list.DailySummaryItem
import app.list.FormFieldType
import app.util.ViewSizeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import app.util.LayoutHelper

/**
 * Holds the fragment to update and the kind code that says which fragment type target must be.
 * Every handler casts target according to kind, so a kind paired with a different fragment type
 * throws ClassCastException at the cast. On success, kinds 1, 3, 7, 8, 11, 14, 15, 16, 17 and 18
 * have their own branches, and any other kind is handled as an incident report load. onFail has
 * the same branches plus an empty one for kind 4.
 */
class ResultCallback(
    val target: Any,
    val kind: Int,
) : app.classroom.jobs.ResultCallback {

    private fun ignoreMessage(message: String) {
    }

    private fun ignoreError(exception: String) {
    }

    /**
     * Handles kind 14. It replaces the ReportsDetailFragment's childList with a copy of the result
     * list and pushes that list to the fragment's adapter. The unchecked cast accepts any List, so
     * a result that is not a List throws ClassCastException before the fragment is cast or
     * touched.
     */
    private fun onItemsLoaded(result: Any?) {
        val list = result as List<Map<String?, Any?>?>
        val fragment = target as ReportsDetailFragment
        // The binding check is needed because the lines below use binding!!. A fragment whose view
        // is gone returns here with its childList unchanged.
        if (fragment.activity == null || !fragment.isAdded || fragment.binding == null) return
        // A new ArrayList copy is stored, so later changes the fragment makes to childList do not
        // reach the job's result list. The adapter then receives this same copy.
        fragment.childList = ArrayList(list)
        // rlSecond is shown only when the result is empty and hidden otherwise. A reload that
        // returns rows therefore hides it again after an earlier empty load.
        if (fragment.childList.isEmpty()) {
            fragment.binding!!.rlSecond.visibility = View.VISIBLE
        } else {
            fragment.binding!!.rlSecond.visibility = View.GONE
        }
        // The adapter gets the same list object that childList holds, and notifyDataSetChanged
        // redraws every row because no per-item change information is kept.
        val adp = fragment.adapter
        adp.items = fragment.childList
        adp.notifyDataSetChanged()
    }

    /**
     * Handles kind 16 by building the accident report form from the first map in the result and
     * installing it in the AccidentReportFragment's formAdapter. Rows go in a fixed order: child
     * name, date, time, injury, location, teacher on duty, witness, ages, number of children,
     * details, actions, informed-by, informed-at, parent comments, the fragment's formItems,
     * teacher signature, supervisor signature unless the user is a teacher, and finally the parent
     * signature. A null or empty result skips every row except the name, yet the save button is
     * still refreshed and the adapter still receives the list.
     */
    private fun onAccidentReportLoaded(result: Any?) {
        val arr = result as List<Map<String?, Any?>?>?
        val fragment = target as AccidentReportFragment
        // This returns before hiding the overlay, so a detached fragment keeps whatever overlay
        // state it had. The illness and incident handlers hide the overlay before their attachment
        // check instead.
        if (fragment.activity == null || !fragment.isAdded) return
        fragment.mainActivity?.hideOverlay()

        // Collects the rows in display order. The whole list goes to replaceItems at the end, so
        // rows appear in exactly the sequence they are added here.
        val items: ArrayList<ReportFormItem> = ArrayList()
        // The child name row depends only on profileData, so it appears even when the server
        // returned no report. Without profileData the form starts at the date row.
        if (fragment.profileData != null) items.add(
            ReportFormItemName(
                label = fragment.getString(R.string.strChildsName),
                name = fragment.profileData!!.fullName,
            ),
        )
        // Only the first map is used. An empty list makes firstOrNull return null and behaves the
        // same as a null result: only the name row is produced.
        if (arr != null) {
            val accidentReport = arr.firstOrNull()
            if (accidentReport != null) {
                // One formatter serves all three signature dates. It expects a US-English month
                // abbreviation, a two-digit day, a four-digit year, and a 12-hour time with an AM
                // or PM marker.
                val formatter: DateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                val parentsSignature =
                    MapUtils.getNullableString("parentssig", accidentReport)
                var parentsSignatureItem: ReportFormItemSignature
                // a stored signature may come back as the literal text "null"
                if (parentsSignature == null ||
                    parentsSignature == "null" ||
                    parentsSignature.isBlank()
                ) {
                    // An unsigned parent signature row is built with readOnly set to false as a
                    // literal, whatever isReadOnly holds, so this row stays signable even if the
                    // other rows are locked.
                    parentsSignatureItem = ReportFormItemSignature(
                        label = fragment.getString(R.string.strParentSignature),
                        required = false,
                        serverKey = "parentssig",
                        readOnly = false,
                        serverDateKey = "parentsiddate",
                        changed = false,
                        signature = null,
                        signatureDate = null,
                    )
                } else {
                    // a report already signed by the parent can no longer be edited
                    fragment.isReadOnly = true
                    // A missing signature date comes back as the empty default, which the parse
                    // below cannot read.
                    val parentsSignDate = MapUtils.getString(accidentReport, "parentsiddate", "")
                    var parentsSignDateParsed: Date
                    // Any parse failure falls back to the current time. A signed report with a
                    // missing or malformed date therefore shows the moment of loading as its
                    // signing time instead of failing the whole form.
                    try {
                        parentsSignDateParsed = formatter.parse(parentsSignDate)
                    } catch (e: Exception) {
                        parentsSignDateParsed = Date()
                    }
                    // The stored signature text and its parsed date prefill this row, which is
                    // kept aside and added only at the very end of the list.
                    parentsSignatureItem = ReportFormItemSignature(
                        fragment.getString(R.string.strParentSignature),
                        false,
                        "parentssig",
                        true,
                        "parentsiddate",
                        parentsSignature,
                        parentsSignDateParsed,
                        true,
                    )
                }
                // custom_fields is expected to hold a JSON array string. When the key is absent,
                // populateFormItems is not called from this handler.
                val customFieldsStr =
                    MapUtils.getNullableString("custom_fields", accidentReport)
                if (customFieldsStr != null) {
                    // A JSON value that is not an array makes this cast throw ClassCastException.
                    // A null from the parser is cast to null and skipped by the check below.
                    val customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
                    if (customFieldsObj != null) {
                        // This runs after the parent signature check, so the second argument is
                        // false for a signed report. Custom fields therefore follow the same lock
                        // as the built-in rows.
                        fragment.populateFormItems(customFieldsObj, !fragment.isReadOnly)
                    }
                }
                // date_x is read with a 24-hour pattern, so an afternoon report stores hours such
                // as 14. When getDate returns null, fragment.reportDate keeps its previous value,
                // but the date row below is still given null.
                val reportDate = MapUtils.getDate(accidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                if (reportDate != null) fragment.reportDate = reportDate
                // Each report row copies fragment.isReadOnly, which the parent signature check
                // above has already settled. Building these rows before that check would leave a
                // signed report editable.
                items.add(
                    ReportFormItemDate(
                        customField = false,
                        label = fragment.getString(R.string.dateHeader),
                        required = true,
                        serverKey = "date",
                        readOnly = fragment.isReadOnly,
                        showDivider = false,
                        date = reportDate,
                    ),
                )
                // The stored time string goes through AppHelper.normalizeTime before it is
                // displayed. A missing value is passed in as the empty default rather than null.
                val timeOfAccident = MapUtils.getString(accidentReport, "timeofaccident", "")
                items.add(
                    ReportFormItemTime(
                        label = fragment.getString(R.string.strTimeofAccidentHeader),
                        serverKey = "timeofaccident",
                        required = false,
                        readOnly = fragment.isReadOnly,
                        timeStr = AppHelper.normalizeTime(timeOfAccident),
                    ),
                )
                // Each text row's serverKey matches the map key its text was read from, so a row
                // and the stored field share one name. A missing key gives an empty text, not a
                // missing row.
                val injury = MapUtils.getString(accidentReport, "injury", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strInjuryHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "injury",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strBrieflydescribetheinjury),
                        text = injury,
                    ),
                )
                val incidentLocation =
                    MapUtils.getString(accidentReport, "whereaccidentoccurred", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strWhereAccidentOccurredHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "whereaccidentoccurred",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strWhereIncidentOccuredHint),
                        text = incidentLocation,
                    ),
                )
                val teacherDuty = MapUtils.getString(accidentReport, "teacheronduty", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strTeacherDutyAccidentHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "teacheronduty",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strTeacherDutyIncidentHint),
                        text = teacherDuty,
                    ),
                )
                val witness = MapUtils.getString(accidentReport, "witness", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strWitnessAccident),
                        defaultLabelColor = 0,
                        required = false,
                        serverKey = "witness",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strWitnessIncidentHint),
                        text = witness,
                    ),
                )
                // Both the ages and the child count use numeric entry. Ages pass a maxNumber of 20
                // and the count passes Int.MAX_VALUE, so only the ages field carries a finite
                // bound.
                val childrenAges =
                    MapUtils.getString(accidentReport, "agesofchildren", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strAgeofChildrenHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "agesofchildren",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strHowoldchildreninvolved),
                        numberEntry = true,
                        maxNumber = 20,
                        text = childrenAges,
                    ),
                )
                val numChildren =
                    MapUtils.getString(accidentReport, "numberofchildren", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strNumberofChildrenHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "numberofchildren",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strHowmanyChildreninvolved),
                        numberEntry = true,
                        maxNumber = Int.MAX_VALUE,
                        text = numChildren,
                    ),
                )
                // details is the only multi-line field in this block, declared with both
                // TEXT_MULTI and multiLine = true. actionstaken below stays single-line here,
                // although the illness form makes it multi-line.
                val details = MapUtils.getString(accidentReport, "details", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT_MULTI,
                        customField = false,
                        label = fragment.getString(R.string.strDetailsAccidentHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "details",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strDetailsAccidentHint),
                        multiLine = true,
                        text = details,
                    ),
                )
                val actionsTaken =
                    MapUtils.getString(accidentReport, "actionstaken", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strActionTakenHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "actionstaken",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strActionTakenHint),
                        text = actionsTaken,
                    ),
                )
                MapUtils.getNullableString("parenttoldinperson", accidentReport)
                val parentInformedBy =
                    MapUtils.getNullableString("parentinformedmethod", accidentReport)
                // Values and keys are parallel lists: the index found in keys selects the value at
                // the same position, for example "in-person" at index 1 maps to "In person".
                val parentInformedByValues =
                    arrayListOf(fragment.getString(R.string.strPhone), fragment.getString(R.string.strInPerson), fragment.getString(R.string.strEmail))
                val parentInformedByKeys =
                    arrayListOf("phone", "in-person", "email")
                var parentInformedIndex = -1
                for (i in parentInformedByValues.indices) {
                    // The stored method is matched against the keys and the localized labels, so
                    // "phone" and "Phone" both select index 0, and an unknown value leaves the
                    // index at -1, meaning no option is selected.
                    if (parentInformedByKeys[i] == parentInformedBy || parentInformedByValues[i] == parentInformedBy) {
                        parentInformedIndex = i
                        break
                    }
                }
                // optionNames receives the server keys and dialogOptions receives the localized
                // labels, both in the same order. An optionIndex of 2 therefore stands for the key
                // email and the third label in the dialog.
                items.add(
                    ReportFormItemOption(
                        customField = false,
                        label = fragment.getString(R.string.strParentInformedByHeader),
                        required = true,
                        serverKey = "parentinformedmethod",
                        readOnly = fragment.isReadOnly,
                        showDivider = false,
                        hint = fragment.getString(R.string.strSelectOne),
                        optionIndex = parentInformedIndex,
                        optionNames = parentInformedByKeys,
                        dialogTitle = fragment.getString(R.string.strParentInformedby),
                        dialogOptions = parentInformedByValues,
                    ),
                )
                // When an informed-by method is stored, the informed-at time is optional and
                // prefilled. When the method is null, the time is required and starts empty. An
                // empty stored method string is not null, so it takes the first path while the
                // loop above leaves its index at -1.
                if (parentInformedBy != null) {
                    val parentInformedAt =
                        MapUtils.getString(accidentReport, "parentinformeddate", "")
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strParentInformedAtHeader),
                            serverKey = "parentinformeddate",
                            required = false,
                            readOnly = fragment.isReadOnly,
                            timeStr = AppHelper.normalizeTime(parentInformedAt),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strParentInformedAtHeader),
                            serverKey = "parentinformeddate",
                            required = true,
                            readOnly = fragment.isReadOnly,
                            timeStr = null,
                        ),
                    )
                }
                val parentComments =
                    MapUtils.getString(accidentReport, "parentscomments", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT_MULTI,
                        customField = false,
                        label = fragment.getString(R.string.strParentsComments),
                        defaultLabelColor = 0,
                        required = false,
                        serverKey = "parentscomments",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strParentsCommentsHint),
                        multiLine = true,
                        text = parentComments,
                    ),
                )
                // The fragment's formItems go between the parent comments and the signatures. They
                // are appended after the populateFormItems call made earlier in this handler when
                // custom_fields is present.
                items.addAll(fragment.formItems)
                val teacherssig =
                    MapUtils.getNullableString("teacherssig", accidentReport)
                // Null, blank and the literal text null all count as unsigned and produce an empty
                // teacher signature row that is required. Any other string is treated as an
                // existing signature.
                if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                    items.add(
                        ReportFormItemSignature(
                            label = fragment.getString(R.string.strTeacherSignatureHeader),
                            required = true,
                            serverKey = "teacherssig",
                            readOnly = fragment.isReadOnly,
                            serverDateKey = "teachersigdate",
                            changed = false,
                            signature = null,
                            signatureDate = null,
                        ),
                    )
                } else {
                    // Uses the same formatter and the same current-time fallback as the parent
                    // signature date.
                    val signedOnTeacher =
                        MapUtils.getString(accidentReport, "teachersigdate", "")
                    var signedOnTeacherParsed: Date
                    try {
                        signedOnTeacherParsed = formatter.parse(signedOnTeacher)
                    } catch (e: Exception) {
                        signedOnTeacherParsed = Date()
                    }
                    items.add(
                        ReportFormItemSignature(
                            fragment.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            fragment.isReadOnly,
                            "teachersigdate",
                            teacherssig,
                            signedOnTeacherParsed,
                            true,
                        ),
                    )
                }

                // teachers do not get the supervisor signature
                val mAppGlobal = fragment.mAppGlobal
                val userMetaModel = mAppGlobal.getUserMetaModel()
                // The supervisor row depends on the signed-in user's role, not on the report. With
                // no user meta the role is null, and Kotlin's String?.equals returns false when
                // comparing null with teacher, so the row is added. A role of Teacher in any
                // letter case skips it.
                if (!userMetaModel?.role.equals("teacher", ignoreCase = true)) {
                    val metaDetails =
                        MapUtils.getNullableString("superssig", accidentReport)
                    if (metaDetails == null ||
                        metaDetails == "null" ||
                        metaDetails.isBlank()
                    ) {
                        // An empty supervisor row is optional, unlike the empty teacher row above,
                        // which is required.
                        items.add(
                            ReportFormItemSignature(
                                label = fragment.getString(R.string.strSupervisorSignature),
                                required = false,
                                serverKey = "superssig",
                                readOnly = fragment.isReadOnly,
                                serverDateKey = "supersigdate",
                                changed = false,
                                signature = null,
                                signatureDate = null,
                            ),
                        )
                    } else {
                        val signedOnSuper =
                            MapUtils.getString(accidentReport, "supersigdate", "")
                        var signedOnSuperParsed: Date
                        try {
                            signedOnSuperParsed = formatter.parse(signedOnSuper)
                        } catch (e: Exception) {
                            signedOnSuperParsed = Date()
                        }
                        items.add(
                            ReportFormItemSignature(
                                fragment.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                fragment.isReadOnly,
                                "supersigdate",
                                metaDetails,
                                signedOnSuperParsed,
                                true,
                            ),
                        )
                    }
                }

                // The parent signature row was built first but is added last, so it sits at the
                // bottom of the form below the staff signatures.
                items.add(parentsSignatureItem)
            }
        }
        // The save button is refreshed before the adapter gets the rows. This happens on every
        // path that passes the attachment check, including a null or empty result.
        fragment.refreshSaveButton()
        // formAdapter is nullable. When it is null, the rows built above are dropped without
        // error.
        val adp = fragment.formAdapter
        adp?.replaceItems(items)
    }

    /**
     * Handles kind 17. It parses the custom form definition into the ChildReportFragment, then
     * either loads an existing report or finishes loading a new one. A null result, a null
     * formJson and a null from the parser all give the same outcome: no custom fields, with the
     * fragment still continuing.
     */
    private fun onCustomFormLoaded(result: Any?) {
        val formData = result as CustomFormData?
        val fragment = target as ChildReportFragment
        if (fragment.activity == null || !fragment.isAdded) return

        // Stays null unless formData and its formJson are both present and the JSON parses to a
        // list.
        var customFieldsObj: ArrayList<*>? = null
        if (formData != null) {
            val customFieldsStr = formData.formJson
            if (customFieldsStr != null) {
                customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
            }
        }
        if (customFieldsObj != null) {
            fragment.populateFormItems(customFieldsObj)
        }
        // With a reportId, the overlay is not hidden here and sendExistingReport runs next. Only a
        // new report calls onLoadComplete and hides the overlay in this method.
        if (fragment.reportId != null) {
            fragment.sendExistingReport()
        } else {
            fragment.onLoadComplete()
            fragment.mainActivity?.hideOverlay()
        }
    }

    /**
     * Handles kind 18 for IllnessReportFragment with the same structure as the accident handler.
     * Its rows cover illness time, symptoms, actions, informed-by, informed-at, whether and when
     * the child was picked up, and parent comments, followed by formItems and the signatures. The
     * parent signature is again read first because it sets isReadOnly for every later row.
     */
    private fun onIllnessReportLoaded(result: Any?) {
        val arr = result as List<Map<String?, Any?>?>?
        val fragment = target as IllnessReportFragment
        // The overlay is hidden even when the fragment has detached, unlike the accident handler,
        // which returns before hiding it.
        fragment.mainActivity?.hideOverlay()
        if (fragment.activity == null || !fragment.isAdded) return

        val items: ArrayList<ReportFormItem> = ArrayList()
        if (fragment.profileData != null) items.add(
            ReportFormItemName(
                label = fragment.getString(R.string.strChildsName),
                name = fragment.profileData!!.fullName,
            ),
        )
        // As in the accident handler, a null or empty result leaves only the optional name row.
        if (arr != null) {
            val accidentReport = arr.firstOrNull()
            if (accidentReport != null) {
                val formatter: DateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                val parentsSignature =
                    MapUtils.getNullableString("parentssig", accidentReport)
                var parentsSignatureItem: ReportFormItemSignature
                if (parentsSignature == null ||
                    parentsSignature == "null" ||
                    parentsSignature.isBlank()
                ) {
                    parentsSignatureItem = ReportFormItemSignature(
                        label = fragment.getString(R.string.strParentSignature),
                        required = false,
                        serverKey = "parentssig",
                        readOnly = false,
                        serverDateKey = "parentsiddate",
                        changed = false,
                        signature = null,
                        signatureDate = null,
                    )
                } else {
                    // Setting the flag here, before any report row or custom field is built, is
                    // what locks all of the rows that follow.
                    fragment.isReadOnly = true
                    val parentsSignDate = MapUtils.getString(accidentReport, "parentsiddate", "")
                    var parentsSignDateParsed: Date
                    try {
                        parentsSignDateParsed = formatter.parse(parentsSignDate)
                    } catch (e: Exception) {
                        parentsSignDateParsed = Date()
                    }
                    parentsSignatureItem = ReportFormItemSignature(
                        fragment.getString(R.string.strParentSignature),
                        false,
                        "parentssig",
                        true,
                        "parentsiddate",
                        parentsSignature,
                        parentsSignDateParsed,
                        true,
                    )
                }
                val customFieldsStr =
                    MapUtils.getNullableString("custom_fields", accidentReport)
                if (customFieldsStr != null) {
                    val customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
                    if (customFieldsObj != null) {
                        fragment.populateFormItems(customFieldsObj, !fragment.isReadOnly)
                    }
                }
                val reportDate = MapUtils.getDate(accidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                if (reportDate != null) fragment.reportDate = reportDate
                items.add(
                    ReportFormItemDate(
                        customField = false,
                        label = fragment.getString(R.string.dateHeader),
                        required = true,
                        serverKey = "date",
                        readOnly = fragment.isReadOnly,
                        showDivider = false,
                        date = reportDate,
                    ),
                )

                // The illness time is read from timeofillness and shown under the illness label,
                // though it is held in a variable named timeOfAccident.
                val timeOfAccident = MapUtils.getString(accidentReport, "timeofillness", "")
                items.add(
                    ReportFormItemTime(
                        label = fragment.getString(R.string.strTimeofIllnessHeader),
                        serverKey = "timeofillness",
                        required = false,
                        readOnly = fragment.isReadOnly,
                        timeStr = AppHelper.normalizeTime(timeOfAccident),
                    ),
                )
                val symptoms = MapUtils.getString(accidentReport, "symptoms", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT,
                        customField = false,
                        label = fragment.getString(R.string.strSymptomsNoticedHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "symptoms",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strBrieflydescribetheillness),
                        text = symptoms,
                    ),
                )
                // Unlike the accident form, actions taken here is a multi-line field with its own
                // hint.
                val actionsTaken =
                    MapUtils.getString(accidentReport, "actionstaken", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT_MULTI,
                        customField = false,
                        label = fragment.getString(R.string.strActionTakenHeader),
                        defaultLabelColor = 0,
                        required = true,
                        serverKey = "actionstaken",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strActionTakenHint2),
                        multiLine = true,
                        text = actionsTaken,
                    ),
                )
                MapUtils.getNullableString("parenttoldinperson", accidentReport)
                val parentInformedBy =
                    MapUtils.getNullableString("parentinformedmethod", accidentReport)
                val parentInformedByValues =
                    arrayListOf(fragment.getString(R.string.strPhone), fragment.getString(R.string.strInPerson), fragment.getString(R.string.strEmail))
                val parentInformedByKeys =
                    arrayListOf("phone", "in-person", "email")
                var parentInformedIndex = -1
                for (i in parentInformedByValues.indices) {
                    if (parentInformedByKeys[i] == parentInformedBy || parentInformedByValues[i] == parentInformedBy) {
                        parentInformedIndex = i
                        break
                    }
                }
                items.add(
                    ReportFormItemOption(
                        customField = false,
                        label = fragment.getString(R.string.strParentInformedByHeader),
                        required = true,
                        serverKey = "parentinformedmethod",
                        readOnly = fragment.isReadOnly,
                        showDivider = false,
                        hint = fragment.getString(R.string.strSelectOne),
                        optionIndex = parentInformedIndex,
                        optionNames = parentInformedByKeys,
                        dialogTitle = fragment.getString(R.string.strParentInformedby),
                        dialogOptions = ArrayList(parentInformedByValues),
                    ),
                )
                if (parentInformedBy != null) {
                    val parentInformedAt =
                        MapUtils.getString(accidentReport, "parentinformeddate", "")
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strParentInformedAtHeader),
                            serverKey = "parentinformeddate",
                            required = false,
                            readOnly = fragment.isReadOnly,
                            timeStr = AppHelper.normalizeTime(parentInformedAt),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strParentInformedAtHeader),
                            serverKey = "parentinformeddate",
                            required = true,
                            readOnly = fragment.isReadOnly,
                            timeStr = null,
                        ),
                    )
                }

                // getInt falls back to -1 when childpickedup is missing, which as an optionIndex
                // selects no option. A stored 0 selects yes and a stored 1 selects no, following
                // the order of optionNames below.
                val value = MapUtils.getInt(accidentReport, "childpickedup", -1)
                items.add(
                    ReportFormItemOption(
                        customField = false,
                        label = fragment.getString(R.string.strWaschildpickedupHeader),
                        required = true,
                        serverKey = "childpickedup",
                        readOnly = fragment.isReadOnly,
                        showDivider = false,
                        hint = fragment.getString(R.string.strSelectOne),
                        optionIndex = value!!,
                        optionNames = arrayListOf("yes", "no"),
                        dialogTitle = fragment.getString(R.string.strWaschildpickedup),
                        dialogOptions = arrayListOf(fragment.getString(R.string.strYes), fragment.getString(R.string.strNo)),
                    ),
                )
                // Whether the pickup time is filled in depends on childpickedup, as the informed
                // time depends on parentInformedBy.
                if (MapUtils.getNullableString("childpickedup", accidentReport) != null) {
                    // The test reads childpickedup as a nullable string, separately from the int
                    // read above. When any value is stored, the pickup time is optional and
                    // prefilled. When none is stored, it is required and starts empty.
                    val childpickedupat =
                        MapUtils.getString(accidentReport, "childtimeofpickup", "")
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strWhattimechildpickedupHeader),
                            serverKey = "childtimeofpickup",
                            required = false,
                            readOnly = fragment.isReadOnly,
                            timeStr = AppHelper.normalizeTime(childpickedupat),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            label = fragment.getString(R.string.strWhattimechildpickedupHeader),
                            serverKey = "childtimeofpickup",
                            required = true,
                            readOnly = fragment.isReadOnly,
                            timeStr = null,
                        ),
                    )
                }

                val parentComments =
                    MapUtils.getString(accidentReport, "parentscomments", "")
                items.add(
                    ReportFormItemText(
                        type = FormFieldType.TEXT_MULTI,
                        customField = false,
                        label = fragment.getString(R.string.strParentsComments),
                        defaultLabelColor = 0,
                        required = false,
                        serverKey = "parentscomments",
                        readOnly = fragment.isReadOnly,
                        hint = fragment.getString(R.string.strParentsCommentsHint),
                        multiLine = true,
                        text = parentComments,
                    ),
                )
                // Custom rows again sit after parent comments and before the signatures.
                items.addAll(fragment.formItems)
                val teacherssig =
                    MapUtils.getNullableString("teacherssig", accidentReport)
                if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                    items.add(
                        ReportFormItemSignature(
                            label = fragment.getString(R.string.strTeacherSignatureHeader),
                            required = true,
                            serverKey = "teacherssig",
                            readOnly = fragment.isReadOnly,
                            serverDateKey = "teachersigdate",
                            changed = false,
                            signature = null,
                            signatureDate = null,
                        ),
                    )
                } else {
                    val signedOnTeacher =
                        MapUtils.getString(accidentReport, "teachersigdate", "")
                    var signedOnTeacherParsed: Date
                    try {
                        signedOnTeacherParsed = formatter.parse(signedOnTeacher)
                    } catch (e: Exception) {
                        signedOnTeacherParsed = Date()
                    }
                    items.add(
                        ReportFormItemSignature(
                            fragment.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            fragment.isReadOnly,
                            "teachersigdate",
                            teacherssig,
                            signedOnTeacherParsed,
                            true,
                        ),
                    )
                }
                val mAppGlobal = fragment.mAppGlobal
                val userMetaModel = mAppGlobal.getUserMetaModel()
                // The same role rule as the accident form applies: a teacher sees no supervisor
                // row, and a null user meta still adds it.
                if (!userMetaModel?.role.equals("teacher", ignoreCase = true)) {
                    val supersig = MapUtils.getNullableString("superssig", accidentReport)
                    if (supersig == null || supersig == "null" || supersig.isBlank()) {
                        items.add(
                            ReportFormItemSignature(
                                label = fragment.getString(R.string.strSupervisorSignature),
                                required = false,
                                serverKey = "superssig",
                                readOnly = fragment.isReadOnly,
                                serverDateKey = "supersigdate",
                                changed = false,
                                signature = null,
                                signatureDate = null,
                            ),
                        )
                    } else {
                        val signedOnSuper =
                            MapUtils.getString(accidentReport, "supersigdate", "")
                        var signedOnSuperParsed: Date
                        try {
                            signedOnSuperParsed = formatter.parse(signedOnSuper)
                        } catch (e: Exception) {
                            signedOnSuperParsed = Date()
                        }
                        items.add(
                            ReportFormItemSignature(
                                fragment.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                fragment.isReadOnly,
                                "supersigdate",
                                supersig,
                                signedOnSuperParsed,
                                true,
                            ),
                        )
                    }
                }

                // As in the accident form, the parent signature closes the list.
                items.add(parentsSignatureItem)
            }
        }
        fragment.refreshSaveButton()
        val adp = fragment.formAdapter
        adp?.replaceItems(items)
    }

    /**
     * When video compression fails and the QuickVideoFragment is still attached, this closes the
     * progress dialog and shows an alert with a single OK button. progressDialog!! requires the
     * dialog to have been created before this runs.
     */
    fun onCompressionFailed() {
        val fragment = target as QuickVideoFragment
        if (fragment.activity != null && fragment.isAdded) {
            // hide, not dismiss, is called, so the same dialog object remains referenced by the
            // fragment.
            fragment.progressDialog!!.hide()
            val alertDialog = AlertDialog.Builder(fragment.activity)
            alertDialog.setTitle("Compression").setMessage("Video compression Failed")
            // Button id 1 marks the failure outcome for DialogClickListener, and 0 marks success
            // below.
            alertDialog.setPositiveButton("OK", DialogClickListener(1)).show()
        }
    }

    /**
     * Mirrors onCompressionFailed with a success message. The only value that reaches the button
     * handler differently is the id 0 passed to DialogClickListener.
     */
    fun onCompressionSuccess() {
        val fragment = target as QuickVideoFragment
        if (fragment.activity != null && fragment.isAdded) {
            fragment.progressDialog!!.hide()
            val alertDialog = AlertDialog.Builder(fragment.activity)
            alertDialog.setTitle("Compression").setMessage("Video compressed Successfully")
            alertDialog.setPositiveButton("OK", DialogClickListener(0)).show()
        }
    }

    /**
     * Progress values are accepted here, and this class does not display them.
     */
    fun onProgress(progress: Float) {
    }

    /**
     * Routes a job failure by the same kind codes as onSuccess. Most branches show the message
     * with AppHelper.showErrorAlert, passing 1000 for several kinds, REQUEST_CONFIRM_ERROR for the
     * report forms and pageSize for kind 8 as the third argument. Kind 1 instead opens an error
     * screen through the fragment's launcher, and kind 17 carries on loading as though the form
     * definition had been empty.
     */
    override fun onFail(error: String) {
        when (kind) {
            1 -> {
                // Only kind 1 turns the error into an Intent and launches it instead of showing an
                // alert. The launch is skipped when the fragment has detached.
                val failIm = target as ImmunizationDetailFragment
                if (failIm.activity != null && failIm.isAdded) {
                    val intent = AppHelper.createErrorIntent(failIm.activity, error)
                    failIm.launcher.launch(intent, null)
                }
            }

            // Checklist failures are shown for kind 3, and those for kind 4 are ignored.
            3 -> {
                val failChecklist = target as ChecklistFragment
                if (failChecklist.activity != null && failChecklist.isAdded) {
                    AppHelper.showErrorAlert(failChecklist, error, 1000)
                }
            }

            4 -> {
            }

            7 -> {
                val failMedications = target as DailyActivityDetailFragment
                AppHelper.showErrorAlert(failMedications, error, 1000)
            }

            8 -> {
                val failDailyActivity = target as DailyActivityFragment2
                AppHelper.showErrorAlert(failDailyActivity, error, failDailyActivity.pageSize)
            }

            11 -> {
                val failMedicationAdd = target as MedicationAddFragment
                AppHelper.showErrorAlert(failMedicationAdd, error, 1000)
            }

            14 -> {
                val failItems = target as ReportsDetailFragment
                AppHelper.showErrorAlert(failItems, error, 1000)
            }

            15 -> {
                val failReports = target as ReportsFragment
                AppHelper.showErrorAlert(failReports, error, 1000)
            }

            // The overlay shown while the accident report loads is hidden before the error alert
            // appears, and both steps happen only when the fragment is attached.
            16 -> {
                val failAccident = target as AccidentReportFragment
                if (failAccident.activity != null && failAccident.isAdded) {
                    failAccident.mainActivity?.hideOverlay()
                    AppHelper.showErrorAlert(failAccident, error, failAccident.REQUEST_CONFIRM_ERROR)
                }
            }

            // A failed form-definition fetch shows no error. The fragment continues exactly as
            // onCustomFormLoaded does without custom fields, loading the existing report when
            // reportId is set.
            17 -> {
                val failForm = target as ChildReportFragment
                if (failForm.activity != null && failForm.isAdded) {
                    if (failForm.reportId != null) {
                        failForm.sendExistingReport()
                    } else {
                        failForm.onLoadComplete()
                        failForm.mainActivity?.hideOverlay()
                    }
                }
            }

            // Unlike kind 16, the overlay is hidden before the attachment check, which matches the
            // illness success handler.
            18 -> {
                val failIllness = target as IllnessReportFragment
                failIllness.mainActivity?.hideOverlay()
                if (failIllness.activity != null && failIllness.isAdded) {
                    AppHelper.showErrorAlert(failIllness, error, failIllness.REQUEST_CONFIRM_ERROR)
                }
            }

            else -> {
                // Every kind without its own branch is treated as an incident report failure: the
                // overlay is hidden and the alert is shown.
                val fail = target as IncidentReportFragment
                fail.mainActivity?.hideOverlay()
                AppHelper.showErrorAlert(fail, error, fail.REQUEST_CONFIRM_ERROR)
            }
        }
    }

    /**
     * Routes a job result by kind. Each branch casts result to the shape its kind delivers (a List
     * of maps, a ChildProfileResponse or CustomFormData) and returns after updating its fragment.
     * The reports-detail list and three of the report forms are delegated to the private handlers
     * above, while the incident form is built inline in the else branch.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val profile = result as ChildProfileResponse?
                val i = target as ImmunizationDetailFragment
                // Builds the child info from the profile (a null profile throws) before the screen
                // refreshes.
                if (i.activity != null && i.isAdded) {
                    val info = ChildShortInfo.fromProfile(i.childId, profile!!)
                    i.profileData = info
                    // UpdateParentScreen runs after profileData is assigned, so it sees the new
                    // child info.
                    i.UpdateParentScreen()
                    // The title comes from the fragment's immunizationData map, not from the
                    // profile. A missing name shows as an empty string.
                    val title = MapUtils.getString(i.immunizationData, "name", "")
                    i.binding.txtName.text = title
                }
                return
            }

            // Handles checklist loads. The first map carries the checklist header fields, and each
            // later map is one item row that is inflated and added to llCheckboxContainer.
            3 -> {
                val checklistObj = result as List<Map<String?, Any?>?>
                val checklist = target as ChecklistFragment
                if (checklist.activity != null && checklist.isAdded) {
                    // A copy of the result becomes checklistItems. Every later read goes through
                    // that copy with !!.
                    checklist.checklistItems = ArrayList(checklistObj)
                    try {
                        // An empty result makes index 0 throw inside the try, so none of the
                        // header fields or rows below are set.
                        val checklistDetails = checklist.checklistItems!![0] as Map<String?, Any?>
                        // itemCount receives the checklistlogId value, or 0 when that key is
                        // missing.
                        checklist.itemCount =
                            MapUtils.getInt(checklistDetails, "checklistlogId", 0)
                        val notes = MapUtils.getString(checklistDetails, "notes", "")
                        checklist.binding!!.editComments.setText(notes)
                        val checklistName =
                            MapUtils.getString(checklistDetails, "checklistName", "")
                        checklist.binding!!.txtChecklistName.setText(checklistName)
                        // groupName is a nested map whose groupname field gives the group text.
                        // That text is shown with the section in parentheses, so a group Toddlers
                        // with section A reads Toddlers (A).
                        val groupName = MapUtils.getMap("groupName", checklistDetails)
                        val group = MapUtils.getString(groupName, "groupname", "")
                        val section =
                            MapUtils.getString(checklistDetails, "sectionName", "")
                        checklist.binding!!.txtGroupName.text = "$group ($section)"
                        // In this path the description reads Due in red regardless of the
                        // scheduled date.
                        checklist.binding!!.txtDescription.text = checklist.getString(R.string.strDue)
                        checklist.binding!!.txtDescription.setTextColor(
                            checklist.resources.getColor(R.color.colorRed),
                        )
                        // date_scheduled is read as month, day and four-digit year, then shown
                        // with only the last two digits of the year.
                        val dueDateStr =
                            MapUtils.getString(
                                checklistDetails,
                                "date_scheduled",
                                "",
                            )
                        val dueDate =
                            DateFormatter.parse(dueDateStr, "MM/dd/yyyy")
                        checklist.binding!!.txtDate.text = DateFormatter.format("MM/dd/yy", dueDate)
                        val instructions = MapUtils.getString(checklistDetails, "instructions", "")
                        checklist.binding!!.txtNotes.text = instructions
                        // checkedStates has one slot per entry, including the header at index 0,
                        // so slot i lines up with checklistItems[i]. With 5 entries it has 5
                        // slots, rows fill slots 1 to 4, and slot 0 stays false.
                        checklist.checkedStates =
                            BooleanArray(checklist.checklistItems!!.size)
                        // Re-checks the activity before the loop reads layoutInflater through
                        // activity!!.
                        if (checklist.activity == null) {
                            return
                        }
                        // the first entry holds the checklist details, the items follow it
                        var i = 1
                        while (i < checklist.checklistItems!!.size) {
                            val item = checklist.checklistItems!![i] as Map<String?, Any?>
                            val title = MapUtils.getString(item, "itemName", "")
                            val isChecked = MapUtils.getBoolean("isChecked", item)
                            // Each row gets its own inflated binding. The row's view, divider
                            // line, title, container and checkbox image all come from it, and the
                            // binding is also handed to the click listener.
                            val binding =
                                MilestoneBinding.inflateCheckbox(checklist.activity!!.layoutInflater, null)
                            val line = binding.auxView
                            val name = binding.titleText
                            val layoutContainer = binding.rootLayout
                            val checkbox = binding.imageView as ImageView
                            val rowView = binding.root

                            // The vertical padding is computed through LayoutHelper.toPx for each
                            // row and applied equally to the top and bottom.
                            val kPaddingVertical = LayoutHelper.toPx(1, 22.0f)
                            layoutContainer.setPadding(
                                0,
                                kPaddingVertical,
                                0,
                                kPaddingVertical,
                            )
                            name.text = title
                            FontManager.setScaledTextSize(name, 17.0f, 2)
                            val params =
                                line.getLayoutParams() as LinearLayout.LayoutParams
                            // The divider line's height is set through its
                            // LinearLayout.LayoutParams, and that cast throws if the line's layout
                            // params are of another type.
                            params.height = LayoutHelper.toPx(5, 1.0f)
                            line.setLayoutParams(params)
                            // The checkbox image is chosen from the stored flag, and the same flag
                            // is recorded at slot i of checkedStates.
                            checklist.checkedStates!![i] = isChecked
                            if (isChecked) {
                                checkbox.setImageResource(R.mipmap.checklistbox_on)
                            } else {
                                checkbox.setImageResource(R.mipmap.checklistbox_off)
                            }
                            // The row listener receives the fragment, the row index i and the row
                            // binding. When the fragment's notes field is not the empty string,
                            // rows get no click listener.
                            if ("" == checklist.notes) {
                                rowView.setOnClickListener(
                                    ActionClickListener3(checklist, i, binding, 1),
                                )
                            }
                            checklist.binding!!.llCheckboxContainer.addView(rowView)
                            i += 1
                        }
                    } catch (e: Exception) {
                    }
                }
                return
            }

            // Handles kind 7. It stores the daily activity entries, drops those without
            // registeredfriends, and shows serviceRl2 when none remain.
            7 -> {
                val childrenActivities = result as List<Map<String?, Any?>?>
                val fragment = target as DailyActivityDetailFragment
                if (fragment.activity != null && fragment.isAdded && fragment.binding != null) {
                    fragment.children = ArrayList(childrenActivities)
                    // keep only entries that list registered friends
                    for (i in fragment.children!!.size - 1 downTo 0) {
                        val map = fragment.children!![i]
                        val checkInData = map as MutableMap<String?, Any?>
                        if (checkInData["registeredfriends"] == null) fragment.children!!.removeAt(i)
                    }
                    // The empty-state view reflects the filtered list, so a result made only of
                    // entries without registeredfriends shows serviceRl2.
                    if (fragment.children!!.isEmpty()) {
                        fragment.binding!!.serviceRl2.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.serviceRl2.visibility = View.GONE
                    }
                    val adp = fragment.adapter
                    adp.items = fragment.children
                    adp.notifyDataSetChanged()
                }
                return
            }

            // Handles kind 8 with the same pattern as kind 7 but without filtering, and here the
            // adapter takes the list through data rather than items.
            8 -> {
                val notes = result as List<Map<String?, Any?>?>
                val dailyActivityFragment = target as DailyActivityFragment2
                if (dailyActivityFragment.activity != null && dailyActivityFragment.isAdded && dailyActivityFragment.binding != null) {
                    dailyActivityFragment.items = ArrayList(notes)
                    if (dailyActivityFragment.items.isEmpty()) {
                        dailyActivityFragment.binding!!.serviceRl2.visibility = View.VISIBLE
                    } else {
                        dailyActivityFragment.binding!!.serviceRl2.visibility = View.GONE
                    }
                    val adp = dailyActivityFragment.adapter
                    adp.data = dailyActivityFragment.items
                    adp.notifyDataSetChanged()
                }
                return
            }

            // Handles kind 11. It builds ChildShortInfo for the medication screen, then
            // updateDateTime runs with profileData already set.
            11 -> {
                val profile = result as ChildProfileResponse?
                val fragment = target as MedicationAddFragment
                if (fragment.activity != null && fragment.isAdded) {
                    // ChildShortInfo is built from the profile; a null profile throws.
                    val profileInfo = ChildShortInfo.fromProfile(
                        fragment.childId,
                        profile!!,
                    )
                    fragment.profileData = profileInfo
                    fragment.updateDateTime()
                }
                return
            }

            // Kinds 14, 16, 17 and 18 are delegated to the private handlers above, and each
            // handler performs its own cast and attachment check.
            14 -> {
                onItemsLoaded(result)
                return
            }

            // Kind 15 replaces the reports list with a copy of the result. Unlike kind 14, there
            // is no empty-state view to toggle.
            15 -> {
                val storyObj = result as List<Map<String?, Any?>?>
                val fragment = target as ReportsFragment
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.reportItems = ArrayList(storyObj)
                    val adp = fragment.reportsAdapter
                    adp.data = fragment.reportItems
                    adp.notifyDataSetChanged()
                }
                return
            }

            16 -> {
                onAccidentReportLoaded(result)
                return
            }

            17 -> {
                onCustomFormLoaded(result)
                return
            }

            18 -> {
                onIllnessReportLoaded(result)
                return
            }

            else -> {
                // Any kind without its own branch builds the incident report form. It follows the
                // accident handler's steps with incident fields: time, nature, location, teacher
                // on duty, witness, details, actions, informed-by, informed-at and parent
                // comments.
                val arr = result as List<Map<String?, Any?>?>?
                val fragment = target as IncidentReportFragment
                // The overlay is hidden before the attachment check, as in the illness handler.
                fragment.mainActivity?.hideOverlay()
                if (fragment.activity == null || !fragment.isAdded) return

                val items: ArrayList<ReportFormItem> = ArrayList()
                if (fragment.profileData != null) items.add(
                    ReportFormItemName(
                        label = fragment.getString(
                            R.string.strChildsName,
                        ),
                        name = fragment.profileData!!.fullName,
                    ),
                )
                // As in the other forms, a null or empty result leaves only the optional name row.
                if (arr != null) {
                    val incidentReport = arr.firstOrNull()
                    if (incidentReport != null) {
                        val formatter: DateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                        val parentsSignature = MapUtils.getNullableString("parentssig", incidentReport)
                        // This is written as an if-expression, but its else branch still sets
                        // isReadOnly as a side effect before any of the rows below are built.
                        var parentsSignatureItem =
                            if (parentsSignature == null ||
                                parentsSignature == "null" ||
                                parentsSignature.isBlank()
                            ) {
                                ReportFormItemSignature(
                                    label = fragment.getString(R.string.strParentSignature),
                                    required = false,
                                    serverKey = "parentssig",
                                    readOnly = false,
                                    serverDateKey = "parentsiddate",
                                    changed = false,
                                    signature = null,
                                    signatureDate = null,
                                )
                            } else {
                                fragment.isReadOnly = true
                                val parentsSignDate =
                                    MapUtils.getString(incidentReport, "parentsiddate", "")
                                var parentsSignDateParsed: Date
                                try {
                                    parentsSignDateParsed = formatter.parse(parentsSignDate)
                                } catch (e: Exception) {
                                    parentsSignDateParsed = Date()
                                }
                                ReportFormItemSignature(
                                    fragment.getString(R.string.strParentSignature),
                                    false,
                                    "parentssig",
                                    true,
                                    "parentsiddate",
                                    parentsSignature,
                                    parentsSignDateParsed,
                                    true,
                                )
                            }
                        val customFieldsStr =
                            MapUtils.getNullableString("custom_fields", incidentReport)
                        if (customFieldsStr != null) {
                            val customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
                            if (customFieldsObj != null) {
                                fragment.populateFormItems(customFieldsObj, !fragment.isReadOnly)
                            }
                        }
                        val reportDate = MapUtils.getDate(incidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                        if (reportDate != null) fragment.reportDate = reportDate
                        items.add(
                            ReportFormItemDate(
                                customField = false,
                                label = fragment.getString(R.string.dateHeader),
                                required = true,
                                serverKey = "date",
                                readOnly = fragment.isReadOnly,
                                showDivider = false,
                                date = reportDate,
                            ),
                        )
                        val timeOfIncident =
                            MapUtils.getString(
                                incidentReport,
                                "timeofincident",
                                "",
                            )
                        items.add(
                            ReportFormItemTime(
                                label = fragment.getString(R.string.strIncidentTimeHeader),
                                serverKey = "timeofincident",
                                required = false,
                                readOnly = fragment.isReadOnly,
                                timeStr = AppHelper.normalizeTime(timeOfIncident),
                            ),
                        )
                        val natureOfIncident =
                            MapUtils.getString(
                                incidentReport,
                                "natureofincident",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT,
                                customField = false,
                                label = fragment.getString(R.string.strNatureOfIncidentHeader),
                                defaultLabelColor = 0,
                                required = true,
                                serverKey = "natureofincident",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strNatureofIncidentHint),
                                text = natureOfIncident,
                            ),
                        )
                        val incidentLocation =
                            MapUtils.getString(incidentReport, "whereincidentoccurred", "")
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT,
                                customField = false,
                                label = fragment.getString(R.string.strIncidentLocationHeader),
                                defaultLabelColor = 0,
                                required = true,
                                serverKey = "whereincidentoccurred",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strWhereIncidentOccuredHint),
                                text = incidentLocation,
                            ),
                        )
                        val teacherDuty =
                            MapUtils.getString(
                                incidentReport,
                                "teacheronduty",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT,
                                customField = false,
                                label = fragment.getString(R.string.strTeacherDutyIncidentHeader),
                                defaultLabelColor = 0,
                                required = true,
                                serverKey = "teacheronduty",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strTeacherDutyIncidentHint),
                                text = teacherDuty,
                            ),
                        )
                        val witness =
                            MapUtils.getString(
                                incidentReport,
                                "witness",
                                "",
                            )
                        // Witness and parent comments are the only optional text fields in the
                        // incident form.
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT,
                                customField = false,
                                label = fragment.getString(R.string.strWitnessIncident),
                                defaultLabelColor = 0,
                                required = false,
                                serverKey = "witness",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strWitnessIncidentHint),
                                text = witness,
                            ),
                        )
                        val details =
                            MapUtils.getString(
                                incidentReport,
                                "details",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT_MULTI,
                                customField = false,
                                label = fragment.getString(R.string.strDetailsIncidentHeader),
                                defaultLabelColor = 0,
                                required = true,
                                serverKey = "details",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strDetailsIncidentHint),
                                multiLine = true,
                                text = details,
                            ),
                        )
                        val actionsTaken =
                            MapUtils.getString(
                                incidentReport,
                                "actionstaken",
                                "",
                            )
                        // Actions taken is single-line here, as in the accident form.
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT,
                                customField = false,
                                label = fragment.getString(R.string.strActionTakenHeader),
                                defaultLabelColor = 0,
                                required = true,
                                serverKey = "actionstaken",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strActionTakenHint),
                                text = actionsTaken,
                            ),
                        )
                        MapUtils.getNullableString("parenttoldinperson", incidentReport)
                        val parentInformedBy =
                            MapUtils.getNullableString("parentinformedmethod", incidentReport)
                        val parentInformedByValues =
                            arrayListOf(fragment.getString(R.string.strPhone), fragment.getString(R.string.strInPerson), fragment.getString(R.string.strEmail))
                        val parentInformedByKeys =
                            arrayListOf("phone", "in-person", "email")
                        var parentInformedIndex = -1
                        for (i in parentInformedByValues.indices) {
                            if (parentInformedByKeys[i] == parentInformedBy || parentInformedByValues[i] == parentInformedBy) {
                                parentInformedIndex = i
                                break
                            }
                        }
                        items.add(
                            ReportFormItemOption(
                                customField = false,
                                label = fragment.getString(R.string.strParentInformedByHeader),
                                required = true,
                                serverKey = "parentinformedmethod",
                                readOnly = fragment.isReadOnly,
                                showDivider = false,
                                hint = fragment.getString(R.string.strSelectOne),
                                optionIndex = parentInformedIndex,
                                optionNames = parentInformedByKeys,
                                dialogTitle = fragment.getString(R.string.strParentInformedby),
                                dialogOptions = ArrayList(parentInformedByValues),
                            ),
                        )
                        // Same informed-at rule as the other forms: a stored method makes the time
                        // optional and prefilled, and a null method makes it required and empty.
                        if (parentInformedBy != null) {
                            val parentInformedAt =
                                MapUtils.getString(incidentReport, "parentinformeddate", "")
                            items.add(
                                ReportFormItemTime(
                                    label = fragment.getString(R.string.strParentInformedAtHeader),
                                    serverKey = "parentinformeddate",
                                    required = false,
                                    readOnly = fragment.isReadOnly,
                                    timeStr = AppHelper.normalizeTime(parentInformedAt),
                                ),
                            )
                        } else {
                            items.add(
                                ReportFormItemTime(
                                    label = fragment.getString(R.string.strParentInformedAtHeader),
                                    serverKey = "parentinformeddate",
                                    required = true,
                                    readOnly = fragment.isReadOnly,
                                    timeStr = null,
                                ),
                            )
                        }
                        val parentComments =
                            MapUtils.getString(
                                incidentReport,
                                "parentscomments",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                type = FormFieldType.TEXT_MULTI,
                                customField = false,
                                label = fragment.getString(R.string.strParentsComments),
                                defaultLabelColor = 0,
                                required = false,
                                serverKey = "parentscomments",
                                readOnly = fragment.isReadOnly,
                                hint = fragment.getString(R.string.strParentsCommentsHint),
                                multiLine = true,
                                text = parentComments,
                            ),
                        )
                        // Custom rows come after parent comments, as in the other forms.
                        items.addAll(fragment.formItems)
                        // Here the supervisor signature is added before the teacher signature, the
                        // reverse of the accident and illness forms. The role check is the same,
                        // so a null user meta still adds the supervisor row.
                        val mAppGlobal = fragment.mAppGlobal
                        val userMetaModel = mAppGlobal.getUserMetaModel()
                        if (!userMetaModel?.role.equals("teacher", ignoreCase = true)) {
                            val metaDetails =
                                MapUtils.getNullableString("superssig", incidentReport)
                            if (metaDetails == null ||
                                metaDetails == "null" ||
                                metaDetails.isBlank()
                            ) {
                                items.add(
                                    ReportFormItemSignature(
                                        label = fragment.getString(R.string.strSupervisorSignature),
                                        required = false,
                                        serverKey = "superssig",
                                        readOnly = fragment.isReadOnly,
                                        serverDateKey = "supersigdate",
                                        changed = false,
                                        signature = null,
                                        signatureDate = null,
                                    ),
                                )
                            } else {
                                val signedOnSuper =
                                    MapUtils.getString(
                                        incidentReport,
                                        "supersigdate",
                                        "",
                                    )
                                var signedOnSuperParsed: Date
                                try {
                                    signedOnSuperParsed = formatter.parse(signedOnSuper)
                                } catch (e: Exception) {
                                    signedOnSuperParsed = Date()
                                }
                                items.add(
                                    ReportFormItemSignature(
                                        fragment.getString(R.string.strSupervisorSignature),
                                        false,
                                        "superssig",
                                        fragment.isReadOnly,
                                        "supersigdate",
                                        metaDetails,
                                        signedOnSuperParsed,
                                        true,
                                    ),
                                )
                            }
                        }
                        // The teacher signature follows the same unsigned and signed rules as in
                        // the other forms, with an empty row marked required.
                        val teacherssig =
                            MapUtils.getNullableString("teacherssig", incidentReport)
                        if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                            items.add(
                                ReportFormItemSignature(
                                    label = fragment.getString(R.string.strTeacherSignatureHeader),
                                    required = true,
                                    serverKey = "teacherssig",
                                    readOnly = fragment.isReadOnly,
                                    serverDateKey = "teachersigdate",
                                    changed = false,
                                    signature = null,
                                    signatureDate = null,
                                ),
                            )
                        } else {
                            val signedOnTeacher =
                                MapUtils.getString(
                                    incidentReport,
                                    "teachersigdate",
                                    "",
                                )
                            var signedOnTeacherParsed: Date
                            try {
                                signedOnTeacherParsed = formatter.parse(signedOnTeacher)
                            } catch (e: Exception) {
                                signedOnTeacherParsed = Date()
                            }
                            items.add(
                                ReportFormItemSignature(
                                    fragment.getString(R.string.strTeacherSignatureHeader),
                                    true,
                                    "teacherssig",
                                    fragment.isReadOnly,
                                    "teachersigdate",
                                    teacherssig,
                                    signedOnTeacherParsed,
                                    true,
                                ),
                            )
                        }
                        // The parent signature again closes the list, below both staff signatures.
                        items.add(parentsSignatureItem)
                    }
                }
                // As in the other forms, the save button refresh and replaceItems also run for a
                // null or empty result, leaving only the name row when profileData is set.
                fragment.refreshSaveButton()
                val adp = fragment.formAdapter
                adp?.replaceItems(items)
            }
        }
    }
}
