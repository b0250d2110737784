package com.brivolin.androidClassroom.fragment

import app.list.FormFieldType
import android.os.Bundle
import callback.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import dateutil.DateFormatter

/**
 * Illness report form. The base fragment reads the title, icon, colour, API names and report type
 * through the overrides below, and this class builds the field list once loading finishes.
 */
class IllnessReportFragment : ChildReportFragment() {

    private val titleResId2 = R.string.strIllnessReport
    private val iconResId2 = R.mipmap.ic_common_illness
    private val colorResId2 = R.color.colorGreen
    private val postApiName = "apiReportIllnessPost"
    private val putApiName = "apiReportIllnessIdPut"
    private val typeKey = "illness"
    /**
     * The same handler instance is returned on every call to getExtraParams, so no new callback is
     * built per request.
     */
    private val actionHandler = FragmentResultCallback(this, 18)

    override fun getReportType(): String {
        return typeKey
    }

    override fun getTitleResId(): Int {
        return titleResId2
    }

    override fun getIconResId(): Int {
        return iconResId2
    }

    override fun getColorResId(): Int {
        return colorResId2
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

    override fun onOptionSelected(selectedIndex: Int, selectedValue: String?) {
        // selectedItemIndex is the row whose picker produced this selection; getOrNull yields null
        // when it is out of range, and then only the base handling runs.
        val item: ReportFormItem? = formAdapter?.items?.getOrNull(selectedItemIndex) as ReportFormItem?
        if (item is ReportFormItemOption) {
            // The row right after "parentinformedmethod" is the "parentinformeddate" time field.
            // It is marked checked only while selectedIndex is negative, meaning nothing is
            // picked.
            if (item.key == "parentinformedmethod") {
                formAdapter?.setItemChecked(selectedItemIndex + 1, selectedIndex < 0)
            } else if (item.key == "childpickedup") {
                formAdapter?.setItemChecked(selectedItemIndex + 1, selectedIndex > 0)
            }
            super.onOptionSelected(selectedIndex, selectedValue)
        } else {
            super.onOptionSelected(selectedIndex, selectedValue)
        }
    }

    override fun onLoadComplete() {

        val itemArray = mutableListOf<ReportFormItem>()
        val reportDate = reportDate
        // One formatted time, for example "2:05 PM", seeds every time field, so they all start at
        // the report date's time.
        val timeString = DateFormatter.format("h:mm a", reportDate)

        //childes-name
        if (profileData != null) {
            itemArray.add(
                ReportFormItemName(
                    getString(R.string.strChildsName),
                    profileData!!.name
                )
            )
        }

        //date
        itemArray.add(
            ReportFormItemDate(
                getString(R.string.dateHeader),
                isRequired = true,
                label = "date",
                selectedValue = reportDate
            )
        )

        //time of illness
        itemArray.add(
            ReportFormItemTime(
                getString(R.string.strTimeofIllnessHeader),
                label = "timeofillness",
                selectedValue = timeString
            )
        )

        //symptoms-noticed
        itemArray.add(
            ReportFormItemText(
                label = "symptoms",
                headerLabel = getString(R.string.strSymptomsNoticedHeader),
                isRequired = true,
                placeHolderText = getString(R.string.strBrieflydescribetheillness)
            )
        )

        //action-taken
        itemArray.add(
            ReportFormItemText(
                FormFieldType.TEXT_MULTI,
                label = "actionstaken",
                headerLabel = getString(R.string.strActionTakenHeader),
                isRequired = true,
                placeHolderText = getString(R.string.strActionTakenHint2),
                isMultiline = true
            )
        )

        //parent-informed-by
        val itemEntriesList = arrayOf(getString(R.string.strPhone), getString(R.string.strInPerson), getString(R.string.strEmail))
        // These ids map one to one with the display entries above, so both lists must keep the
        // same order and length.
        val itemIds = arrayListOf("phone", "in-person", "email")
        // This option must sit directly before "parentinformeddate", because onOptionSelected
        // toggles the item at selectedItemIndex + 1.
        itemArray.add(
            ReportFormItemOption(
                headerLabel = getString(R.string.strParentInformedByHeader),
                key = "parentinformedmethod",
                isRequired = true,
                placeholderString = getString(R.string.strSelectOne),
                selectedIndex = -1,
                entryValues = itemIds,
                selectedValue = getString(R.string.strParentInformedby),
                entries = itemEntriesList.toCollection(ArrayList())
            )
        )

        //parent-informed-at
        itemArray.add(
            ReportFormItemTime(
                getString(R.string.strParentInformedAtHeader),
                label = "parentinformeddate",
                isRequired = true,
                selectedValue = timeString
            )
        )

        //child-picked-up
        val entryValues = arrayOf(getString(R.string.strYes), getString(R.string.strNo))
        // The order is yes, then no. onOptionSelected treats index 1 ("no") as the only index
        // above 0, so reordering changes which answer checks the pick-up time row.
        val stringIds = arrayListOf("yes", "no")
        // This option must stay directly before "childtimeofpickup" for the same +1 offset.
        itemArray.add(
            ReportFormItemOption(
                headerLabel = getString(R.string.strWaschildpickedupHeader),
                key = "childpickedup",
                isRequired = true,
                placeholderString = getString(R.string.strSelectOne),
                selectedIndex = -1,
                entryValues = stringIds,
                selectedValue = getString(R.string.strWaschildpickedup),
                entries = entryValues.toCollection(ArrayList())
            )
        )

        //child-time-pick-up
        itemArray.add(
            ReportFormItemTime(
                getString(R.string.strWhattimechildpickedupHeader),
                label = "childtimeofpickup",
                isRequired = true,
                selectedValue = timeString
            )
        )

        //parents-comments
        itemArray.add(
            ReportFormItemText(
                FormFieldType.TEXT_MULTI,
                label = "parentscomments",
                headerLabel = getString(R.string.strParentsComments),
                placeHolderText = getString(R.string.strParentsCommentsHint),
                isMultiline = true
            )
        )

        //other items --
        itemArray.addAll(formItems)

        //supervisor-signature
        val userMeta = mAppGlobal.userMeta
        // A null userMeta or role compares as not equal to "teacher", so the supervisor signature
        // is added in that case too. The match ignores case.
        if (!userMeta?.role.equals("teacher", true)) {
            itemArray.add(
                ReportFormItemSignature(
                    getString(R.string.strSupervisorSignature),
                    label = "superssig",
                    headerDateKey = "supersigdate"
                )
            )
        }

        //teacher-signature
        itemArray.add(
            ReportFormItemSignature(
                getString(R.string.strTeacherSignatureHeader),
                isRequired = true,
                label = "teacherssig",
                headerDateKey = "teachersigdate"
            )
        )

        //parent-signature
        itemArray.add(
            ReportFormItemSignature(
                getString(R.string.strParentSignature),
                label = "parentssig",
                headerDateKey = "parentsiddate"
            )
        )

        // Nothing is shown when formAdapter is null; the whole list replaces any earlier items in
        // one call.
        formAdapter?.replaceItems(itemArray)
    }

    override fun postReport(API_PATH: String?, params: HashMap<String, Any?>?, callback: ReportCallback?) {
        api.post(requireActivity(), API_PATH, params, callback)
    }

    override fun putReport(API_PATH: String?, reportId: String, params: HashMap<String, Any?>?, callback: ReportCallback?) {
        api.put(requireActivity(), callback, API_PATH, reportId, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // moduleName is set after super.onCreate, from the same string resource as the title.
        moduleName = getString(R.string.strIllnessReport)
    }
}
