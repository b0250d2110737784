/*
 * Builds and submits a medication-administration entry for one child from a medication record map
 * passed in the fragment arguments. onCreate reads that map into medData. loadOrFetchReport skips
 * any fetch and goes straight to onLoadComplete, which lays out read-only summary rows, any custom
 * fields stored in the record, and the entry rows. actionSave then reads the adapter's items into
 * a parameter map and hands it to submitReport. That method posts it when online or queues it
 * otherwise.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.api.AppHelper
import app.data.MapUtils
import app.list.FormFieldType
import app.util.DateFormatter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemLabel
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import com.brivolin.androidClassroom.utils.KTCommon
import java.util.Locale

class MedicationFormFragment : ChildReportFragment() {

    /**
     * Medication record from the arguments; stays null when ARG_MED_DATA is absent, and actionSave
     * then marks the save invalid.
     */
    var medData: Map<String, Any?>? = null

    override val reportType: String = "medication"
    override val titleResId: Int = R.string.strMedicationDetails
    override val colorResId: Int = R.color.colorPurple2
    override val iconResId: Int = R.mipmap.ic_common_health
    override val postPath: String = "apiMedicationsEntryPost"
    override val putPath: String = "apiMedicationsEntryPut"
    override val allowsEdit: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moduleName = getString(R.string.strMedications)
        
        if (arguments != null && arguments!!.containsKey("ARG_MED_DATA")) {
            // From API 33 the value is read through getMedData. Older releases use the deprecated
            // getParcelable, and the result is cast to a map.
            if (Build.VERSION.SDK_INT >= 33) {
                medData = arguments?.getMedData()
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                medData = arguments?.getParcelable<Parcelable>("ARG_MED_DATA") as Map<String, Any?>?
            }
        }
    }

    /**
     * No network load: the form is built only from medData and the inherited formItems.
     */
    override fun loadOrFetchReport() {
        onLoadComplete()
    }

    override fun onLoadComplete() {
        // Pre-populate custom fields from the medication data
        if (medData != null && medData!!.containsKey("custom_fields")) {
            val cfRaw = medData!!["custom_fields"]
            var cf: ArrayList<ReportFormItem>? = null
            if (cfRaw is String) {
                cf = KTCommon.jsonStringToObject<ArrayList<ReportFormItem>>(cfRaw)
            }
            if (cf != null) {
                populateFormItems(cf, false, true)
            }
        }

        val latestFormItems = ArrayList<ReportFormItem>()
        // Marks the first existing form item, which ends up after the summary rows because
        // formItems is appended below them.
        if (formItems.isNotEmpty()) {
            (formItems.first() as ReportFormItem).markAsFirst()
        }

        val now = reportDate
        val timeStr = DateFormatter.convertTime("h:mm a", now) // "9:10 AM"

        // Medication header
        latestFormItems.add(ReportFormItemLabel(false, getString(R.string.strMedicationDetails), false, "", true, 22f))

        val medName = MapUtils.getStringField(medData, "med_name", "")
        // Expiry becomes the right-hand text of the name row, prefixed with Exp. and shown as
        // two-digit month/day/year.
        val rightTitle = DateFormatter.convertTime(
            "'Exp.' MM/dd/yy",
            MapUtils.getDateField(medData, "expiry_date", "MM/dd/yyyy")
        )

        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                medName!!,
                0,
                false,
                "",
                true,
                false,
                "",
                false,
                false,
                0,
                0,
                rightTitle
            )
        )
        
        val medDosageDef = MapUtils.getStringField(medData, "dosage_details", "")
        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strDosage),
                0,
                false,
                "",
                true,
                false,
                "",
                false,
                false,
                0,
                0,
                medDosageDef
            )
        )

        val medFreq = MapUtils.getStringField(medData, "frequency", "")
        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strFrequency),
                0,
                false,
                "",
                true,
                false,
                "",
                false,
                false,
                0,
                0,
                medFreq
            )
        )

        val startD = MapUtils.getDateField(medData, "start_date", "MM/dd/yyyy")
        val endD = MapUtils.getDateField(medData, "end_date", "MM/dd/yyyy")

        // Duration is blank only when both dates are missing; otherwise both are formatted as
        // MM/dd/yy and joined by a spaced hyphen.
        val dur = if (startD == null && endD == null) "" else
            DateFormatter.convertTime("MM/dd/yy", startD) + " - " + DateFormatter.convertTime("MM/dd/yy", endD)
        
        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strDuration_),
                0,
                false,
                "",
                true,
                false,
                "",
                false,
                false,
                0,
                0,
                dur
            )
        )

        val instruct = MapUtils.getStringField(medData, "conditions", "")
        // The conditions text sits under the stop-medication title, which is the only row here
        // given a colour, R.color.colorRed.
        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strStopMedication),
                R.color.colorRed,
                false,
                "",
                true,
                false,
                "",
                false,
                false,
                0,
                0,
                instruct
            )
        )

        // Custom fields go between the read-only summary and the entry rows.
        latestFormItems.addAll(formItems)

        // Entry rows follow, each given a key: medDate, medTime, medAmount, teacherInitial and
        // comments. The date and time default to reportDate.
        latestFormItems.add(ReportFormItemDate(false, getString(R.string.strDate), true, "medDate", false, false, reportDate, null))
        latestFormItems.add(ReportFormItemTime(getString(R.string.strTime_), "medTime", false, false, timeStr))

        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strDosage_),
                0,
                true,
                "medAmount",
                false,
                false,
                getString(R.string.strEnterdosageamount),
                false,
                false,
                0,
                0,
                null
            )
        )

        latestFormItems.add(
            ReportFormItemText(
                null,
                false,
                getString(R.string.strInitial_),
                0,
                true,
                "teacherInitial",
                false,
                false,
                getString(R.string.strEnterInitials),
                false,
                false,
                0,
                0,
                null
            )
        )

        latestFormItems.add(
            ReportFormItemText(
                FormFieldType.TEXT_MULTI,
                false,
                getString(R.string.strCommentsObservations_),
                0,
                true,
                "comments",
                false,
                false,
                getString(R.string.strCommentsObservationsHint),
                true,
                false,
                0,
                0,
                null
            )
        )

        // If the adapter is not yet created, the built list is dropped and nothing is shown.
        formAdapter?.replaceItems(latestFormItems)
    }

    override fun submitReport(validated: Boolean, params: HashMap<String, Any?>, fullName: String) {
        // Blocks a second submission. The flag is set before the validity check and is not cleared
        // in this method, so later calls return here until other code resets it.
        if (isSubmitting) return
        isSubmitting = true

        if (!validated) {
            AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), REQUEST_CONFIRM_ERROR)
            return
        }

        if (isNetworkAvailable() && activity != null) {
            // Each online attempt gets a fresh id sent with the post. ApiResponseCallback also
            // receives the params and name so it can handle the reply.
            val idempotencyKey = AppHelper.generateUniqueId()
            val api = getApi()
            requireActivity()
            api.postUserData(idempotencyKey!!, params, ApiResponseCallback(this, params, fullName))
        } else {
            val message = getString(R.string.strNointernetConnection)
            // Offline, or with no attached activity, the same params are queued with the
            // no-connection message instead of being sent.
            queueSubmission(null, params, fullName, message)
        }
    }

    override fun actionSave() {
        val params = HashMap<String, Any?>()
        var valid = true

        // Both the report date and the medication record are required. Without either, params stay
        // empty and the save is reported as failed.
        if (reportDate != null && medData != null) {
            params["cid"] = childId
            params["medDate"] = DateFormatter.convertTime("yyyy-MM-dd", reportDate)
            // Time is lower-cased, so a report at 9:10 AM is sent as 9:10 am.
            params["medTime"] = DateFormatter.convertTime("h:mm a", reportDate).lowercase(Locale.US)
            // A record without an id sends medId 0.
            params["medId"] = MapUtils.getIntegerField(medData, "id", 0)

            for (item in formAdapter?.items ?: emptyList<ReportFormItem>()) {
                // Only items that are completed but not enabled are read; all others add nothing
                // to params.
                if (item.isCompleted && !item.isEnabled) {
                    var hasValue = false

                    when (item) {
                        is ReportFormItemDate -> {
                            hasValue = item.date != null
                        }

                        is ReportFormItemTime -> {
                            if (item.timeStr != null) {
                                // Any non-blank time string counts as a value.
                                hasValue = !item.timeStr!!.isBlank() || AppHelper.isValidTime12h(item.timeStr!!)
                            }
                        }

                        is ReportFormItemText -> {
                            hasValue = item.text != null && !item.text!!.isBlank()
                        }

                        is ReportFormItemOption -> {
                            // getOrNull keeps an out-of-range optionIndex from throwing here, and
                            // the later direct index runs only after this check found a value.
                            val selectedOpts = item.dialogOptions.getOrNull(
                                item.optionIndex
                            )
                            hasValue = selectedOpts != null && !selectedOpts.isBlank()
                        }

                        is ReportFormItemSignature -> {
                            // A signature counts only if it was changed and has both an image and
                            // a date.
                            hasValue = item.isChanged && item.signature != null && item.signatureDate != null
                        }

                        else -> {
                            // Other item types count as filled but add no param in the second
                            // pass.
                            hasValue = true
                        }
                    }

                    // A missing value fails the whole save only for a checked item, and stops the
                    // scan there. Unchecked empty items are skipped.
                    if (!hasValue) {
                        if (item.isChecked) {
                            valid = false
                            break
                        }
                        continue
                    }

                    when (item) {
                        is ReportFormItemDate -> {
                            params[item.label] = DateFormatter.convertTime("yyyy-MM-dd", item.date)
                        }

                        is ReportFormItemTime -> {
                            // The 12-hour time string is converted by toTime24Seconds before
                            // sending.
                            params[item.label] = AppHelper.toTime24Seconds(item.timeStr)
                        }

                        is ReportFormItemText -> {
                            params[item.label] = item.text!!
                        }

                        is ReportFormItemOption -> {
                            params[item.label] = item.dialogOptions[item.optionIndex]
                        }

                        is ReportFormItemSignature -> {
                            params[item.label] = item.signature!!
                            // The signature's date is stored under its own serverDateKey as
                            // yyyy-MM-dd HH:mm:ss.
                            params[item.serverDateKey] = DateFormatter.convertTime("yyyy-MM-dd HH:mm:ss", item.signatureDate!!)
                        }
                    }
                }
            }
        } else {
            valid = false
        }

        // A missing profile gives an empty name rather than stopping the save.
        val fullName = this.profileData?.fullName ?: ""
        submitReport(valid, params, fullName)
    }
}
