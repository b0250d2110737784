/*
 * Builds and submits the accident-report form for one child, using the base child-report screen
 * for its title, colour, icon, endpoints and report type. When loading finishes, onLoadComplete
 * assembles the field list in order: the child's name (only if a profile is loaded), the date and
 * time, the injury details and counts, how the parent was told, any items the parent class already
 * holds in formItems, and then the signatures. It then hands the whole list to the shared
 * formAdapter. Creating a report goes through postReport and updating one goes through putReport,
 * and both pass the caller's callback straight to the api. reportDate must be set before
 * onLoadComplete runs.
 */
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

/**
 * Child-report screen whose overrides supply the accident-specific resources, request paths, form
 * layout and submit calls that ChildReportFragment asks for.
 */
class AccidentReportFragment: ChildReportFragment(){

    override fun getTitleResId(): Int = R.string.strAccidentReport

    override fun getColorResId(): Int = R.color.colorYellow3

    override fun getIconResId(): Int = R.mipmap.ic_common_accident

    override fun getPostPath(): String = "apiReportAccidentPost"

    override fun getPutPath(): String = "apiReportAccidentIdPut"

    override fun getReportType(): String = "accident"

    /** Loads an existing accident report into the form (kind 16 of the fragment dispatcher). */
    val formFactory = com.brivolin.androidClassroom.fragment.ResultCallback(this, 16)

    /**
     * Returns the same formFactory instance on every call rather than building a new one each
     * time.
     */
    override fun getExtraParams(): ResultCallback = formFactory

    /**
     * Posting an accident report goes through api.uploadPhoto with the request id and field map.
     */
    override fun postReport(requestId: String, params: HashMap<String, Any?>, callback: ReportCallback){
        api.uploadPhoto(
            requireActivity(),
            requestId,
            params,
            callback
        )
    }

    /**
     * Updates an existing report: the stored report id goes along with the request id and the
     * field map, and the callback is passed ahead of the ids in this call.
     */
    override fun putReport(requestId: String,
                           id: String,
                           params: HashMap<String, Any?>,
                           callback: ReportCallback
    ){
        api.updateAttendance(
            requireActivity(),
            callback,
            requestId,
            id,
            params
        )
    }

    /**
     * Handles a newly picked option by first unchecking the adapter row just after
     * selectedItemIndex and then letting the parent record the choice.
     */
    override fun onOptionSelected(position: Int, value: String) {
        // If formAdapter is null, the unchecking is skipped and only the parent's handling runs.
        formAdapter?.apply {
            setItemChecked(selectedItemIndex + 1, false)
        }
        super.onOptionSelected(position, value)
    }

    /**
     * Rebuilds the full field list from scratch each time and replaces the adapter's items with
     * it, so any rows shown before are dropped.
     */
    override fun onLoadComplete() {
        val tmpItems = arrayListOf<ReportFormItem>()

        // Stays null when no profile is loaded, so the ages field then starts empty and the name
        // row is left out.
        var age: String? = null
        if (profileData != null) {
            tmpItems.add(
                ReportFormItemName(
                    label = getString(R.string.strChildsName),
                    name = profileData!!.fullName
                )
            )
            val cal = GregorianCalendar()
            cal.time = profileData?.dob
            val year = cal.get(Calendar.YEAR)
            // Calendar months are zero-based while Joda LocalDate wants 1 to 12, so one is added;
            // for example, June is 5 in Calendar and 6 here.
            val month = (cal.get(Calendar.MONTH)+1).coerceIn(0, 12)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val birthDate = LocalDate(year, month, day)
            val today = LocalDate()
            // Counts only whole years, so a birth date of 2019-06-15 checked on 2024-06-14 gives
            // "4", not "5"; the result prefills the ages field.
            age = Years.yearsBetween(birthDate, today).years.toString()
        }

        // The !! throws if reportDate was never set; the "h:mm a" result, for example "3:05 PM",
        // seeds both the accident time and the parent-informed time.
        val formatDateAndTime = AppHelper.formatDateAndTime("h:mm a", reportDate!!)
        tmpItems.add(
            ReportFormItemDate(
                customField = false,
                label = getString(R.string.dateHeader),
                required = true,
                serverKey = "date",
                date = reportDate
            )
        )
        tmpItems.add(
            ReportFormItemTime(
                label = getString(R.string.strTimeofAccidentHeader),
                serverKey = "timeofaccident",
                timeStr = formatDateAndTime
            )
        )
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strInjuryHeader),
                serverKey = "injury",
                text = null,
                required = true,
                hint = getString(R.string.strBrieflydescribetheinjury)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strWhereAccidentOccurredHeader),
                serverKey = "whereaccidentoccurred",
                text = null,
                required = true,
                hint = getString(R.string.strWhereIncidentOccuredHint)
            )
        )

        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strTeacherDutyAccidentHeader),
                serverKey = "teacheronduty",
                text = null,
                required = true,
                hint = getString(R.string.strTeacherDutyIncidentHint)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strWitnessAccident),
                serverKey = "witness",
                text = null,
                required = false,
                hint = getString(R.string.strWitnessIncidentHint)
            )
        )
        // Number-only entry capped at 20; it starts with the computed age of the profiled child
        // when one is known.
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strAgeofChildrenHeader),
                serverKey = "agesofchildren",
                text = age,
                required = true,
                hint = getString(R.string.strHowoldchildreninvolved),
                numberEntry = true,
                maxNumber = 20
            )
        )
        // Number-only entry with no real upper cap, because the limit is Int.MAX_VALUE.
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strNumberofChildrenHeader),
                serverKey = "numberofchildren",
                text = null,
                required = true,
                hint = getString(R.string.strHowmanyChildreninvolved),
                numberEntry = true,
                maxNumber = Int.MAX_VALUE
            )
        )
        tmpItems.add(
            ReportFormItemText(
                type = FormFieldType.TEXT_MULTI,
                label = getString(R.string.strDetailsAccidentHeader),
                serverKey = "details",
                text = null,
                required = true,
                hint = getString(R.string.strDetailsAccidentHint)
            )
        )
        tmpItems.add(
            ReportFormItemText(
                label = getString(R.string.strActionTakenHeader),
                serverKey = "actionstaken",
                text = null,
                required = true,
                hint = getString(R.string.strActionTakenHint)
            )
        )

        // Labels shown in the picker dialog; each one matches the entry at the same index in
        // values, and that value is what goes to the server.
        val options = arrayListOf(
            getString(R.string.strPhone),
            getString(R.string.strInPerson),
            getString(R.string.strEmail)
        )

        // Must stay the same length and order as options, for example index 1 means "In person" on
        // screen and sends "in-person".
        val values = arrayListOf(
            "phone",
            "in-person",
            "email"
        )

        // optionIndex -1 means nothing is chosen yet, so the hint is shown and the required check
        // cannot pass until the user picks one.
        tmpItems.add(
            ReportFormItemOption(
                label = getString(R.string.strParentInformedByHeader),
                serverKey = "parentinformedmethod",
                required = true,
                hint = getString(R.string.strSelectOne),
                dialogTitle = getString(R.string.strParentInformedby),
                dialogOptions = options,
                optionNames = values,
                optionIndex = -1
            )
        )
        tmpItems.add(
            ReportFormItemTime(
                label = getString(R.string.strParentInformedAtHeader),
                serverKey = "parentinformeddate",
                required = true,
                timeStr = formatDateAndTime
            )
        )
        tmpItems.add(
            ReportFormItemText(
                type = FormFieldType.TEXT_MULTI,
                label = getString(R.string.strParentsComments),
                serverKey = "parentscomments",
                text = null,
                required = false,
                hint = getString(R.string.strParentsCommentsHint)
            )
        )

        // Items already held by the parent class go after the fixed fields and before all the
        // signatures, keeping the signatures at the end of the form.
        tmpItems.addAll(formItems)
        tmpItems.add(
            ReportFormItemSignature(
                label = getString(R.string.strTeacherSignatureHeader),
                required = true,
                serverKey = "teacherssig",
                serverDateKey = "teachersigdate",
                signature = null,
                signatureDate = null
            )
        )

        val model = mAppGlobal.userMeta
        // The check ignores case, and because a null role never equals "teacher", a missing
        // userMeta or role also adds the supervisor signature; only a teacher role leaves it out.
        if(!model?.role.equals("teacher", true)) {
            tmpItems.add(
                ReportFormItemSignature(
                    label = getString(R.string.strSupervisorSignature),
                    required = false,
                    serverKey = "superssig",
                    serverDateKey = "supersigdate",
                    signature = null,
                    signatureDate = null
                )
            )
        }

        tmpItems.add(
            ReportFormItemSignature(
                label = getString(R.string.strParentSignature),
                required = false,
                serverKey = "parentssig",
                serverDateKey = "parentsiddate",
                signature = null,
                signatureDate = null
            )
        )

        // With no adapter attached, the built list is thrown away and nothing is shown.
        formAdapter?.apply {
            replaceItems(tmpItems)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same string resource as the title as this module's name.
        moduleName = getString(R.string.strAccidentReport)
    }
}
