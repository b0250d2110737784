/*
 * Supplies the illness-specific parts of a ChildReportFragment: resource ids, the type key
 * "illness", the post and put API names, and a ResultCallback built with this fragment and 18,
 * each returned by an override. onLoadComplete builds the ordered list of form rows and replaces
 * the adapter's items with it. The list starts with the child name when a profile is loaded, then
 * date, time, text and option rows, then the base formItems, and ends with signatures.
 * onOptionSelected toggles the row right after each of the two option fields, so it depends on
 * that order. postReport and putReport pass the request to the api object and call
 * requireActivity, so they need the fragment to be attached.
 */
package com.brivolin.androidClassroom.fragment

import app.list.FormFieldType
import android.os.Bundle
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import app.util.DateFormatter

class IllnessReportFragment : ChildReportFragment() {

    private val titleRes = R.string.strIllnessReport
    private val iconRes = R.mipmap.ic_common_illness
    private val colorRes = R.color.colorGreen
    private val postApiName = "apiReportIllnessPost"
    private val putApiName = "apiReportIllnessIdPut"
    private val typeKey = "illness"
    /**
     * The class is fully qualified because the imported name ResultCallback refers to
     * app.classroom.jobs.ResultCallback.
     */
    private val actionHandler = com.brivolin.androidClassroom.fragment.ResultCallback(this, 18)

    override fun getReportType(): String {
        return typeKey
    }

    override fun getTitleResId(): Int {
        return titleRes
    }

    override fun getIconResId(): Int {
        return iconRes
    }

    override fun getColorResId(): Int {
        return colorRes
    }

    override fun getPostPath(): String {
        return postApiName
    }

    override fun getPutPath(): String {
        return putApiName
    }

    override fun getExtraParams(): ResultCallback {
        return actionHandler
    }

    override fun onOptionSelected(selectedIndex: Int, selectedValue: String) {
        // selectedItemIndex is the form row whose dialog produced this choice; getOrNull yields
        // null when it is out of range, and then nothing is toggled.
        val item: ReportFormItem? = formAdapter?.items?.getOrNull(selectedItemIndex) as ReportFormItem?
        if (item is ReportFormItemOption) {
            if (item.serverKey == "parentinformedmethod") {
                // The following row, parentinformeddate, is set to true only when selectedIndex is
                // below zero; picking "phone" (index 0) passes false.
                formAdapter?.setItemChecked(selectedItemIndex + 1, selectedIndex < 0)
            } else if (item.serverKey == "childpickedup") {
                // For the following row, childtimeofpickup, "yes" (index 0) passes false and "no"
                // (index 1) passes true.
                formAdapter?.setItemChecked(selectedItemIndex + 1, selectedIndex > 0)
            }
            // Both branches end in the base handling, so the toggle above only adds to it.
            super.onOptionSelected(selectedIndex, selectedValue)
        } else {
            super.onOptionSelected(selectedIndex, selectedValue)
        }
    }

    override fun onLoadComplete() {

        val itemArray = arrayListOf<ReportFormItem>()
        val reportDate = reportDate
        // One formatted time, e.g. "2:30 PM", is the starting value of all three time rows.
        val timeString = DateFormatter.format("h:mm a", reportDate)

        //childes-name
        if (profileData != null) {
            // The name row appears only when profileData is set; later rows shift by one, which
            // onOptionSelected tolerates because it uses a relative +1.
            itemArray.add(
                ReportFormItemName(
                    label = getString(R.string.strChildsName),
                    name = profileData!!.fullName
                )
            )
        }

        //date
        itemArray.add(
            ReportFormItemDate(
                label = getString(R.string.dateHeader),
                required = true,
                serverKey = "date",
                date = reportDate
            )
        )

        //time of illness
        itemArray.add(
            ReportFormItemTime(
                label = getString(R.string.strTimeofIllnessHeader),
                serverKey = "timeofillness",
                timeStr = timeString
            )
        )

        //symptoms-noticed
        itemArray.add(
            ReportFormItemText(
                serverKey = "symptoms",
                label = getString(R.string.strSymptomsNoticedHeader),
                required = true,
                hint = getString(R.string.strBrieflydescribetheillness),
                text = null
            )
        )

        //action-taken
        itemArray.add(
            ReportFormItemText(
                type = FormFieldType.TEXT_MULTI,
                serverKey = "actionstaken",
                label = getString(R.string.strActionTakenHeader),
                required = true,
                hint = getString(R.string.strActionTakenHint2),
                multiLine = true,
                text = null
            )
        )

        //parent-informed-by
        val itemEntriesList = arrayOf(getString(R.string.strPhone), getString(R.string.strInPerson), getString(R.string.strEmail))
        // The ids run parallel to the display labels by position: optionNames holds the values
        // sent to the server and dialogOptions holds what is shown, so the two lists must keep the
        // same order.
        val itemIds = arrayListOf("phone", "in-person", "email")
        // This row must stay directly before parentinformeddate, because onOptionSelected toggles
        // the next index.
        itemArray.add(
            ReportFormItemOption(
                label = getString(R.string.strParentInformedByHeader),
                serverKey = "parentinformedmethod",
                required = true,
                hint = getString(R.string.strSelectOne),
                optionIndex = -1,
                optionNames = itemIds,
                dialogTitle = getString(R.string.strParentInformedby),
                dialogOptions = itemEntriesList.toCollection(ArrayList())
            )
        )

        //parent-informed-at
        itemArray.add(
            ReportFormItemTime(
                label = getString(R.string.strParentInformedAtHeader),
                serverKey = "parentinformeddate",
                required = true,
                timeStr = timeString
            )
        )

        //child-picked-up
        val entryValues = arrayOf(getString(R.string.strYes), getString(R.string.strNo))
        val stringIds = arrayListOf("yes", "no")
        // This row must stay directly before childtimeofpickup, for the same reason.
        itemArray.add(
            ReportFormItemOption(
                label = getString(R.string.strWaschildpickedupHeader),
                serverKey = "childpickedup",
                required = true,
                hint = getString(R.string.strSelectOne),
                optionIndex = -1,
                optionNames = stringIds,
                dialogTitle = getString(R.string.strWaschildpickedup),
                dialogOptions = entryValues.toCollection(ArrayList())
            )
        )

        //child-time-pick-up
        itemArray.add(
            ReportFormItemTime(
                label = getString(R.string.strWhattimechildpickedupHeader),
                serverKey = "childtimeofpickup",
                required = true,
                timeStr = timeString
            )
        )

        //parents-comments
        itemArray.add(
            ReportFormItemText(
                type = FormFieldType.TEXT_MULTI,
                serverKey = "parentscomments",
                label = getString(R.string.strParentsComments),
                required = false,
                hint = getString(R.string.strParentsCommentsHint),
                multiLine = true,
                text = null
            )
        )

        //other items --
        itemArray.addAll(formItems)

        //supervisor-signature
        val userMeta = mAppGlobal.userMeta
        // The role is compared ignoring case; when userMeta or role is null, the nullable equals
        // returns false, so the supervisor signature row is added.
        if (!userMeta?.role.equals("teacher", true)) {
            itemArray.add(
                ReportFormItemSignature(
                    label = getString(R.string.strSupervisorSignature),
                    serverKey = "superssig",
                    serverDateKey = "supersigdate",
                    required = false,
                    signature = null,
                    signatureDate = null
                )
            )
        }

        //teacher-signature
        itemArray.add(
            ReportFormItemSignature(
                label = getString(R.string.strTeacherSignatureHeader),
                required = true,
                serverKey = "teacherssig",
                serverDateKey = "teachersigdate",
                signature = null,
                signatureDate = null
            )
        )

        //parent-signature
        itemArray.add(
            ReportFormItemSignature(
                label = getString(R.string.strParentSignature),
                serverKey = "parentssig",
                serverDateKey = "parentsiddate",
                required = false,
                signature = null,
                signatureDate = null
            )
        )

        // The whole item list is replaced; if formAdapter is null, the built list is dropped.
        formAdapter?.replaceItems(itemArray)
    }

    override fun postReport(requestId: String, params: HashMap<String, Any?>, callback: ReportCallback) {
        // The post and update calls take their arguments in different orders: createNote puts the
        // callback last, while updateRecord takes it second.
        api.createNote(requireActivity(), requestId, params, callback)
    }

    override fun putReport(requestId: String, reportId: String, params: HashMap<String, Any?>, callback: ReportCallback) {
        api.updateRecord(requireActivity(), callback, requestId, reportId, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // moduleName is set only after super.onCreate, from the same string as the title.
        moduleName = getString(R.string.strIllnessReport)
    }
}
