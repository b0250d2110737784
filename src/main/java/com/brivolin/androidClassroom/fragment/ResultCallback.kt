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
import callback.RequestListener
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.CustomFormData
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.model.ChildProfileResponse
import common.CommonUtils
import common.TextStyler
import compress.CompressionListener
import dates.DateFormatter
import maps.MapUtils
import app.list.ActionClickListener3
import app.list.DailySummaryItem
import app.list.FormFieldType
import views.ViewUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Routes results of one request type to the fragment in target: kind picks the branch in onSuccess
 * and onFail, and the cast of target must match the kind, or a ClassCastException follows. Kinds 0
 * to 12 and 14 to 18 have their own branches, and any other value, 13 included, is handled as an
 * incident report.
 */
class ResultCallback(
    val target: Any,
    val kind: Int,
) : RequestListener, CompressionListener {

    /**
     * Takes a message and does nothing with it.
     */
    private fun ignoreMessage(message: String) {
    }

    /**
     * Takes an error text and does nothing with it.
     */
    private fun ignoreError(exception: String) {
    }

    /**
     * Fills the daily summary list. The result must be a list of maps, one per record, and a null
     * result throws on the cast before any check runs.
     */
    private fun onActivitiesLoaded(result: Any?) {
        val storyObj = result as List<Map<String?, Any?>>
        val f = target as DailySummaryFragment
        // The fragment may be detached or have its views torn down by the time the request
        // returns, so nothing is touched in that case.
        if (f.activity == null || !f.isAdded || f.binding == null) return
        // Copies the list, so the adapter's milestones do not share the caller's list object.
        val stories = ArrayList(storyObj)
        if (stories.isEmpty()) {
            f.binding!!.emptyView.visibility = View.VISIBLE
        } else {
            f.binding!!.emptyView.visibility = View.GONE
        }
        val adp = f.adapter
        // The raw records go to milestones, and the display rows built below go to items. Both
        // have the same length and order.
        adp.milestones = stories
        val sources: MutableList<DailySummaryItem> = ArrayList()
        for (w in stories) {
            var title = MapUtils.getString(w, "title", "")
            var desc = MapUtils.getString(w, "message", "")
            val type = MapUtils.getString(w, "type", "")
            var timeStr = MapUtils.getString(w, "time", "")
            val recordDate = MapUtils.getDate(w, "record_date", "yyyy-MM-dd")
            val dateStr = DateFormatter.format("MM/dd/yy", recordDate)
            var iconId: Int
            // A time that formatTime cannot handle is kept as the raw string, so one bad record
            // does not drop the whole list.
            try {
                val t = CommonUtils.formatTime(timeStr)
                timeStr = t
            } catch (e: Exception) {
            }

            // Each record type picks its icon. An unknown type gets icon 0, which the adapter must
            // treat as no icon.
            if ("medication" == type) {
                iconId = R.mipmap.ic_common_health
            } else if ("visual_concern" == type) {
                iconId = R.mipmap.ic_health_check
                // visual_concern records are always shown under the "Health Check" title, whatever
                // title they carry.
                title = "Health Check"
            } else if ("health_check" == type) {
                iconId = R.mipmap.ic_health_check
            } else if ("attendance_classroom" == type) {
                iconId = R.mipmap.ic_common_checkin
            } else if ("attendance_facial" == type) {
                iconId = R.mipmap.ic_checkout
            } else if ("immunization" == type) {
                iconId = R.mipmap.ic_immuncomplete
                // Immunization rows add the record date to the message, for example "MMR
                // (03/14/24)". dateStr is asserted non-null here, so DateFormatter.format must
                // return a string even when record_date is missing.
                if (dateStr!!.length > 0) desc = String.format("%s (%s)", desc, dateStr)
            } else if ("incident" == type) {
                iconId = R.mipmap.ic_common_incident
            } else if ("illness" == type) {
                iconId = R.mipmap.ic_common_illness
            } else if ("milestone" == type) {
                iconId = R.mipmap.ic_common_milestone
            } else if ("accident" == type) {
                iconId = R.mipmap.ic_common_accident
            } else if ("food_activity" == type || "meal_plan" == type) {
                iconId = R.mipmap.ic_common_food
            } else if ("drink_activity" == type) {
                iconId = R.mipmap.ic_common_drink
            } else if ("toilet_training" == type) {
                iconId = R.mipmap.ic_common_toilet
            } else if ("nap_activity" == type) {
                iconId = R.mipmap.ic_common_nap
            } else if ("my_day" == type) {
                iconId = R.mipmap.ic_common_myday
            } else if ("supplies" == type) {
                iconId = R.mipmap.ic_common_supplies
            } else if ("baby_bulletin" == type) {
                iconId = R.mipmap.ic_common_babybulletin
            } else if ("daily_diaper" == type) {
                iconId = R.mipmap.ic_common_diaper
            } else {
                iconId = 0
            }
            // The values are asserted non-null, because MapUtils.getString is given "" as its
            // default.
            sources.add(DailySummaryItem(iconId, title!!, desc!!, timeStr!!))
        }
        adp.items = sources
        // The adapter is refreshed only after both items and milestones are set, so it never draws
        // half-updated data.
        adp.notifyChanged()
    }

    /**
     * Fills the list of the DetailFragmentHost and shows the empty view when the list has no
     * entries. A null result throws on the cast.
     */
    private fun onItemsLoaded(result: Any?) {
        val list = result as List<Map<String?, Any?>?>
        val f = target as DetailFragmentHost
        if (f.activity == null || !f.isAdded || f.binding == null) return
        f.items = ArrayList(list)
        if (f.items.isEmpty()) {
            f.binding!!.emptyView.visibility = View.VISIBLE
        } else {
            f.binding!!.emptyView.visibility = View.GONE
        }
        val adp = f.adapter
        adp.items = f.items
        adp.notifyChanged()
    }

    /**
     * Builds the accident report form. The order in which items are added is the order shown on
     * screen: name, date, time, injury, location, teacher, witness, ages, count, details, actions,
     * how the parent was told, when, parent comments, custom fields, teacher signature, supervisor
     * signature, and last the parent signature.
     */
    private fun onAccidentReportLoaded(result: Any?) {
        val arr = result as List<Map<String?, Any?>?>?
        val f = target as AccidentReportFragment
        // The overlay is hidden only when the fragment is still attached. Compare the illness
        // handler, which hides it before this check.
        if (f.activity == null || !f.isAdded) return
        f.getMainActivity()?.hideOverlay()

        val items: MutableList<Any> = ArrayList()
        // If profileData has not loaded yet, the child's name row is left out, and the form still
        // builds.
        if (f.profileData != null) items.add(
            ReportFormItemName(
                f.getString(R.string.strChildsName),
                f.profileData!!.fullName,
            ),
        )
        // A null or empty result leaves only the name row, and the save button and adapter are
        // still updated below.
        if (arr != null) {
            // Only the first record is used, and any further records are ignored.
            val accidentReport = arr.firstOrNull()
            if (accidentReport != null) {
                // Signature dates are parsed with a fixed US locale. An example value is "Mar 05,
                // 2024 02:30 PM".
                val formatter: DateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                val parentsSignature =
                    MapUtils.getNullableString("parentssig", accidentReport)
                var parentsSignatureItem: ReportFormItemSignature
                // a stored signature may come back as the literal text "null"
                if (parentsSignature == null ||
                    parentsSignature == "null" ||
                    parentsSignature.isBlank()
                ) {
                    // No parent signature yet: the item is created blank, and the report stays
                    // editable.
                    parentsSignatureItem = ReportFormItemSignature(
                        f.getString(R.string.strParentSignature),
                        false,
                        "parentssig",
                        false,
                        "parentsiddate",
                        defaultExceptionOf = false,
                    )
                } else {
                    // a report already signed by the parent can no longer be edited
                    f.isReadOnly = true
                    val parentsSignDate = MapUtils.getString(accidentReport, "parentsiddate", "")
                    var parentsSignDateParsed: Date
                    try {
                        // A missing or malformed date falls back to the current time instead of
                        // failing the form.
                        parentsSignDateParsed = formatter.parse(parentsSignDate)
                    } catch (e: Exception) {
                        parentsSignDateParsed = Date()
                    }
                    parentsSignatureItem = ReportFormItemSignature(
                        f.getString(R.string.strParentSignature),
                        false,
                        "parentssig",
                        true,
                        "parentsiddate",
                        parentsSignature,
                        parentsSignDateParsed,
                        true,
                    )
                }
                // Custom fields are populated before isReadOnly is read further down, so they
                // follow the lock set by the parent signature above.
                val customFieldsStr =
                    MapUtils.getNullableString("custom_fields", accidentReport)
                if (customFieldsStr != null) {
                    // The JSON must decode to a list; a JSON object here throws a
                    // ClassCastException.
                    val customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
                    if (customFieldsObj != null) {
                        f.populateFormItems2(customFieldsObj, f.isReadOnly)
                    }
                }
                val reportDate = MapUtils.getDate(accidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                // reportDate is kept on the fragment only when it parses. The date item still gets
                // the possibly null value.
                if (reportDate != null) f.reportDate = reportDate
                items.add(
                    ReportFormItemDate(
                        false,
                        f.getString(R.string.dateHeader),
                        true,
                        "date",
                        f.isReadOnly,
                        false,
                        reportDate,
                    ),
                )
                val timeOfAccident = MapUtils.getString(accidentReport, "timeofaccident", "")
                items.add(
                    ReportFormItemTime(
                        f.getString(R.string.strTimeofAccidentHeader),
                        "timeofaccident",
                        false,
                        f.isReadOnly,
                        CommonUtils.normalizeTime(timeOfAccident),
                    ),
                )
                val injury = MapUtils.getString(accidentReport, "injury", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strInjuryHeader),
                        0,
                        true,
                        "injury",
                        f.isReadOnly,
                        hint = f.getString(R.string.strBrieflydescribetheinjury),
                        value = injury,
                    ),
                )
                val incidentLocation =
                    MapUtils.getString(accidentReport, "whereaccidentoccurred", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strWhereAccidentOccurredHeader),
                        0,
                        true,
                        "whereaccidentoccurred",
                        f.isReadOnly,
                        hint = f.getString(R.string.strWhereIncidentOccuredHint),
                        value = incidentLocation,
                    ),
                )
                val teacherDuty = MapUtils.getString(accidentReport, "teacheronduty", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strTeacherDutyAccidentHeader),
                        0,
                        true,
                        "teacheronduty",
                        f.isReadOnly,
                        hint = f.getString(R.string.strTeacherDutyIncidentHint),
                        value = teacherDuty,
                    ),
                )
                val witness = MapUtils.getString(accidentReport, "witness", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strWitnessAccident),
                        0,
                        false,
                        "witness",
                        f.isReadOnly,
                        hint = f.getString(R.string.strWitnessIncidentHint),
                        value = witness,
                    ),
                )
                val childrenAges =
                    MapUtils.getString(accidentReport, "agesofchildren", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strAgeofChildrenHeader),
                        0,
                        true,
                        "agesofchildren",
                        f.isReadOnly,
                        hint = f.getString(R.string.strHowoldchildreninvolved),
                        isInteger = true,
                        maxIntValue = 20,
                        value = childrenAges,
                    ),
                )
                val numChildren =
                    MapUtils.getString(accidentReport, "numberofchildren", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strNumberofChildrenHeader),
                        0,
                        true,
                        "numberofchildren",
                        f.isReadOnly,
                        hint = f.getString(R.string.strHowmanyChildreninvolved),
                        isInteger = true,
                        maxIntValue = Int.MAX_VALUE,
                        value = numChildren,
                    ),
                )
                val details = MapUtils.getString(accidentReport, "details", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT_MULTI,
                        false,
                        f.getString(R.string.strDetailsAccidentHeader),
                        0,
                        true,
                        "details",
                        f.isReadOnly,
                        hint = f.getString(R.string.strDetailsAccidentHint),
                        multiLine = true,
                        value = details,
                    ),
                )
                val actionsTaken =
                    MapUtils.getString(accidentReport, "actionstaken", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strActionTakenHeader),
                        0,
                        true,
                        "actionstaken",
                        f.isReadOnly,
                        hint = f.getString(R.string.strActionTakenHint),
                        value = actionsTaken,
                    ),
                )
                // The return value is discarded, so this call has no effect on the form.
                MapUtils.getNullableString("parenttoldinperson", accidentReport)
                val parentInformedBy =
                    MapUtils.getNullableString("parentinformedmethod", accidentReport)
                // Values and keys are parallel lists: the index found in values selects the key at
                // the same position, for example "In person" at index 1 maps to "in-person".
                val parentInformedByValues =
                    arrayListOf(f.getString(R.string.strPhone), f.getString(R.string.strInPerson), f.getString(R.string.strEmail))
                val parentInformedByKeys =
                    arrayListOf("phone", "in-person", "email")
                var parentInformedIndex = -1
                for (i in parentInformedByValues.indices) {
                    // The stored method is matched against localized labels, not against the keys.
                    // A value stored as "phone" only matches when the label equals it, and
                    // otherwise the index stays -1, meaning no option is selected.
                    if (parentInformedByValues[i] == parentInformedBy) {
                        parentInformedIndex = i
                        break
                    }
                }
                items.add(
                    ReportFormItemOption(
                        false,
                        f.getString(R.string.strParentInformedByHeader),
                        true,
                        "parentinformedmethod",
                        f.isReadOnly,
                        false,
                        f.getString(R.string.strSelectOne),
                        parentInformedIndex,
                        parentInformedByKeys,
                        f.getString(R.string.strParentInformedby),
                        parentInformedByValues,
                    ),
                )
                // When a method is stored, the informed time is shown filled in. When it is not,
                // an empty time item is added with its flag set to true instead.
                if (parentInformedBy != null) {
                    val parentInformedAt =
                        MapUtils.getString(accidentReport, "parentinformeddate", "")
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strParentInformedAtHeader),
                            "parentinformeddate",
                            false,
                            f.isReadOnly,
                            CommonUtils.normalizeTime(parentInformedAt),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strParentInformedAtHeader),
                            "parentinformeddate",
                            true,
                            f.isReadOnly,
                        ),
                    )
                }
                val parentComments =
                    MapUtils.getString(accidentReport, "parentscomments", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT_MULTI,
                        false,
                        f.getString(R.string.strParentsComments),
                        0,
                        false,
                        "parentscomments",
                        f.isReadOnly,
                        hint = f.getString(R.string.strParentsCommentsHint),
                        multiLine = true,
                        value = parentComments,
                    ),
                )
                // Custom field items come after the fixed fields and before the signatures.
                items.addAll(f.formItems)
                val teacherssig =
                    MapUtils.getNullableString("teacherssig", accidentReport)
                // The literal text "null" counts as unsigned, the same as a missing or blank
                // value.
                if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                    items.add(
                        ReportFormItemSignature(
                            f.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            f.isReadOnly,
                            "teachersigdate",
                            defaultExceptionOf = false,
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
                            f.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            f.isReadOnly,
                            "teachersigdate",
                            teacherssig,
                            signedOnTeacherParsed,
                            true,
                        ),
                    )
                }

                // teachers do not get the supervisor signature
                val mAppGlobal = f.mAppGlobal
                val userMetaModel = mAppGlobal.getUserMetaModel()
                if (!userMetaModel?.role.equals("teacher", ignoreCase = true)) {
                    val metaDetails =
                        MapUtils.getNullableString("superssig", accidentReport)
                    if (metaDetails == null ||
                        metaDetails == "null" ||
                        metaDetails.isBlank()
                    ) {
                        items.add(
                            ReportFormItemSignature(
                                f.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                f.isReadOnly,
                                "supersigdate",
                                defaultExceptionOf = false,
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
                                f.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                f.isReadOnly,
                                "supersigdate",
                                metaDetails,
                                signedOnSuperParsed,
                                true,
                            ),
                        )
                    }
                }

                // The parent signature is built first, because it decides isReadOnly for every
                // field, but it is added last so it appears at the bottom.
                items.add(parentsSignatureItem)
            }
        }
        // Runs even when no report was found, so the save button always reflects the current
        // isReadOnly state.
        f.updateSaveButton()
        val adp = f.formAdapter
        adp?.replaceItems(items)
    }

    /**
     * Loads a custom form definition, then either loads the existing report or finishes loading. A
     * null form or null JSON skips the field setup but still continues.
     */
    private fun onCustomFormLoaded(result: Any?) {
        val formData = result as CustomFormData?
        val f = target as SingleReportFragment
        if (f.activity == null || !f.isAdded) return

        var customFieldsObj: ArrayList<*>? = null
        if (formData != null) {
            val customFieldsStr = formData.formJson
            if (customFieldsStr != null) {
                customFieldsObj = KTCommon.jsonStringToObject(customFieldsStr) as ArrayList<*>?
            }
        }
        if (customFieldsObj != null) {
            f.populateFormItems2(customFieldsObj)
        }
        // With a reportId, the saved answers are fetched next, and the overlay stays up until that
        // call finishes.
        if (f.reportId != null) {
            f.sendExistingReport()
        } else {
            f.onLoadComplete()
            f.getMainActivity()?.hideOverlay()
        }
    }

    /**
     * Builds the illness report form. Its layout matches the accident form, but with symptoms and
     * pickup fields in place of the accident-specific ones.
     */
    private fun onIllnessReportLoaded(result: Any?) {
        val arr = result as List<Map<String?, Any?>?>?
        val f = target as IllnessReportFragment
        // The overlay is hidden before the attachment check, so it is cleared even when the
        // fragment has been detached.
        f.getMainActivity()?.hideOverlay()
        if (f.activity == null || !f.isAdded) return

        val items: MutableList<Any> = ArrayList()
        if (f.profileData != null) items.add(
            ReportFormItemName(
                f.getString(R.string.strChildsName),
                f.profileData!!.fullName,
            ),
        )
        if (arr != null) {
            // Only the first record is used. The variable name is carried over, but this is the
            // illness record.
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
                        f.getString(R.string.strParentSignature),
                        false,
                        "parentssig",
                        false,
                        "parentsiddate",
                        defaultExceptionOf = false,
                    )
                } else {
                    // A parent signature locks the whole report, so this must run before any item
                    // reads isReadOnly.
                    f.isReadOnly = true
                    val parentsSignDate = MapUtils.getString(accidentReport, "parentsiddate", "")
                    var parentsSignDateParsed: Date
                    try {
                        parentsSignDateParsed = formatter.parse(parentsSignDate)
                    } catch (e: Exception) {
                        parentsSignDateParsed = Date()
                    }
                    parentsSignatureItem = ReportFormItemSignature(
                        f.getString(R.string.strParentSignature),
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
                        f.populateFormItems2(customFieldsObj, f.isReadOnly)
                    }
                }
                val reportDate = MapUtils.getDate(accidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                if (reportDate != null) f.reportDate = reportDate
                items.add(
                    ReportFormItemDate(
                        false,
                        f.getString(R.string.dateHeader),
                        true,
                        "date",
                        f.isReadOnly,
                        false,
                        reportDate,
                    ),
                )

                val timeOfAccident = MapUtils.getString(accidentReport, "timeofillness", "")
                items.add(
                    ReportFormItemTime(
                        f.getString(R.string.strTimeofIllnessHeader),
                        "timeofillness",
                        false,
                        f.isReadOnly,
                        CommonUtils.normalizeTime(timeOfAccident),
                    ),
                )
                val symptoms = MapUtils.getString(accidentReport, "symptoms", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT,
                        false,
                        f.getString(R.string.strSymptomsNoticedHeader),
                        0,
                        true,
                        "symptoms",
                        f.isReadOnly,
                        hint = f.getString(R.string.strBrieflydescribetheillness),
                        value = symptoms,
                    ),
                )
                val actionsTaken =
                    MapUtils.getString(accidentReport, "actionstaken", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT_MULTI,
                        false,
                        f.getString(R.string.strActionTakenHeader),
                        0,
                        true,
                        "actionstaken",
                        f.isReadOnly,
                        hint = f.getString(R.string.strActionTakenHint2),
                        multiLine = true,
                        value = actionsTaken,
                    ),
                )
                MapUtils.getNullableString("parenttoldinperson", accidentReport)
                val parentInformedBy =
                    MapUtils.getNullableString("parentinformedmethod", accidentReport)
                val parentInformedByValues =
                    arrayListOf(f.getString(R.string.strPhone), f.getString(R.string.strInPerson), f.getString(R.string.strEmail))
                val parentInformedByKeys =
                    arrayListOf("phone", "in-person", "email")
                var parentInformedIndex = -1
                for (i in parentInformedByValues.indices) {
                    if (parentInformedByValues[i] == parentInformedBy) {
                        parentInformedIndex = i
                        break
                    }
                }
                items.add(
                    ReportFormItemOption(
                        false,
                        f.getString(R.string.strParentInformedByHeader),
                        true,
                        "parentinformedmethod",
                        f.isReadOnly,
                        false,
                        f.getString(R.string.strSelectOne),
                        parentInformedIndex,
                        parentInformedByKeys,
                        f.getString(R.string.strParentInformedby),
                        ArrayList(parentInformedByValues),
                    ),
                )
                if (parentInformedBy != null) {
                    val parentInformedAt =
                        MapUtils.getString(accidentReport, "parentinformeddate", "")
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strParentInformedAtHeader),
                            "parentinformeddate",
                            false,
                            f.isReadOnly,
                            CommonUtils.normalizeTime(parentInformedAt),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strParentInformedAtHeader),
                            "parentinformeddate",
                            true,
                            f.isReadOnly,
                        ),
                    )
                }

                // The stored childpickedup value is used directly as the option index, so 0 means
                // yes and 1 means no. A missing value falls back to -1, meaning no selection.
                val value = MapUtils.getInt(accidentReport, "childpickedup", -1)
                items.add(
                    ReportFormItemOption(
                        false,
                        f.getString(R.string.strWaschildpickedupHeader),
                        true,
                        "childpickedup",
                        f.isReadOnly,
                        false,
                        f.getString(R.string.strSelectOne),
                        value!!,
                        arrayListOf("yes", "no"),
                        f.getString(R.string.strWaschildpickedup),
                        arrayListOf(f.getString(R.string.strYes), f.getString(R.string.strNo)),
                    ),
                )
                // Whether the pickup time is filled in depends on parentInformedBy, not on
                // childpickedup.
                if (parentInformedBy != null) {
                    val childpickedupat =
                        MapUtils.getString(accidentReport, "childtimeofpickup", "")
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strWhattimechildpickedupHeader),
                            "childtimeofpickup",
                            false,
                            f.isReadOnly,
                            CommonUtils.normalizeTime(childpickedupat),
                        ),
                    )
                } else {
                    items.add(
                        ReportFormItemTime(
                            f.getString(R.string.strWhattimechildpickedupHeader),
                            "childtimeofpickup",
                            true,
                            f.isReadOnly,
                        ),
                    )
                }

                val parentComments =
                    MapUtils.getString(accidentReport, "parentscomments", "")
                items.add(
                    ReportFormItemText(
                        FormFieldType.TEXT_MULTI,
                        false,
                        f.getString(R.string.strParentsComments),
                        0,
                        false,
                        "parentscomments",
                        f.isReadOnly,
                        hint = f.getString(R.string.strParentsCommentsHint),
                        multiLine = true,
                        value = parentComments,
                    ),
                )
                items.addAll(f.formItems)
                val teacherssig =
                    MapUtils.getNullableString("teacherssig", accidentReport)
                if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                    items.add(
                        ReportFormItemSignature(
                            f.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            f.isReadOnly,
                            "teachersigdate",
                            defaultExceptionOf = false,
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
                            f.getString(R.string.strTeacherSignatureHeader),
                            true,
                            "teacherssig",
                            f.isReadOnly,
                            "teachersigdate",
                            teacherssig,
                            signedOnTeacherParsed,
                            true,
                        ),
                    )
                }
                val mAppGlobal = f.mAppGlobal
                val userMetaModel = mAppGlobal.getUserMetaModel()
                if (!userMetaModel?.role.equals("teacher", ignoreCase = true)) {
                    val supersig = MapUtils.getNullableString("superssig", accidentReport)
                    if (supersig == null || supersig == "null" || supersig.isBlank()) {
                        items.add(
                            ReportFormItemSignature(
                                f.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                f.isReadOnly,
                                "supersigdate",
                                defaultExceptionOf = false,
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
                                f.getString(R.string.strSupervisorSignature),
                                false,
                                "superssig",
                                f.isReadOnly,
                                "supersigdate",
                                supersig,
                                signedOnSuperParsed,
                                true,
                            ),
                        )
                    }
                }

                // As in the accident form, the parent signature goes last.
                items.add(parentsSignatureItem)
            }
        }
        f.updateSaveButton()
        val adp = f.formAdapter
        adp?.replaceItems(items)
    }

    /**
     * Runs after a video compression attempt fails. The dialog needs an attached activity, and
     * progressDialog must already exist, or the non-null assertion throws.
     */
    override fun onCompressionFailed() {
        val f = target as QuickVideoFragment
        if (f.activity != null && f.isAdded) {
            f.progressDialog!!.hide()
            val alertDialog = AlertDialog.Builder(f.activity)
            alertDialog.setTitle("Compression").setMessage("Video compression Failed")
            // Button id 1 marks the failure outcome for DialogButtonListener, and 0 marks success
            // below.
            alertDialog.setPositiveButton("OK", DialogButtonListener(1)).show()
        }
    }

    override fun onCompressionSuccess() {
        val f = target as QuickVideoFragment
        if (f.activity != null && f.isAdded) {
            f.progressDialog!!.hide()
            val alertDialog = AlertDialog.Builder(f.activity)
            alertDialog.setTitle("Compression").setMessage("Video compressed Successfully")
            alertDialog.setPositiveButton("OK", DialogButtonListener(0)).show()
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(progress: Float) {
    }

    /**
     * Reports a failed request to the fragment that matches kind. The last argument given to
     * showErrorAlert differs by screen, for example 1000, 1001, pageSize or requestCode.
     */
    override fun onFail(error: String) {
        val f: Any = target
        when (kind) {
            0 -> {
                val failCheckIn = f as CheckInFragment
                if (failCheckIn.activity != null && failCheckIn.isAdded) {
                    val intent = CommonUtils.createErrorIntent(failCheckIn.activity, error)
                    failCheckIn.launcher.launch(intent, null)
                }
            }

            1 -> {
                val failIm = f as ImmunizationDetailFragment
                if (failIm.activity != null && failIm.isAdded) {
                    val intent = CommonUtils.createErrorIntent(failIm.activity, error)
                    failIm.launcher.launch(intent, null)
                }
            }

            2 -> {
                val failTracker = f as AttendanceTrackerFragment
                if (failTracker.activity != null && failTracker.isAdded) {
                    CommonUtils.showErrorAlert(failTracker, error, 1000)
                }
            }

            // Failures for the two checklist detail kinds are ignored.
            3, 4 -> {
            }

            // These branches do not check whether the fragment is attached, unlike kinds 0 to 2.
            5 -> {
                val failChecklists = f as ChecklistsFragment
                CommonUtils.showErrorAlert(failChecklists, error, 1000)
            }

            6 -> {
                Log.d("e1", "Staff in classroom failed")
            }

            7 -> {
                val failMedications = f as DailyActivityDetailFragment
                CommonUtils.showErrorAlert(failMedications, error, 1000)
            }

            8 -> {
                val failDailyActivity = f as DailyActivityFragment2
                CommonUtils.showErrorAlert(failDailyActivity, error, failDailyActivity.pageSize)
            }

            9 -> {
                val failDailySummary = f as DailySummaryFragment
                CommonUtils.showErrorAlert(failDailySummary, error, 1000)
            }

            10 -> {
                val failHealth = f as HealthFragment
                CommonUtils.showErrorAlert(failHealth, error, 1001)
            }

            11 -> {
                val failMedicationAdd = f as MedicationAddFragment
                CommonUtils.showErrorAlert(failMedicationAdd, error, 1000)
            }

            12 -> {
                // A ClassCastException or an alert failure is caught and logged here, so a
                // mismatched target does not crash.
                try {
                    val failProfile = f as ChildProfileFragment
                    CommonUtils.showErrorAlert(failProfile, error, 1001)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            14 -> {
                val failItems = f as DetailFragmentHost
                CommonUtils.showErrorAlert(failItems, error, 1000)
            }

            15 -> {
                val failReports = f as ReportsFragment
                CommonUtils.showErrorAlert(failReports, error, 1000)
            }

            16 -> {
                val failAccident = f as AccidentReportFragment
                if (failAccident.activity != null && failAccident.isAdded) {
                    failAccident.getMainActivity()?.hideOverlay()
                    CommonUtils.showErrorAlert(failAccident, error, failAccident.requestCode)
                }
            }

            17 -> {
                val failForm2 = f as SingleReportFragment
                if (failForm2.activity != null && failForm2.isAdded) {
                    // A failed form load is handled like a missing form: the fragment still goes
                    // on to load the existing report or finish loading.
                    if (failForm2.reportId != null) {
                        failForm2.sendExistingReport()
                    } else {
                        failForm2.onLoadComplete()
                        failForm2.getMainActivity()?.hideOverlay()
                    }
                }
            }

            18 -> {
                val failIllness = f as IllnessReportFragment
                failIllness.getMainActivity()?.hideOverlay()
                if (failIllness.activity != null && failIllness.isAdded) {
                    CommonUtils.showErrorAlert(failIllness, error, failIllness.requestCode)
                }
            }

            else -> {
                val fail = f as IncidentReportFragment
                fail.getMainActivity()?.hideOverlay()
                CommonUtils.showErrorAlert(fail, error, fail.requestCode)
            }
        }
    }

    /**
     * Handles a successful request for the fragment that matches kind. Each branch first checks
     * that the fragment is still attached.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                // Check-in history. Each record is turned into a TimeSlot and a row view.
                val list = result as List<*>?
                val f = target as CheckInFragment
                if (f.activity != null && f.isAdded) {
                    val data = f.historyItems
                    data.clear()
                    // A list that is not an ArrayList, or a null one, is treated as empty.
                    val incoming = list as? ArrayList<*>
                    val iterator: Iterator<*> = (incoming ?: ArrayList<Any?>()).iterator()
                    while (iterator.hasNext()) {
                        val checkInData = iterator.next() as Map<String?, Any?>
                        val timeSlot = TimeSlot()
                        val number = MapUtils.getInt(checkInData, "id", 0)
                        // The record id is stored in status, and that id is used later as the row
                        // tag and the edit tag.
                        timeSlot.status = number.toInt()
                        val checkInTime = MapUtils.getDate(checkInData, "checkIn", "HH:mm:ss")
                        timeSlot.start = checkInTime
                        val checkOutTime = MapUtils.getDate(checkInData, "checkOut", "HH:mm:ss")
                        timeSlot.end = checkOutTime
                        val lastEditRequest = MapUtils.getString(checkInData, "lastEditRequest", "")
                        // edit request state: 2 = pending, 1 = approved, 0 = none
                        timeSlot.minutes =
                            if (lastEditRequest == "Pending") {
                                2
                            } else if (lastEditRequest == "Approved") {
                                1
                            } else {
                                0
                            }
                        data.add(timeSlot)
                    }
                    // No row is in edit mode after a reload.
                    f.editingIndex = -1
                    // Layout sizes are computed once and reused for every row.
                    val kLayoutMinHeight = x4_2.o(0, 80.0f)
                    val kLayoutMaxHeight = x4_2.o(2, 32.0f)
                    val kSeparatorHeight = x4_2.o(0, 15.0f)
                    val kIconSpace = x4_2.o(1, 18f)
                    val kDataLeft = x4_2.o(1, 25f)
                    val kSeparatorWidth = x4_2.o(5, 1.0f)

                    // Old rows are removed before rebuilding, so the history views match data
                    // one-to-one.
                    f.binding!!.checkHistoryLayout.removeAllViews()
                    f.historyViews.clear()
                    for (item in data) {
                        val infl = f.layoutInflater
                        val container = f.binding!!.checkHistoryLayout
                        val layoutView =
                            infl.inflate(
                                R.layout.item_checkin,
                                container,
                                false,
                            )
                        // The row is added to its container before binding; attachToRoot is false
                        // in the inflate call so that addView here is the only attach.
                        container.addView(layoutView)

                        fun missingView(id: Int) =
                            NullPointerException(
                                "Missing required view with ID: " + layoutView.resources.getResourceName(id),
                            )

                        // Every required child view must be present. A missing one throws with the
                        // resource name, which points to the wrong layout.
                        val imgCancel = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgCancel)
                            ?: throw missingView(R.id.imgCancel)
                        val imgDelete = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgDelete)
                            ?: throw missingView(R.id.imgDelete)
                        val imgDone = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgDone)
                            ?: throw missingView(R.id.imgDone)
                        val imgEdit = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imgEdit)
                            ?: throw missingView(R.id.imgEdit)
                        val llEdit = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEdit)
                            ?: throw missingView(R.id.llEdit)
                        val llEditClick = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEditClick)
                            ?: throw missingView(R.id.llEditClick)
                        val llEditData = ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.llEditData)
                            ?: throw missingView(R.id.llEditData)
                        val rlContainer = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlContainer)
                            ?: throw missingView(R.id.rlContainer)
                        val rlSeperator1 = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlSeperator1)
                            ?: throw missingView(R.id.rlSeperator1)
                        val rlSeperator2 = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.rlSeperator2)
                            ?: throw missingView(R.id.rlSeperator2)
                        val topSeperator = ViewBindings.findChildViewById<RelativeLayout>(layoutView, R.id.topSeperator)
                            ?: throw missingView(R.id.topSeperator)
                        val txtData = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData)
                            ?: throw missingView(R.id.txtData)
                        val txtData1 = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData1)
                            ?: throw missingView(R.id.txtData1)
                        val txtData2 = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtData2)
                            ?: throw missingView(R.id.txtData2)
                        val txtDataSeparator = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtDataSeparator)
                            ?: throw missingView(R.id.txtDataSeparator)
                        val txtEditRequest = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtEditRequest)
                            ?: throw missingView(R.id.txtEditRequest)
                        val txtEditStatus = ViewBindings.findChildViewById<TextView>(layoutView, R.id.txtEditStatus)
                            ?: throw missingView(R.id.txtEditStatus)
                        val root = layoutView as LinearLayout
                        val binding = MilestoneBinding(
                            root, imgCancel, imgDelete, imgDone, imgEdit, llEdit, llEditClick, llEditData,
                            rlContainer, rlSeperator1, rlSeperator2, topSeperator, txtData, txtData1, txtData2,
                            txtDataSeparator, txtEditRequest, txtEditStatus,
                        )
                        // The row is tagged with its record id, so click handlers can find the
                        // record.
                        root.tag = item.status
                        f.historyViews.add(root)
                        x4_2.C(rlContainer, 64.0f, 2)
                        TextStyler.setScaledTextSize(txtData, 18.0f, 3)
                        x4_2.Q(txtData, kDataLeft)
                        x4_2.c0(txtData1, kLayoutMinHeight)
                        x4_2.D(txtData1, kLayoutMaxHeight)
                        TextStyler.setBodyTextSize(txtData1, 18.0f, 3)
                        txtData1.setOnClickListener(ActionClickListener(binding, f, 1))
                        x4_2.c0(txtData2, kLayoutMinHeight)
                        x4_2.D(txtData2, kLayoutMaxHeight)
                        TextStyler.setBodyTextSize(txtData2, 18.0f, 3)
                        txtData2.setOnClickListener(ActionClickListener(binding, f, 2))
                        x4_2.I(txtDataSeparator, 10.0f, 1)
                        TextStyler.setBodyTextSize(txtDataSeparator, 18.0f, 3)
                        txtDataSeparator.text =
                            String.format(" %s ", f.getString(R.string.strToSmall))
                        llEditData.visibility = View.INVISIBLE
                        llEdit.visibility = View.GONE
                        TextStyler.setBodyTextSize(txtEditRequest, 18.0f, 3)
                        TextStyler.setBodyTextSize(txtEditStatus, 18.0f, 3)
                        when (item.minutes) {
                            1 -> {
                                txtEditRequest.text =
                                    String.format("%s ", f.getString(R.string.strEditRequest))
                                txtEditStatus.text = f.getString(R.string.strApproved)
                                txtEditStatus.setTextColor(
                                    f
                                        .requireContext()
                                        .getColor(R.color.colorGreen),
                                )
                            }

                            2 -> {
                                txtEditRequest.text =
                                    String.format("%s ", f.getString(R.string.strEditRequest))
                                txtEditStatus.text = f.getString(R.string.strPending)
                                txtEditStatus.setTextColor(
                                    f
                                        .requireContext()
                                        .getColor(R.color.colorRed),
                                )
                            }

                            else -> {
                                txtEditRequest.text = ""
                                txtEditStatus.text = ""
                            }
                        }
                        // the edit button is tagged with the entry id offset by 0x10000000
                        imgEdit.tag = item.status + 268435456
                        imgEdit.visibility = View.VISIBLE
                        imgEdit.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgEdit.setOnClickListener(ActionClickListener(f, binding, 3))
                        imgDone.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgDone.setOnClickListener(ActivityClickListener(binding, f, item, 0))
                        imgDelete.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgDelete.setOnClickListener(ActionClickListener(f, binding, 0))
                        imgCancel.setPadding(
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                            kIconSpace,
                        )
                        imgCancel.setOnClickListener(ActionClickListener(f, binding, 4))
                        x4_2.c0(rlSeperator1, kSeparatorWidth)
                        x4_2.U(rlSeperator1, kSeparatorHeight)
                        x4_2.c0(rlSeperator2, kSeparatorWidth)
                        x4_2.U(rlSeperator2, kSeparatorHeight)
                        x4_2.D(topSeperator, kSeparatorWidth)
                        val startTime = DateFormatter.format("h:mm a", item.start)
                        var endTime = DateFormatter.format("h:mm a", item.end)
                        // A slot with no checkout formats to an empty string, and "now" is shown
                        // in its place.
                        if (endTime!!.isEmpty()) {
                            endTime = f.getString(R.string.strNow)
                        }
                        txtData.text =
                            String.format(
                                "%s  %s  %s",
                                startTime,
                                f.getString(R.string.strToSmall),
                                endTime,
                            )
                    }
                }
                return
            }

            1 -> {
                val profile = result as ChildProfileResponse?
                val i = target as ImmunizationDetailFragment
                // Builds the child info from the profile, which may be null, before the screen
                // refreshes.
                if (i.activity != null && i.isAdded) {
                    val info = ChildShortInfo.fromProfile(i.childId, profile)
                    i.profileData = info
                    i.UpdateParentScreen()
                    val title = MapUtils.getString(i.immunizationData, "name", "")
                    i.binding.titleText.text = title
                }
                return
            }

            2 -> {
                val rec = result as List<Map<String?, Any?>?>?
                val attendance = target as AttendanceTrackerFragment
                if (attendance.activity != null && attendance.isAdded) {
                    // A null result is shown as an empty list.
                    attendance.items = rec ?: ArrayList()
                    ViewUtils.setVisibleOrGone(
                        attendance.binding!!.emptyView,
                        attendance.items.isEmpty(),
                    )
                    val adp = attendance.adapter
                    adp.items = attendance.items
                    adp.notifyChanged()
                }
                return
            }

            // The first list entry carries the checklist header data, and the rest are items. A
            // null result throws on the cast.
            3 -> {
                val checklistObj = result as List<Map<String?, Any?>?>
                val checklist = target as ChecklistFragment
                if (checklist.activity != null && checklist.isAdded) {
                    checklist.checklistItems = ArrayList(checklistObj)
                    // Any error while building the checklist is swallowed, so a malformed response
                    // can leave the screen partly filled.
                    try {
                        // An empty list throws here, and the exception is swallowed, leaving the
                        // screen blank.
                        val checklistDetails = checklist.checklistItems!![0] as Map<String?, Any?>
                        checklist.itemCount =
                            MapUtils.getInt(checklistDetails, "checklistlogId", 0)
                        val notes = MapUtils.getString(checklistDetails, "notes", "")
                        checklist.binding.notesText.setText(notes)
                        val checklistName =
                            MapUtils.getString(checklistDetails, "checklistName", "")
                        checklist.binding.checklistNameText.setText(checklistName)
                        val groupName = MapUtils.getMap("groupName", checklistDetails)
                        val group = MapUtils.getString(groupName, "groupname", "")
                        val section =
                            MapUtils.getString(checklistDetails, "sectionName", "")
                        checklist.binding.groupText.text = "$group ($section)"
                        checklist.binding.statusText.text = checklist.getString(R.string.strDue)
                        checklist.binding.statusText.setTextColor(
                            checklist.resources.getColor(R.color.colorRed),
                        )
                        val dueDateStr =
                            MapUtils.getString(
                                checklistDetails,
                                "date_scheduled",
                                "",
                            )
                        val dueDate =
                            DateFormatter.parse(dueDateStr, "MM/dd/yyyy")
                        checklist.binding.dueDateText.text = DateFormatter.format("MM/dd/yy", dueDate)
                        val instructions = MapUtils.getString(checklistDetails, "instructions", "")
                        checklist.binding.instructionsText.text = instructions
                        // The array is sized to the whole list, so index i lines up with
                        // checklistItems. Slot 0 belongs to the header and stays false.
                        checklist.checkedStates =
                            BooleanArray(checklist.checklistItems!!.size)
                        // The activity may have gone away during the header work. The views below
                        // need its layoutInflater.
                        if (checklist.activity == null) {
                            return
                        }
                        // the first entry holds the checklist details, the items follow it
                        var i = 1
                        while (i < checklist.checklistItems!!.size) {
                            val item = checklist.checklistItems!![i] as Map<String?, Any?>
                            val title = MapUtils.getString(item, "itemName", "")
                            val isChecked = MapUtils.getBoolean("isChecked", item)
                            val binding =
                                MilestoneBinding.inflateCheckbox(checklist.activity!!.layoutInflater, null)
                            val line = binding.divider
                            val name = binding.title
                            val layoutContainer = binding.content
                            val checkbox = binding.checkbox
                            val item0 = binding.row

                            val kPaddingVertical = x4_2.o(1, 22.0f)
                            layoutContainer.setPadding(
                                0,
                                kPaddingVertical,
                                0,
                                kPaddingVertical,
                            )
                            name.text = title
                            TextStyler.setScaledTextSize(name, 17.0f, 2)
                            val params =
                                line.getLayoutParams() as LinearLayout.LayoutParams
                            params.height = x4_2.o(5, 1.0f)
                            line.setLayoutParams(params)
                            checklist.checkedStates!![i] = isChecked
                            if (isChecked) {
                                checkbox.setImageResource(R.mipmap.checklistbox_on)
                            } else {
                                checkbox.setImageResource(R.mipmap.checklistbox_off)
                            }
                            // Rows are clickable only when notes is an empty string, and a null
                            // notes value also leaves them inert.
                            if ("" == checklist.notes) {
                                item0.setOnClickListener(
                                    ActionClickListener3(checklist, i, binding, 1),
                                )
                            }
                            checklist.binding.itemsLayout.addView(item0)
                            i += 1
                        }
                    } catch (e: Exception) {
                    }
                }
                return
            }

            4 -> {
                val checklistItemsObj = result as List<Map<String?, Any?>?>?
                val checklistDetail = target as ChecklistDetailFragment
                if (checklistDetail.activity != null && checklistDetail.isAdded) {
                    // A null result is stored as an empty list.
                    if (checklistItemsObj != null) {
                        checklistDetail.items = ArrayList(checklistItemsObj)
                    } else {
                        checklistDetail.items = ArrayList()
                    }
                    val adp = checklistDetail.adapter
                    adp.data = checklistDetail.items
                    adp.notifyChanged()
                }
                return
            }

            5 -> {
                val checklistDetails = result as List<Map<String?, Any?>?>?
                val checklistFragment = target as ChecklistsFragment
                if (checklistFragment.activity != null && checklistFragment.isAdded) {
                    // A null result keeps the previous items.
                    if (checklistDetails != null) {
                        checklistFragment.items = ArrayList(checklistDetails)
                    }
                    val checklistView =
                        checklistFragment.view
                    if (checklistView != null) {
                        if (checklistFragment.items.isEmpty()) {
                            checklistView
                                .findViewById<View>(R.id.rlEmptybox)
                                .visibility = View.VISIBLE
                        } else {
                            checklistView
                                .findViewById<View>(R.id.rlEmptybox)
                                .visibility = View.GONE
                        }
                    }
                    val adp = checklistFragment.adapter
                    adp.data = checklistFragment.items
                    adp.notifyChanged()
                }
                return
            }

            // target here wraps the fragment, so its z field is cast to ClassroomFragment. A null
            // result changes nothing.
            6 -> {
                val staffStringList = result as List<*>?
                if (staffStringList != null) {
                    val classroomFragment = target as b4_2
                    val fragment = classroomFragment.z as ClassroomFragment
                    if (fragment.activity != null &&
                        fragment.isAdded
                    ) {
                        val classifiedData: MutableMap<String, Any?> =
                            LinkedHashMap()
                        val stringTagsMap: MutableMap<String, String> =
                            HashMap()
                        // Only one section is built, holding the checked-in staff and tagged "6";
                        // this replaces whatever sections the adapter had.
                        classifiedData[fragment.getString(
                            R.string.strCheckedInStaff,
                        )] =
                            ArrayList(
                                staffStringList,
                            )
                        stringTagsMap[fragment.getString(
                            R.string.strCheckedInStaff,
                        )] = "6"
                        fragment.classroomAdapter.setClassifiedData(
                            classifiedData,
                            stringTagsMap,
                            false,
                        )
                    }
                }
                return
            }

            7 -> {
                val childrenActivities = result as List<Map<String?, Any?>?>
                val f = target as DailyActivityDetailFragment
                if (f.activity != null && f.isAdded && f.binding != null) {
                    f.children = ArrayList(childrenActivities)
                    // keep only entries that list registered friends
                    for (i in f.children!!.size - 1 downTo 0) {
                        val map = f.children!![i]
                        val checkInData = map as MutableMap<String?, Any?>
                        if (checkInData["registeredfriends"] == null) f.children!!.removeAt(i)
                    }
                    if (f.children!!.isEmpty()) {
                        f.binding!!.emptyView.visibility = View.VISIBLE
                    } else {
                        f.binding!!.emptyView.visibility = View.GONE
                    }
                    val adp = f.adapter
                    adp.items = f.children
                    adp.notifyChanged()
                }
                return
            }

            8 -> {
                val notes = result as List<Map<String?, Any?>?>
                val dailyActivityFragment = target as DailyActivityFragment2
                if (dailyActivityFragment.activity != null && dailyActivityFragment.isAdded && dailyActivityFragment.binding != null) {
                    dailyActivityFragment.items = ArrayList(notes)
                    if (dailyActivityFragment.items.isEmpty()) {
                        dailyActivityFragment.binding!!.emptyView.visibility = View.VISIBLE
                    } else {
                        dailyActivityFragment.binding!!.emptyView.visibility = View.GONE
                    }
                    val adp = dailyActivityFragment.adapter
                    adp.data = dailyActivityFragment.items
                    adp.notifyChanged()
                }
                return
            }

            9 -> {
                onActivitiesLoaded(result)
                return
            }

            10 -> {
                val health = result as Map<String?, Any?>?
                val healthFragment = target as HealthFragment
                if (healthFragment.activity != null && healthFragment.isAdded) {
                    // health may be null, and the adapter receives it as it is.
                    healthFragment.healthData = health
                    val adp = healthFragment.adapter
                    adp.data = health
                    adp.notifyChanged()
                }
                return
            }

            11 -> {
                val profile = result as ChildProfileResponse?
                val fragment = target as MedicationAddFragment
                if (fragment.activity != null && fragment.isAdded) {
                    // ChildShortInfo is built even from a null profile.
                    val profileInfo = ChildShortInfo.fromProfile(
                        fragment.childId,
                        profile,
                    )
                    fragment.profileData = profileInfo
                    fragment.updateDateTime()
                }
                return
            }

            12 -> {
                val profile = result as ChildProfileResponse?
                val fragment = target as ChildProfileFragment
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.childProfile = profile
                    val profileInfo = ChildShortInfo.fromProfile(
                        fragment.childId,
                        profile,
                    )
                    fragment.profileData = profileInfo
                    fragment.populateDetails()
                }
                return
            }

            14 -> {
                onItemsLoaded(result)
                return
            }

            15 -> {
                val storyObj = result as List<Map<String?, Any?>?>
                val f = target as ReportsFragment
                if (f.activity != null && f.isAdded) {
                    f.reportItems = ArrayList(storyObj)
                    val adp = f.reportsAdapter
                    adp.data = f.reportItems
                    adp.notifyChanged()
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
                val arr = result as List<Map<String?, Any?>?>?
                val f = target as IncidentReportFragment
                // The overlay is hidden and the form is built without an attachment check, unlike
                // the accident and illness handlers.
                f.getMainActivity()?.hideOverlay()

                val items: MutableList<Any> = ArrayList()
                if (f.profileData != null) items.add(
                    ReportFormItemName(
                        f.getString(
                            R.string.strChildsName,
                        ),
                        f.profileData!!.fullName,
                    ),
                )
                if (arr != null) {
                    val incidentReport = arr.firstOrNull()
                    if (incidentReport != null) {
                        val formatter: DateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                        val parentsSignature = MapUtils.getNullableString("parentssig", incidentReport)
                        var parentsSignatureItem =
                            if (parentsSignature == null ||
                                parentsSignature == "null" ||
                                parentsSignature.isBlank()
                            ) {
                                ReportFormItemSignature(
                                    f.getString(R.string.strParentSignature),
                                    false,
                                    "parentssig",
                                    false,
                                    "parentsiddate",
                                    defaultExceptionOf = false,
                                )
                            } else {
                                // A parent signature locks the form, and this assignment happens
                                // inside the expression that builds the item.
                                f.isReadOnly = true
                                val parentsSignDate =
                                    MapUtils.getString(incidentReport, "parentsiddate", "")
                                var parentsSignDateParsed: Date
                                try {
                                    parentsSignDateParsed = formatter.parse(parentsSignDate)
                                } catch (e: Exception) {
                                    parentsSignDateParsed = Date()
                                }
                                ReportFormItemSignature(
                                    f.getString(R.string.strParentSignature),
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
                                f.populateFormItems2(customFieldsObj, f.isReadOnly)
                            }
                        }
                        val reportDate = MapUtils.getDate(incidentReport, "date_x", "yyyy-MM-dd HH:mm:ss")
                        if (reportDate != null) f.reportDate = reportDate
                        items.add(
                            ReportFormItemDate(
                                false,
                                f.getString(R.string.dateHeader),
                                true,
                                "date",
                                f.isReadOnly,
                                false,
                                reportDate,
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
                                f.getString(R.string.strIncidentTimeHeader),
                                "timeofincident",
                                false,
                                f.isReadOnly,
                                CommonUtils.normalizeTime(timeOfIncident),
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
                                FormFieldType.TEXT,
                                false,
                                f.getString(R.string.strNatureOfIncidentHeader),
                                0,
                                true,
                                "natureofincident",
                                f.isReadOnly,
                                hint = f.getString(R.string.strNatureofIncidentHint),
                                value = natureOfIncident,
                            ),
                        )
                        val incidentLocation =
                            MapUtils.getString(incidentReport, "whereincidentoccurred", "")
                        items.add(
                            ReportFormItemText(
                                FormFieldType.TEXT,
                                false,
                                f.getString(R.string.strIncidentLocationHeader),
                                0,
                                true,
                                "whereincidentoccurred",
                                f.isReadOnly,
                                hint = f.getString(R.string.strWhereIncidentOccuredHint),
                                value = incidentLocation,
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
                                FormFieldType.TEXT,
                                false,
                                f.getString(R.string.strTeacherDutyIncidentHeader),
                                0,
                                true,
                                "teacheronduty",
                                f.isReadOnly,
                                hint = f.getString(R.string.strTeacherDutyIncidentHint),
                                value = teacherDuty,
                            ),
                        )
                        val witness =
                            MapUtils.getString(
                                incidentReport,
                                "witness",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                FormFieldType.TEXT,
                                false,
                                f.getString(R.string.strWitnessIncident),
                                0,
                                false,
                                "witness",
                                f.isReadOnly,
                                hint = f.getString(R.string.strWitnessIncidentHint),
                                value = witness,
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
                                FormFieldType.TEXT_MULTI,
                                false,
                                f.getString(R.string.strDetailsIncidentHeader),
                                0,
                                true,
                                "details",
                                f.isReadOnly,
                                hint = f.getString(R.string.strDetailsIncidentHint),
                                multiLine = true,
                                value = details,
                            ),
                        )
                        val actionsTaken =
                            MapUtils.getString(
                                incidentReport,
                                "actionstaken",
                                "",
                            )
                        items.add(
                            ReportFormItemText(
                                FormFieldType.TEXT,
                                false,
                                f.getString(R.string.strActionTakenHeader),
                                0,
                                true,
                                "actionstaken",
                                f.isReadOnly,
                                hint = f.getString(R.string.strActionTakenHint),
                                value = actionsTaken,
                            ),
                        )
                        MapUtils.getNullableString("parenttoldinperson", incidentReport)
                        val parentInformedBy =
                            MapUtils.getNullableString("parentinformedmethod", incidentReport)
                        val parentInformedByValues =
                            arrayListOf(f.getString(R.string.strPhone), f.getString(R.string.strInPerson), f.getString(R.string.strEmail))
                        val parentInformedByKeys =
                            arrayListOf("phone", "in-person", "email")
                        var parentInformedIndex = -1
                        for (i in parentInformedByValues.indices) {
                            if (parentInformedByValues[i] == parentInformedBy) {
                                parentInformedIndex = i
                                break
                            }
                        }
                        items.add(
                            ReportFormItemOption(
                                false,
                                f.getString(R.string.strParentInformedByHeader),
                                true,
                                "parentinformedmethod",
                                f.isReadOnly,
                                false,
                                f.getString(R.string.strSelectOne),
                                parentInformedIndex,
                                parentInformedByKeys,
                                f.getString(R.string.strParentInformedby),
                                ArrayList(parentInformedByValues),
                            ),
                        )
                        if (parentInformedBy != null) {
                            val parentInformedAt =
                                MapUtils.getString(incidentReport, "parentinformeddate", "")
                            items.add(
                                ReportFormItemTime(
                                    f.getString(R.string.strParentInformedAtHeader),
                                    "parentinformeddate",
                                    false,
                                    f.isReadOnly,
                                    CommonUtils.normalizeTime(parentInformedAt),
                                ),
                            )
                        } else {
                            items.add(
                                ReportFormItemTime(
                                    f.getString(R.string.strParentInformedAtHeader),
                                    "parentinformeddate",
                                    true,
                                    f.isReadOnly,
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
                                FormFieldType.TEXT_MULTI,
                                false,
                                f.getString(R.string.strParentsComments),
                                0,
                                false,
                                "parentscomments",
                                f.isReadOnly,
                                hint = f.getString(R.string.strParentsCommentsHint),
                                multiLine = true,
                                value = parentComments,
                            ),
                        )
                        // In the incident form, the supervisor signature comes before the teacher
                        // signature, the reverse of the other two reports.
                        items.addAll(f.formItems)
                        val mAppGlobal = f.mAppGlobal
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
                                        f.getString(R.string.strSupervisorSignature),
                                        false,
                                        "superssig",
                                        f.isReadOnly,
                                        "supersigdate",
                                        defaultExceptionOf = false,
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
                                        f.getString(R.string.strSupervisorSignature),
                                        false,
                                        "superssig",
                                        f.isReadOnly,
                                        "supersigdate",
                                        metaDetails,
                                        signedOnSuperParsed,
                                        true,
                                    ),
                                )
                            }
                        }
                        val teacherssig =
                            MapUtils.getNullableString("teacherssig", incidentReport)
                        if (teacherssig == null || teacherssig == "null" || teacherssig.isBlank()) {
                            items.add(
                                ReportFormItemSignature(
                                    f.getString(R.string.strTeacherSignatureHeader),
                                    true,
                                    "teacherssig",
                                    f.isReadOnly,
                                    "teachersigdate",
                                    defaultExceptionOf = false,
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
                                    f.getString(R.string.strTeacherSignatureHeader),
                                    true,
                                    "teacherssig",
                                    f.isReadOnly,
                                    "teachersigdate",
                                    teacherssig,
                                    signedOnTeacherParsed,
                                    true,
                                ),
                            )
                        }
                        // As in the other reports, the parent signature goes last.
                        items.add(parentsSignatureItem)
                    }
                }
                f.updateSaveButton()
                val adp = f.formAdapter
                adp?.replaceItems(items)
            }
        }
    }
}
