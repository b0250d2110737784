/*
 * Builds a read-only screen that shows one medication's details and the answers to its custom
 * form, all taken from the map in medicationData. onCreateView sizes every view in pixels through
 * LayoutHelper and FontManager, fills the fixed detail rows from map keys, then parses the
 * "custom_fields" JSON into one inflated row per answered field. Both sections start collapsed,
 * and the three header rows are wired to ArrowClickListener instances told apart by an index.
 * Profile data is either applied at once or fetched first, and onResume asks the API for the
 * medication again by its id each time the fragment resumes.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.utils.KTCommon

import common.StringUtils
import dates.DateFormatter
import app.list.FormFieldType
import app.api.AppHelper
import app.api.FontManager
import insets.InsetsCompat
import util.MapUtils
import app.binding.AdminHistoryBinding
import app.util.LayoutHelper

open class MedicationDetailFragment : BaseChildProfileFragment() {
    @JvmField
    var binding: AdminHistoryBinding? = null
    @JvmField
    var medicationData: MutableMap<String, Any>? = null
    @JvmField
    var customFormFields: ArrayList<Any>? = null
    @JvmField
    val defaultSpacing = LayoutHelper.toPx(1, 30f)

    /**
     * Runs in a fixed order: header and back button, the details section label rows with their
     * values, the custom form rows, the history section, then click listeners, collapsed state,
     * profile loading and the add menu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_medication_detail, container, false)

        // The binding is stored before anything else because every later step, and onViewCreated,
        // reaches views through it.
        binding = AdminHistoryBinding.bind(rootView)
        val txtHeader: TextView = binding!!.txtHeader
        val layoutParams1 = txtHeader.layoutParams as RelativeLayout.LayoutParams
        layoutParams1.height = LayoutHelper.toPx(2, 45f)

        layoutParams1.topMargin = LayoutHelper.toPx(0, 2f)
        txtHeader.layoutParams = layoutParams1

        val backParams = binding!!.rlBack.layoutParams as RelativeLayout.LayoutParams
        backParams.width = LayoutHelper.toPx(1, 98f)
        binding!!.rlBack.layoutParams = backParams
        val imgBackParams = binding!!.imgBack.layoutParams as RelativeLayout.LayoutParams
        // The back icon keeps a fixed share of its container's width: with rlBack 98 px wide the
        // icon is 55 px on a tablet and 60 px otherwise.
        imgBackParams.width = (backParams.width * (if (AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
        binding!!.imgBack.layoutParams = imgBackParams

        txtHeader.text = getString(R.string.strMedicationDetails)
        FontManager.setScaledTextSize(txtHeader, 17f, 2)

        // Called with the root view after the header is sized and before the details rows are
        // filled.
        InitParentScreen(binding!!.rootView)

        // The history header row later copies this height, so both collapsible headers stay the
        // same size.
        val detailsRowParams = binding!!.rlMedicationDetails.layoutParams as LinearLayout.LayoutParams
        detailsRowParams.height = LayoutHelper.toPx(3, 66f)
        binding!!.rlMedicationDetails.layoutParams = detailsRowParams

        // These two paddings are reused for the details header, the details container and the
        // history header so their content lines up.
        val defaultMargin = LayoutHelper.toPx(1, 24f)
        val rightMargin = LayoutHelper.toPx(1, 20f)
        binding!!.rlMedicationDetails.setPadding(defaultMargin, 0, rightMargin, 0)

        val txtMedicationDetails: TextView = binding!!.txtMedicationDetails
        FontManager.setScaledTextSize(txtMedicationDetails, 18f, 3)
        txtMedicationDetails.text = getString(R.string.strMedicationDetails)
        val separatorParams = binding!!.rlSeparator1.layoutParams as LinearLayout.LayoutParams
        separatorParams.height = LayoutHelper.toPx(5, 1f)
        binding!!.rlSeparator1.layoutParams = separatorParams
        val arrowParams = binding!!.imgMedicationDetails.layoutParams as RelativeLayout.LayoutParams
        arrowParams.width = LayoutHelper.toPx(1, 18f)
        arrowParams.height = arrowParams.width
        binding!!.imgMedicationDetails.layoutParams = arrowParams

        binding!!.llDetailsContainer.setPadding(defaultMargin, 0, rightMargin, 0)

        // The name is read here but only assigned to its value view further down, after that view
        // is styled.
        val medName = MapUtils.getString(medicationData, "med_name", "")
        val txtMedicationName: TextView = binding!!.txtMedicationName
        FontManager.setScaledTextSize(txtMedicationName, 18f, 3)
        txtMedicationName.text = getString(R.string.strMedicationName)
        val layoutParams10 = txtMedicationName.layoutParams as LinearLayout.LayoutParams
        layoutParams10.topMargin = LayoutHelper.toPx(1, 26f)
        txtMedicationName.layoutParams = layoutParams10

        val txtMedicationNameData: TextView = binding!!.txtMedicationNameData
        FontManager.setBodyTextSize(txtMedicationNameData, 18f, 3)
        val dataParams = txtMedicationNameData.layoutParams as LinearLayout.LayoutParams
        dataParams.topMargin = LayoutHelper.toPx(1, 6f)
        txtMedicationNameData.layoutParams = dataParams
        txtMedicationNameData.text = medName

        val txtExpiryDate: TextView = binding!!.txtExpiryDate
        FontManager.setScaledTextSize(txtExpiryDate, 18f, 3)
        txtExpiryDate.text = getString(R.string.strExpiryDate)
        val layoutParams6 = txtExpiryDate.layoutParams as LinearLayout.LayoutParams
        layoutParams6.topMargin = LayoutHelper.toPx(1, 26f)
        txtExpiryDate.layoutParams = layoutParams6

        val txtExpiryDateData: TextView = binding!!.txtExpiryDateData
        FontManager.setBodyTextSize(txtExpiryDateData, 18f, 3)
        val expiryDataParams = txtExpiryDateData.layoutParams as LinearLayout.LayoutParams
        expiryDataParams.topMargin = LayoutHelper.toPx(1, 6f)
        txtExpiryDateData.layoutParams = expiryDataParams
        // The stored date is parsed with a four-digit year and shown with a two-digit year, for
        // example MM/dd/yyyy input becomes MM/dd/yy output.
        txtExpiryDateData.text = DateFormatter.format("MM/dd/yy", MapUtils.getDate(medicationData, "expiry_date", "MM/dd/yyyy"))


        val txtDosage: TextView = binding!!.txtDosage
        FontManager.setScaledTextSize(txtDosage, 18f, 3)
        txtDosage.text = getString(R.string.strDosage)
        val layoutParams9 = txtDosage.layoutParams as LinearLayout.LayoutParams
        // This 38-unit margin set on the dosage label is copied by every later label through
        // layoutParams9, so changing it shifts frequency, duration, reason, refrigeration and
        // stop-medication labels too.
        layoutParams9.topMargin = LayoutHelper.toPx(1, 38f)
        txtDosage.layoutParams = layoutParams9

        val txtDosageData: TextView = binding!!.txtDosageData
        FontManager.setBodyTextSize(txtDosageData, 18f, 3)
        val layoutParams = txtDosageData.layoutParams as LinearLayout.LayoutParams
        // Value rows copy the 6-unit margin from the medication name's value view, so that one
        // setting spaces every value below its label.
        layoutParams.topMargin = dataParams.topMargin
        txtDosageData.layoutParams = layoutParams
        txtDosageData.text = MapUtils.getString(medicationData, "dosage_details", "")

        val txtFrequency: TextView = binding!!.txtFrequency
        FontManager.setScaledTextSize(txtFrequency, 18f, 3)
        txtFrequency.text = getString(R.string.strFrequency)
        val layoutParams8 = txtFrequency.layoutParams as LinearLayout.LayoutParams
        layoutParams8.topMargin = layoutParams9.topMargin
        txtFrequency.layoutParams = layoutParams8

        val txtFrequencyData: TextView = binding!!.txtFrequencyData
        FontManager.setBodyTextSize(txtFrequencyData, 18f, 3)
        val layoutParams7 = txtFrequencyData.layoutParams as LinearLayout.LayoutParams
        layoutParams7.topMargin = dataParams.topMargin
        txtFrequencyData.layoutParams = layoutParams7
        txtFrequencyData.text = MapUtils.getString(medicationData, "frequency", "")

        val txtDuration: TextView = binding!!.txtDuration
        FontManager.setScaledTextSize(txtDuration, 18f, 3)
        txtDuration.text = getString(R.string.strDuration_)
        val layoutParams5 = txtDuration.layoutParams as LinearLayout.LayoutParams
        layoutParams5.topMargin = layoutParams9.topMargin
        txtDuration.layoutParams = layoutParams5

        val txtDurationData: TextView = binding!!.txtDurationData
        FontManager.setBodyTextSize(txtDurationData, 18f, 3)
        val layoutParams4 = txtDurationData.layoutParams as LinearLayout.LayoutParams
        layoutParams4.topMargin = dataParams.topMargin
        txtDurationData.layoutParams = layoutParams4

        val startDate = MapUtils.getDate(medicationData, "start_date", "MM/dd/yyyy")
        val endDate = MapUtils.getDate(medicationData, "end_date", "MM/dd/yyyy")
        // The range is written only when at least one of the two dates parsed; with both missing,
        // the view keeps the text from the layout.
        if (startDate != null || endDate != null) {
            txtDurationData.text = DateFormatter.format("MM/dd/yy",startDate) + " - " + DateFormatter.format("MM/dd/yy",endDate)
        }

        val txtReason: TextView = binding!!.txtReason
        FontManager.setScaledTextSize(txtReason, 18f, 3)
        txtReason.text = getString(R.string.strReason)
        val layoutParams3 = txtReason.layoutParams as LinearLayout.LayoutParams
        layoutParams3.topMargin = layoutParams9.topMargin
        txtReason.layoutParams = layoutParams3

        val txtReasonData: TextView = binding!!.txtReasonData
        FontManager.setBodyTextSize(txtReasonData, 18f, 3)
        val layoutParams2 = txtReasonData.layoutParams as LinearLayout.LayoutParams
        layoutParams2.topMargin = dataParams.topMargin
        txtReasonData.layoutParams = layoutParams2
        txtReasonData.text = MapUtils.getString(medicationData, "med_reason", "")

        val txtRefrigeration: TextView = binding!!.txtStorage
        FontManager.setScaledTextSize(txtRefrigeration, 18f, 3)
        txtRefrigeration.text = getString(R.string.strRefrigeration)
        val layoutParams11 = txtRefrigeration.layoutParams as LinearLayout.LayoutParams
        layoutParams11.topMargin = layoutParams9.topMargin
        txtRefrigeration.layoutParams = layoutParams11

        val txtStorageData: TextView = binding!!.txtStorageData
        FontManager.setBodyTextSize(txtStorageData, 18f, 3)
        val layoutParams12 = txtStorageData.layoutParams as LinearLayout.LayoutParams
        layoutParams12.topMargin = dataParams.topMargin
        txtStorageData.layoutParams = layoutParams12

        // The storage place is shown as the answer to "refrigeration?"
        val isRefrigerated = MapUtils.getString(medicationData, "storage", "")
        // Only two stored words are translated, matched without regard to case: "Fridge" or
        // "FRIDGE" shows "Yes", "cabinet" shows "No", and any other value, such as "shelf" or an
        // empty string, is shown unchanged.
        var displayText = isRefrigerated
        if (isRefrigerated.equals("fridge", ignoreCase = true)) {
            displayText = "Yes"
        } else if (isRefrigerated.equals("cabinet", ignoreCase = true)) {
            displayText = "No"
        }
        txtStorageData.text = displayText

        val txtStopMedication: TextView = binding!!.txtStopMedication
        FontManager.setScaledTextSize(txtStopMedication, 18f, 3)
        txtStopMedication.text = getString(R.string.strStopMedication)
        val layoutParams13 = txtStopMedication.layoutParams as LinearLayout.LayoutParams
        layoutParams13.topMargin = layoutParams9.topMargin
        txtStopMedication.layoutParams = layoutParams13

        val txtStopMedicationData: TextView = binding!!.txtStopMedicationData
        FontManager.setBodyTextSize(txtStopMedicationData, 18f, 3)
        val layoutParams14 = txtStopMedicationData.layoutParams as LinearLayout.LayoutParams
        layoutParams14.topMargin = dataParams.topMargin
        txtStopMedicationData.layoutParams = layoutParams14
        txtStopMedicationData.text = MapUtils.getString(medicationData, "conditions", "")

        // The history header reuses the details header height and paddings, and its arrow and
        // separators copy the details arrow size and separator height below.
        val historyRowParams = binding!!.rlAdministrationHistory.layoutParams as LinearLayout.LayoutParams
        historyRowParams.height = detailsRowParams.height
        binding!!.rlAdministrationHistory.layoutParams = historyRowParams
        binding!!.rlAdministrationHistory.setPadding(defaultMargin, 0, rightMargin, 0)

        val txtAdministrationHistory: TextView = binding!!.txtAdministrationHistory
        FontManager.setScaledTextSize(txtAdministrationHistory, 18f, 3)
        txtAdministrationHistory.text = getString(R.string.strAdministrationHistory)

        val separator2Params = binding!!.rlSeparator2.layoutParams as LinearLayout.LayoutParams
        separator2Params.height = separatorParams.height
        binding!!.rlSeparator2.layoutParams = separator2Params
        val historyArrowParams = binding!!.imgAdministrationHistory.layoutParams as RelativeLayout.LayoutParams
        historyArrowParams.width = arrowParams.width
        historyArrowParams.height = historyArrowParams.width
        binding!!.imgAdministrationHistory.layoutParams = historyArrowParams
        val separator3Params = binding!!.rlSeparator3.layoutParams as LinearLayout.LayoutParams
        separator3Params.height = separatorParams.height
        binding!!.rlSeparator3.layoutParams = separator3Params
        // The whole custom form is skipped when the map is absent, has no custom_fields key, holds
        // null there, or the JSON does not parse into a list.
        medicationData?.let {
            if (medicationData!!.containsKey("custom_fields")) {
                val customFields: String? = medicationData!!["custom_fields"] as String?
                if (customFields != null) {
                    // The JSON is expected to be an array of objects, each with keys such as type,
                    // subtype, label, userData and values.
                    val list = KTCommon.jsonStringToObject<ArrayList<Map<String, Any>>>(customFields)
                    // An attached activity is required because each row is inflated through its
                    // layoutInflater.
                    if (list != null && activity != null) {
                        // Starting from an empty container ensures only the rows built in this
                        // loop appear.
                        binding!!.customFormContainer.removeAllViews()
                        val params: LinearLayout.LayoutParams = binding!!.customFormContainer.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = LayoutHelper.toPx(1, 26f)
                        binding!!.customFormContainer.layoutParams = params

                        for (fieldMap in list) {
                            val type = MapUtils.optString("type", fieldMap)
                            if (type != null) {
                                // Several source types share one display kind: "select" and
                                // "radio-group" both show chosen option labels, "number" and
                                // "text" are single-line text, "header" and "paragraph" are
                                // title-only labels, and any unlisted type becomes UNKNOWN.
                                val fieldType = when (type) {
                                    "radio-group" -> FormFieldType.RADIO
                                    "header" -> FormFieldType.LABEL
                                    "number" -> FormFieldType.TEXT_SINGLE
                                    "textarea" -> FormFieldType.TEXT_MULTI
                                    "select" -> FormFieldType.RADIO
                                    "checkbox-group" -> FormFieldType.BOXES
                                    "date" -> FormFieldType.DATE
                                    "text" -> FormFieldType.TEXT_SINGLE
                                    "paragraph" -> FormFieldType.LABEL
                                    else -> FormFieldType.UNKNOWN
                                }

                                // The subtype sets the title size for every field, not only
                                // headers; for example "h2" gives 32 and a missing or unlisted
                                // subtype gives 18.
                                val fontSize: Float = when (MapUtils.getString(fieldMap, "subtype", "")) {
                                    "h1" -> 34f
                                    "h2" -> 32f
                                    "h3" -> 26f
                                    "h4" -> 22f
                                    else -> 18f
                                }

                                val caption = MapUtils.getString(fieldMap, "label", "")
                                // A fresh row is inflated for each field but only attached where a
                                // branch below calls addView, so skipped fields leave nothing
                                // behind.
                                val formField = activity!!.layoutInflater.inflate(R.layout.medical_custom_detail, null)

                                val txtTitle: TextView = formField.findViewById(R.id.txtFieldTitle)
                                val txtData: TextView = formField.findViewById(R.id.txtFieldData)
                                txtTitle.text = caption

                                FontManager.setScaledTextSize(txtTitle, fontSize, 3)
                                val layoutParams15 = txtTitle.layoutParams as LinearLayout.LayoutParams
                                layoutParams15.topMargin = LayoutHelper.toPx(1, 38f)
                                txtTitle.layoutParams = layoutParams15

                                // Label-type fields show only their title; every other type gets a
                                // styled value view.
                                if (fieldType != FormFieldType.LABEL) {
                                    FontManager.setBodyTextSize(txtData, 18f, 3)
                                    val layoutParams16 = txtData.layoutParams as LinearLayout.LayoutParams
                                    layoutParams16.topMargin = LayoutHelper.toPx(1, 6f)
                                    txtData.layoutParams = layoutParams16

                                    // userData holds the saved answers; an empty list is the
                                    // default when the key is missing.
                                    val userValues = MapUtils.getList(fieldMap, "userData", ArrayList<Any>())
                                    if (fieldType == FormFieldType.TEXT_SINGLE ||
                                        fieldType == FormFieldType.TEXT_MULTI ||
                                        fieldType == FormFieldType.DATE
                                    ) {
                                        // Text fields without an answer are left out
                                        if (userValues.isNotEmpty()) {
                                            // Only the first saved answer is shown for text,
                                            // number, textarea and date fields, and a blank or
                                            // whitespace-only answer drops the row.
                                            val valueString = userValues[0] as String
                                            if (valueString.isNotBlank()) {
                                                txtData.text = valueString
                                                binding!!.customFormContainer.addView(formField)
                                            }
                                        }
                                    } else if (fieldType == FormFieldType.RADIO || fieldType == FormFieldType.BOXES) {
                                        // Choice fields with no saved answer are left out
                                        // entirely.
                                        if (userValues.isNotEmpty()) {
                                            // values lists the offered options, each with a label
                                            // to display and a value that is matched against
                                            // userData.
                                            val convertedValues: ArrayList<Any> =
                                                MapUtils.getList(fieldMap, "values", ArrayList<Any>())
                                            val valueString = StringBuilder()

                                            // Show the labels of the chosen options
                                            for (convertedMap in convertedValues as ArrayList<Map<String, Any>>) {
                                                val label = MapUtils.getString(convertedMap, "label", "")
                                                val value = MapUtils.getString(convertedMap, "value", "")
                                                // Options with an empty value are never matched, and
                                                // joined labels follow the options' order, not the
                                                // answer order: options Morning/am and Night/pm with
                                                // answers [pm, am] show "Morning, Night".
                                                if (!value.isEmpty()) {
                                                    if (userValues.contains(value)) {
                                                        if (valueString.isNotEmpty()) {
                                                            valueString.append(", ")
                                                        }
                                                        valueString.append(label)
                                                    }
                                                }
                                            }
                                            // The row is added even if no option matched, in which
                                            // case the value text is empty.
                                            txtData.text = valueString
                                            binding!!.customFormContainer.addView(formField)
                                        }
                                    } else {
                                        // UNKNOWN fields are added with their title and a value
                                        // view holding whatever text the layout gives it.
                                        binding!!.customFormContainer.addView(formField)
                                    }
                                } else {
                                    // The value view is removed from layout so a label row takes
                                    // only the height of its title.
                                    txtData.visibility = View.GONE
                                    binding!!.customFormContainer.addView(formField)
                                }
                            }
                        }
                    }
                }
            }
        }

        // One listener class serves all three rows; the second argument, 0, 1 or 2, is what tells
        // them apart.
        binding!!.rlMedicationDetails.setOnClickListener(ArrowClickListener(this@MedicationDetailFragment, 0))
        binding!!.rlAdministrationHistory.setOnClickListener(ArrowClickListener(this@MedicationDetailFragment, 1))
        binding!!.rlBack.setOnClickListener(ArrowClickListener(this@MedicationDetailFragment, 2))

        // Both sections open collapsed with gray right arrows, and the second separator is hidden
        // along with them.
        binding!!.llDetailsContainer.visibility = View.GONE
        binding!!.imgMedicationDetails.setImageResource(R.mipmap.rightarrow_gray)
        binding!!.rlSeparator2.visibility = View.GONE
        binding!!.llAdministrationHistoryContainer.visibility = View.GONE
        binding!!.imgAdministrationHistory.setImageResource(R.mipmap.rightarrow_gray)

        // With profile data already present the parent screen is updated at once; otherwise the
        // calendar is fetched and ParentScreenCallback with index 0 receives the result.
        if (profileData != null) {
            UpdateParentScreen()
        } else {
            api.fetchCalendar(activity, childId, ParentScreenCallback(this@MedicationDetailFragment, 0))
        }

        binding!!.menuAdd.setClosedOnTouchOutside(true)
        // The toggle listener is a ParentScreenCallback with index 1, the same class that also
        // handles the calendar and medication fetches under other indices.
        binding!!.menuAdd.setOnMenuToggleListener(ParentScreenCallback(this@MedicationDetailFragment, 1))

        binding!!.menuAdd.f()
        binding!!.menuAdd.setMenuButtonColorNormal(resources.getColor(R.color.colorGreen))
        binding!!.menuAdd.setClosedOnTouchOutside(false)
        binding!!.menuAdd.setMenuButtonPlus(true)
        binding!!.menuAdd.setRemoveAnimation(true)

        return rootView
    }

    /**
     * Clearing the binding releases the old view hierarchy; any later binding!! before the next
     * onCreateView would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The medication is requested again on every resume, including the first, with its result
     * routed to ParentScreenCallback index 2.
     */
    override fun onResume() {
        super.onResume()
        // The id falls back to 0 when the map has no usable id entry.
        val medId = StringUtils.getInt(0, medicationData, "id")

        api.fetchMedicationById(activity, FragmentUtils.concatIntString(medId, ""), childId, ParentScreenCallback(this@MedicationDetailFragment, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having already set binding, which the fragment lifecycle calls
        // first; the scroll view and the add menu each get their own insets listener.
        InsetsCompat.setInsetsListener(binding!!.scrollView, InsetsListener(0))
        InsetsCompat.setInsetsListener(binding!!.menuAdd, FragmentInsetsListener(this@MedicationDetailFragment, 10))
    }
}
