package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import app.list.FormFieldType
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import java.util.Calendar
import java.util.GregorianCalendar
import org.joda.time.LocalDate
import org.joda.time.Years

class AccidentReportFragment: SingleReportFragment(){

    override val titleResId: Int
        get() = R.string.strAccidentReport

    override val colorResId: Int
        get() = R.color.colorYellow3

    override val iconResId: Int
        get() = R.mipmap.ic_common_accident

    override val postPath: String
        get() = "apiReportAccidentPost"

    override val putPath: String
        get() = "apiReportAccidentIdPut"

    override val reportType: String
        get() = "accident"

    val formFactory = ResultCallback {
        if(profileData == null)
            return@ResultCallback
        // Tapping the row right after the selected one unchecks it and stops there.
        if(it == selectedItemIndex + 1){
            formAdapter?.setItemChecked(selectedItemIndex + 1, false)
            return@ResultCallback
        }
    }

    override val extraParams: ResultCallback
        get() = formFactory

    /**
     * Posting an accident report goes through api.uploadPhoto with the report type and field map.
     */
    override fun postReport(reportType: String?, stringObjectMap: HashMap<String, Any>?, onReadyForLoad: ReportCallback?){
        api.uploadPhoto(
            requireActivity(),
            reportType,
            stringObjectMap,
            onReadyForLoad
        )
    }

    override fun putReport(reportType: String?,
                           id: String,
                           stringObjectMap: HashMap<String, Any>?,
                           onReadyForLoad: ReportCallback?
    ){
        // Updating an existing report by id goes through api.updateAttendance.
        api.updateAttendance(
            requireActivity(),
            onReadyForLoad,
            reportType,
            id,
            stringObjectMap
        )
    }

    override fun onOptionSelected(position: Int, value: String?) {
        // Before the base handling runs, the row after the current selection is unchecked.
        formAdapter?.apply {
            setItemChecked(selectedItemIndex + 1, false)
        }
        super.onOptionSelected(position, value)
    }

    override fun onLoadComplete() {
        val tmpItems = arrayListOf<ReportFormItem>()

        var age: String? = null
        // Name and age rows are added only when profile data is loaded; otherwise the age field
        // starts empty.
        if (profileData != null) {
            tmpItems.add(
                ReportFormItemName(
                    getString(R.string.strChildsName),
                    profileData?.childName
                )
            )
            val cal = GregorianCalendar()
            cal.time = profileData?.birthDate
            val year = cal.get(Calendar.YEAR)
            // Calendar months are 0-based while Joda expects 1 to 12; e.g. MONTH 0 (January)
            // becomes 1.
            val month = (cal.get(Calendar.MONTH)+1).coerceIn(0, 12)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val birthDate = LocalDate(year, month, day)
            val today = LocalDate()
            // Whole years only: born 2019-06-10 and measured on 2025-06-09 gives "5".
            age = Years.yearsBetween(birthDate, today).years.toString()
        }

        // One formatted time from reportDate fills both the accident-time and parent-informed-time
        // fields.
        val formatDateAndTime = AppHelper.formatDateAndTime("h:mm a", reportDate)
        tmpItems.add(
            ReportFormItemDate(
                false,
                getString(R.string.dateHeader),
                true,
                "date",
                selectedDate = reportDate
            )
        )
        tmpItems.add(
            ReportFormItemTime(
                getString(R.string.strTimeofAccidentHeader),
                "timeofaccident",
                selectedTime = formatDateAndTime
            )
        )
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strInjuryHeader),
                keyName = "injury",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strBrieflydescribetheinjury)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strWhereAccidentOccurredHeader),
                keyName = "whereaccidentoccurred",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strWhereIncidentOccuredHint)
            )
        )

        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strTeacherDutyAccidentHeader),
                keyName = "teacheronduty",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strTeacherDutyIncidentHint)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strWitnessAccident),
                keyName = "witness",
                selectedText = null,
                required = false,
                hintText = getString(R.string.strWitnessIncidentHint)
            )
        )
        // Pre-filled with the computed age; numeric input, capped at 20 characters.
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strAgeofChildrenHeader),
                keyName = "agesofchildren",
                selectedText = age,
                required = true,
                hintText = getString(R.string.strHowoldchildreninvolved),
                isNumeric = true,
                maxLength = 20
            )
        )
        // Numeric with no practical length limit.
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strNumberofChildrenHeader),
                keyName = "numberofchildren",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strHowmanyChildreninvolved),
                isNumeric = true,
                maxLength = Int.MAX_VALUE
            )
        )
        tmpItems.add(
            ReportFormItemText(
                formFieldType = FormFieldType.TEXT_MULTI,
                title = getString(R.string.strDetailsAccidentHeader),
                keyName = "details",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strDetailsAccidentHint)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                title = getString(R.string.strActionTakenHeader),
                keyName = "actionstaken",
                selectedText = null,
                required = true,
                hintText = getString(R.string.strActionTakenHint)
            )
        )

        // Labels and submitted values are matched by index, so both lists must keep the same order
        // and length.
        val options = arrayListOf(
            getString(R.string.strPhone),
            getString(R.string.strInPerson),
            getString(R.string.strEmail)
        )

        val values = arrayListOf(
            "phone",
            "in-person",
            "email"
        )

        tmpItems.add(
            ReportFormItemOption(
                title = getString(R.string.strParentInformedByHeader),
                keyName = "parentinformedmethod",
                required = true,
                selectOneText = getString(R.string.strSelectOne),
                hintText = getString(R.string.strParentInformedby),
                options = options,
                values = values
            )
        )
        tmpItems.add(
            ReportFormItemTime(
                getString(R.string.strParentInformedAtHeader),
                "parentinformeddate",
                true,
                selectedTime = formatDateAndTime
            )
        )
        tmpItems.add(
            ReportFormItemText(
                formFieldType = FormFieldType.TEXT_MULTI,
                title = getString(R.string.strParentsComments),
                keyName = "parentscomments",
                selectedText = null,
                required = false,
                hintText = getString(R.string.strParentsCommentsHint)
            )
        )

        // Extra items held in formItems go after the fixed fields and before the signatures.
        tmpItems.addAll(formItems)
        tmpItems.add(
            ReportFormItemSignature(
                title = getString(R.string.strTeacherSignatureHeader),
                required = true,
                keyName = "teacherssig",
                signedDateKey = "teachersigdate"
            )
        )

        val model = mAppGlobal.userMeta
        // The supervisor signature is shown for every role except "teacher", compared without
        // case; a null userMeta also counts as not teacher and gets the field.
        if(!model?.role.equals("teacher", true)) {
            tmpItems.add(
                ReportFormItemSignature(
                    title = getString(R.string.strSupervisorSignature),
                    required = false,
                    keyName = "superssig",
                    signedDateKey = "supersigdate"
                )
            )
        }

        tmpItems.add(
            ReportFormItemSignature(
                title = getString(R.string.strParentSignature),
                required = false,
                keyName = "parentssig",
                signedDateKey = "parentsiddate"
            )
        )

        // Replaces the whole form at once; nothing is shown if the adapter does not exist yet.
        formAdapter?.apply {
            replaceItems(tmpItems)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // moduleName uses the same localized title as the screen header.
        moduleName = getString(R.string.strAccidentReport)
    }
}
