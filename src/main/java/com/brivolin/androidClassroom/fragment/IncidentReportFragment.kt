/*
 * Defines the incident-report version of a child report screen. It hands the ChildReportFragment
 * base its title, color, icon, type key, API names and a callback through the overridden getters,
 * and passes create and update submissions to api calls. When loading finishes, onLoadComplete
 * builds the form rows in a fixed order and gives them to formAdapter in one replaceItems call:
 * child name, date and times, the incident text fields, how the parent was informed, the base's
 * formItems, and then the signatures. The date row and both time rows take their starting values
 * from reportDate.
 */
package com.brivolin.androidClassroom.fragment

import app.util.DateFormatter
import app.list.FormFieldType
import android.os.Bundle
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime

class IncidentReportFragment : ChildReportFragment() {

    private val titleRes = R.string.strIncidentReport
    private val colorRes = R.color.colorRed
    private val iconRes = R.mipmap.ic_common_incident
    private val postApiName = "apiReportIncidentPost"
    private val putApiName = "apiReportIncidentIdPut"
    private val typeKey = "incident"
    /**
     * Created once for each fragment instance and returned by getExtraParams, so every call gets
     * this same object.
     */
    private val actionHandler = ResultCallback(this, 19)

    override fun getReportType() = this.typeKey

    override fun getColorResId() = this.colorRes

    override fun getTitleResId() = this.titleRes

    override fun getExtraParams() = this.actionHandler

    override fun getIconResId() = this.iconRes

    override fun getPostPath() = this.postApiName

    override fun getPutPath() = this.putApiName

    override fun postReport(
        tag: String,
        params: java.util.HashMap<String, Any?>,
        callback: ReportCallback
    ) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when a report is submitted.
        api.permissionReq(requireActivity(), tag, params, callback)
    }

    override fun putReport(
        tag: String,
        id: String,
        params: java.util.HashMap<String, Any?>,
        callback: ReportCallback
    ) {
        // The callback is passed before tag, id and params here, which is a different order from
        // this method's own parameters.
        api.syncActivity(requireActivity(), callback, tag, id, params)
    }

    override fun onOptionSelected(index: Int, opValue: String) {
        // selectedItemIndex is read before super runs, so the row that gets unchecked comes from
        // the value held before this selection is handled. Nothing is unchecked when formAdapter
        // is null.
        formAdapter?.setItemChecked(selectedItemIndex + 1, false)
        super.onOptionSelected(index, opValue)
    }

    override fun onLoadComplete() {
        val items = ArrayList<ReportFormItem>()

        // Without profile data there is no name row, so every later row sits one position earlier
        // in the list.
        if (profileData != null) {
            items.add(ReportFormItemName(label = getString(R.string.strChildsName), name = profileData!!.fullName))
        }
        val date = reportDate
        // Formatted once and used as the starting value of both time rows. For example, 14:05
        // becomes "2:05 PM".
        val time = DateFormatter.format("h:mm a", date)
        items.add(
            ReportFormItemDate(customField = false, label = getString(R.string.dateHeader), required = true, serverKey = "date", readOnly = false, showDivider = false, date = date, placeholder = null)
        )
        items.add(
            ReportFormItemTime(label = getString(R.string.strIncidentTimeHeader), serverKey = "timeofincident", required = false, readOnly = false, timeStr = time)
        )
        // All text rows use the same positional argument list. They differ only in field type,
        // label, the fifth argument, the server key, the hint and the tenth argument.
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_SINGLE, false, getString(R.string.strNatureOfIncidentHeader), 0, true, "natureofincident",
                false, false, getString(R.string.strNatureofIncidentHint), false, false, 0, 0, null
            )
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_SINGLE, false, getString(R.string.strIncidentLocationHeader), 0, true, "whereincidentoccurred",
                false, false, getString(R.string.strWhereIncidentOccuredHint), false, false, 0, 0, null
            )
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_SINGLE, false, getString(R.string.strTeacherDutyIncidentHeader), 0, true, "teacheronduty",
                false, false, getString(R.string.strTeacherDutyIncidentHint), false, false, 0, 0, null
            )
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_SINGLE, false, getString(R.string.strWitnessIncident), 0, false, "witness",
                false, false, getString(R.string.strWitnessIncidentHint), false, false, 0, 0, null
            )
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_MULTI, false, getString(R.string.strDetailsIncidentHeader), 0, true, "details",
                false, false, getString(R.string.strDetailsIncidentHint), true, false, 0, 0, null
            )
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_SINGLE, false, getString(R.string.strActionTakenHeader), 0, true, "actionstaken",
                false, false, getString(R.string.strActionTakenHint), false, false, 0, 0, null
            )
        )
        // The display labels in methodLabels and the submitted values in methodValues are matched
        // by position, so phone, in-person and email must stay in the same order in both lists.
        val methodLabels = arrayOf(
            getString(R.string.strPhone), getString(R.string.strInPerson), getString(R.string.strEmail)
        )
        // The spread copies the values into a mutable ArrayList, which is passed as optionNames.
        val methodValues = arrayListOf(*arrayOf("phone", "in-person", "email"))
        val methodLabelList = ArrayList<String>()
        // Copies the localized labels into an ArrayList, which is passed as dialogOptions.
        methodLabels.toCollection(methodLabelList)
        // optionIndex starts at -1, outside the 0..2 range of the three method lists.
        items.add(
            ReportFormItemOption(
                customField = false,
                label = getString(R.string.strParentInformedByHeader),
                required = true,
                serverKey = "parentinformedmethod",
                readOnly = false,
                showDivider = false,
                hint = getString(R.string.strSelectOne),
                optionIndex = -1,
                optionNames = methodValues,
                dialogTitle = getString(R.string.strParentInformedby),
                dialogOptions = methodLabelList
            )
        )
        items.add(
            ReportFormItemTime(label = getString(R.string.strParentInformedAtHeader), serverKey = "parentinformeddate", required = true, readOnly = false, timeStr = time)
        )
        items.add(
            ReportFormItemText(
                FormFieldType.TEXT_MULTI, false, getString(R.string.strParentsComments), 0, false, "parentscomments",
                false, false, getString(R.string.strParentsCommentsHint), true, false, 0, 0, null
            )
        )

        // Rows supplied by the base go after the fixed incident rows and before the signatures.
        items.addAll(formItems)

        // Supervisor signature is only offered to users who are not teachers
        if (!mAppGlobal.getUserMeta()?.role.equals("teacher", ignoreCase = true)) {
            items.add(
                ReportFormItemSignature(
                    getString(R.string.strSupervisorSignature),
                    false, "superssig", false, "supersigdate", null, null, false
                )
            )
        }
        // The teacher signature is added for every user. It is the only signature row whose second
        // argument is true.
        items.add(
            ReportFormItemSignature(
                getString(R.string.strTeacherSignatureHeader),
                true, "teacherssig", false, "teachersigdate", null, null, false
            )
        )
        items.add(
            ReportFormItemSignature(
                getString(R.string.strParentSignature),
                false, "parentssig", false, "parentsiddate", null, null, false
            )
        )
        // If formAdapter is null, the list built here is thrown away and nothing is shown.
        formAdapter?.replaceItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate to the same string resource that titleRes points to.
        moduleName = getString(R.string.strIncidentReport)
    }
}
