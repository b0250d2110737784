/*
 * Serves as MedicationDetailFragment's network and dialog callback, and the mode chosen at
 * construction decides how a result is handled. Mode 0 stores a loaded child profile and refreshes
 * the parent header, and every other mode draws the medication administration history into the
 * fragment's history container. onEdit opens MedicationFormFragment with the fragment's current
 * child, profile and medication. Results are only applied while the fragment is attached to an
 * activity.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse
import dateutil.DateFormatter
import dialogs.DialogListener
import app.api.AppHelper
import app.api.FontManager
import maputil.MapUtils
import app.classroom.jobs.ResultCallback
import records.ChildRecord
import unnamed.StringUtils
import app.binding.AdminHistoryBinding
import java.util.Date
import app.util.LayoutHelper

class ParentScreenCallback(val fragment: MedicationDetailFragment, val mode: Int) : ResultCallback, DialogListener {

    private fun logMessage(message: String) {}

    /**
     * Does nothing without a main activity; the medication data must be a ChildRecord or null,
     * because the cast throws on any other type.
     */
    override fun onEdit() {
        if (fragment.mainActivity != null) {
            val editFragment: MedicationFormFragment = MedicationFormFragment()
            editFragment.putArguments(fragment.childId, fragment.profileData, fragment.medicationData as ChildRecord?, null, null)
            fragment.mainActivity?.replaceFragment(editFragment, false)
        }
    }

    /**
     * Only mode 0 shows an alert, with code 1000; failures in other modes are silently ignored.
     */
    override fun onFail(errorMessage: String) {
        when (mode) {
            0 -> {
                AppHelper.showErrorAlert(fragment, errorMessage, 1000)
            }
        }
    }

    override fun onSuccess(data: Any?) {
        when (mode) {
            0 -> {
                // The nullable cast accepts a null response, which is passed on to
                // ChildShortInfo.fromProfile.
                val profileResponse: ChildProfileResponse? = data as ChildProfileResponse?
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.profileData = ChildShortInfo.fromProfile(fragment.childId, profileResponse)
                    fragment.UpdateParentScreen()
                }
            }
            else -> {
                // Any mode other than 0 expects a List, and the cast throws on other data.
                val administrationHistory = data as List<*>
                if (fragment.activity != null && fragment.isAdded) {
                    // The records are copied into customFormFields even when the view binding is
                    // gone, so they are kept although nothing is drawn.
                    fragment.customFormFields = ArrayList(administrationHistory)
                    val binding: AdminHistoryBinding? = fragment.binding
                    if (binding != null) {
                        val container = binding.historyContainer
                        // Clearing first keeps repeated callbacks from stacking duplicate rows.
                        container.removeAllViews()
                        val paddingStart: Int = LayoutHelper.toPx(1, 24f)
                        val paddingEnd: Int = LayoutHelper.toPx(1, 20f)
                        if (fragment.activity != null) {
                            for (i in fragment.customFormFields.indices) {
                                // Newest entries are shown first
                                val field: Map<String, Any?> = fragment.customFormFields[fragment.customFormFields.size - i - 1] as Map<String, Any?>
                                val historyItem: View = fragment.activity!!.layoutInflater.inflate(R.layout.item_administration_history, null)
                                historyItem.findViewById<View>(R.id.llContainer).setPadding(paddingStart, 0, paddingEnd, 0)

                                val txtDateTime: TextView = historyItem.findViewById(R.id.txtDateTime)
                                FontManager.setScaledTextSize(txtDateTime, 18f, 3)
                                var administeredBy = MapUtils.getString(field, "teacher_initial", "")
                                val administeredByFullName = MapUtils.getString(field, "administered_by_full_name", "")
                                if (!administeredByFullName.isEmpty()) {
                                    // For initial "XY" and full name "Full Name" the label shows
                                    // "XY (Full Name)", and an empty full name leaves just the
                                    // initial.
                                    administeredBy = StringUtils.builderOf(administeredBy).append(" ($administeredByFullName)").toString()
                                }
                                txtDateTime.text = fragment.getString(R.string.strAdministratedBy_, administeredBy)
                                var layoutParams: LinearLayout.LayoutParams = (txtDateTime.layoutParams) as LinearLayout.LayoutParams
                                layoutParams.topMargin = LayoutHelper.toPx(1, 26f)
                                layoutParams.bottomMargin = LayoutHelper.toPx(1, 6f)
                                txtDateTime.layoutParams = layoutParams

                                val txtDateTimeData: TextView = historyItem.findViewById(R.id.txtDateTimeData)
                                FontManager.setBodyTextSize(txtDateTimeData, 18f, 3)
                                val dateTime: Date? = MapUtils.getDate(field, "med_date", "MM/dd/yyyy")
                                val time = MapUtils.getString(field, "med_time", "")
                                // A med_date of "03/05/2024" is parsed with "MM/dd/yyyy" and shown
                                // as "03/05/24 at " followed by med_time unchanged.
                                val dateText = "${DateFormatter.format("MM/dd/yy", dateTime)} at $time"
                                txtDateTimeData.text = dateText

                                val txtDosage: TextView = historyItem.findViewById(R.id.txtDosage)
                                FontManager.setScaledTextSize(txtDosage, 18f, 3)
                                txtDosage.text = fragment.getString(R.string.strDosage)
                                layoutParams = (txtDosage.layoutParams) as LinearLayout.LayoutParams
                                layoutParams.topMargin = LayoutHelper.toPx(1, 38f)
                                // Reuses the date label's bottom margin, so the date label's
                                // params must be set before this.
                                layoutParams.bottomMargin = (txtDateTime.layoutParams as LinearLayout.LayoutParams).bottomMargin
                                txtDosage.layoutParams = layoutParams

                                val txtDosageData: TextView = historyItem.findViewById(R.id.txtDosageData)
                                FontManager.setBodyTextSize(txtDosageData, 18f, 3)
                                txtDosageData.text = MapUtils.getString(field, "med_amount", "")

                                val txtComments: TextView = historyItem.findViewById(R.id.txtComments)
                                FontManager.setScaledTextSize(txtComments, 18f, 3)
                                txtComments.text = fragment.getString(R.string.strComments)
                                layoutParams = (txtComments.layoutParams) as LinearLayout.LayoutParams
                                // Comments copy the dosage label's 38 top margin and the date
                                // label's 6 bottom margin, so both must be assigned first.
                                layoutParams.topMargin = (txtDosage.layoutParams as LinearLayout.LayoutParams).topMargin
                                layoutParams.bottomMargin = (txtDateTime.layoutParams as LinearLayout.LayoutParams).bottomMargin
                                txtComments.layoutParams = layoutParams

                                val txtCommentsData: TextView = historyItem.findViewById(R.id.txtCommentsData)
                                FontManager.setBodyTextSize(txtCommentsData, 18f, 3)
                                txtCommentsData.text = MapUtils.getString(field, "comments", "")

                                val rlHistorySeparator: View = historyItem.findViewById(R.id.rlHistorySeparator)
                                val separatorLayoutParams: RelativeLayout.LayoutParams = rlHistorySeparator.layoutParams as RelativeLayout.LayoutParams
                                separatorLayoutParams.height = LayoutHelper.toPx(5, 1f)
                                // The separator's top margin copies the date label's 26 margin
                                // rather than using its own value.
                                separatorLayoutParams.topMargin = (txtDateTime.layoutParams as LinearLayout.LayoutParams).topMargin
                                rlHistorySeparator.layoutParams = separatorLayoutParams

                                container.addView(historyItem)
                            }
                        }
                    }
                }
            }
        }
    }
}
