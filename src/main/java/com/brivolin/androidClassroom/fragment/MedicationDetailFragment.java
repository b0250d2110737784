/*
 * Shows one medication's details and its administration history for a child, as two sections that
 * expand and collapse. onCreateView binds the views, then InitScreen sizes every label and fills
 * the detail rows from medicationData. After that it either draws the parent header from
 * profileData or fetches the child first, and wires the add menu to open MedicationAddFragment. On
 * each onResume, loadAdministrationHistory fetches the history into administrationHistory, and
 * populateAdministrationHistory rebuilds the history rows from it. medicationData must be set
 * before the fragment's view is created, because both InitScreen and the history request read it.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MedicationDetailFragment extends ParentFragment {
    /**
     * Raw record for the medication being shown; it is read by key ("med_name", "expiry_date",
     * "id", and so on) and also passed on to the add screen.
     */
    public Map medicationData;
    /**
     * List of history entries, each a Map; it is replaced by every successful history request and
     * read only by populateAdministrationHistory.
     */
    public ArrayList administrationHistory;

    @BindView(R.id.llDetailsContainer) public LinearLayout llDetailsContainer;
    @BindView(R.id.llAdministrationHistoryContainer) public LinearLayout llAdministrationHistoryContainer;
    @BindView(R.id.imgMedicationDetails) public ImageView imgMedicationDetails;
    @BindView(R.id.imgAdministrationHistory) public ImageView imgAdministrationHistory;
    @BindView(R.id.menu_add) public FloatingActionMenu menu_add;
    @BindView(R.id.rlSeparator2) public RelativeLayout rlSeparator2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before InitScreen, which uses menu_add and the other bound fields.
        View view = inflater.inflate(R.layout.fragment_medication_detail, container, false);
        ButterKnife.bind(this, view);

        InitScreen(view);

        // Both sections start collapsed with a right-pointing arrow, which is the state the two
        // toggle actions test against with getVisibility.
        llDetailsContainer.setVisibility(View.GONE);
        imgMedicationDetails.setImageResource(R.mipmap.rightarrow_gray);
        rlSeparator2.setVisibility(View.GONE);

        llAdministrationHistoryContainer.setVisibility(View.GONE);
        imgAdministrationHistory.setImageResource(R.mipmap.rightarrow_gray);

        // profileData comes from the parent fragment; when the caller did not supply it, the child
        // is fetched by childId and the header is drawn only once that request succeeds.
        if (profileData != null) {
            updateScreen(view);
        } else {
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    profileData = result;
                    updateScreen(view);
                }

                @Override
                public void onFail(String error) {
                    // A failed fetch leaves the parent header undrawn and only shows the error.
                    ClassroomUtils.showFragmentAlert(MedicationDetailFragment.this, error, 1000);
                }
            });
        }

        menu_add.setClosedOnTouchOutside(true);
        // The add screen opens on any toggle of the menu, whether opened is true or false, and is
        // handed the same child; it loads the child's profile itself.
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                MedicationAddFragment fragment = new MedicationAddFragment();
                fragment.childId = childId;
                showFragment(fragment);
            }
        });

        menu_add.close(true);
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorGreen));
        menu_add.setClosedOnTouchOutside(false);
        menu_add.setMenuButtonPlus(true);
        menu_add.setRemoveAnimation(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The history is requested again on every resume, so returning from the add screen shows
        // newly added entries.
        loadAdministrationHistory(getView());
    }

    /**
     * Sizes the header, back button, section headers, separators and arrows through
     * LayoutHelper.scale, and writes each medication field into its value label. Missing string
     * fields fall back to an empty string.
     */
    public final void InitScreen(View view) {
        int param = LayoutHelper.scale(30, 1);
        menu_add.setPadding(0, 0, param, param);

        TextView txtHeader = (TextView)view.findViewById(R.id.txtHeader);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        lp.height = LayoutHelper.scale(45, 2);
        lp.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(lp);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        backParams.width = LayoutHelper.scale(98, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(backParams);

        lp = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon is a fixed share of the back area's width, 55/98 on tablets and 60/98
        // otherwise; for a 196-pixel area that is 110 or 120 pixels, truncated by the int cast.
        lp.width = (int)(ClassroomUtils.isTablet() ? backParams.width * 55/98.0f : backParams.width * 60/98.0f);
        view.findViewById(R.id.imgBack).setLayoutParams(lp);

        txtHeader.setText(getString(R.string.strMedicationDetails));
        FontHelper.setScaledFont(txtHeader, 17, 4, 2);

        // Runs the parent fragment's own header setup after this screen's header sizes are
        // applied.
        InitParentScreen(view);

        //Medication details
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.rlMedicationDetails).getLayoutParams();
        params.height = LayoutHelper.scale(66, 3);
        view.findViewById(R.id.rlMedicationDetails).setLayoutParams(params);

        int padding_left = LayoutHelper.scale(24, 1);
        int padding_right = LayoutHelper.scale(20, 1);
        view.findViewById(R.id.rlMedicationDetails).setPadding(padding_left, 0, padding_right, 0);

        TextView txtMedicationDetails = (TextView)view.findViewById(R.id.txtMedicationDetails);
        FontHelper.setScaledFont(txtMedicationDetails, 18, 4, 3);
        txtMedicationDetails.setText(getString(R.string.strMedicationDetails));

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeparator1).getLayoutParams();
        params1.height = LayoutHelper.scale(1, 5);
        view.findViewById(R.id.rlSeparator1).setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgMedicationDetails).getLayoutParams();
        // The arrow is square; the same scaled size is reused for the history arrow further down.
        params2.height = params2.width = LayoutHelper.scale(18, 1);
        view.findViewById(R.id.imgMedicationDetails).setLayoutParams(params2);

        //Details data
        view.findViewById(R.id.llDetailsContainer).setPadding(padding_left, 0, padding_right, 0);

        // Absent or unset keys give an empty label, not a failure.
        String med_name = JsonValues.optStringValue(medicationData, "med_name", "");

        TextView txtMedicationName = (TextView)view.findViewById(R.id.txtMedicationName);
        FontHelper.setScaledFont(txtMedicationName, 18, 4, 3);
        txtMedicationName.setText(getString(R.string.strMedicationName));

        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) txtMedicationName.getLayoutParams();
        nameParams.topMargin = LayoutHelper.scale(26, 1);
        txtMedicationName.setLayoutParams(nameParams);

        TextView txtMedicationNameData = (TextView)view.findViewById(R.id.txtMedicationNameData);
        FontHelper.setScaledFont(txtMedicationNameData, 18, 0, 3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) txtMedicationNameData.getLayoutParams();
        params4.topMargin = LayoutHelper.scale(6, 1);
        txtMedicationNameData.setLayoutParams(params4);
        txtMedicationNameData.setText(med_name);

        TextView txtExpiryDate = (TextView)view.findViewById(R.id.txtExpiryDate);
        FontHelper.setScaledFont(txtExpiryDate, 18, 4, 3);
        txtExpiryDate.setText(getString(R.string.strExpiryDate));

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) txtExpiryDate.getLayoutParams();
        params3.topMargin = LayoutHelper.scale(26, 1);
        txtExpiryDate.setLayoutParams(params3);

        TextView txtExpiryDateData = (TextView)view.findViewById(R.id.txtExpiryDateData);
        FontHelper.setScaledFont(txtExpiryDateData, 18, 0, 3);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) txtExpiryDateData.getLayoutParams();
        params5.topMargin = LayoutHelper.scale(6, 1);
        txtExpiryDateData.setLayoutParams(params5);

        // The stored date is parsed as month/day/four-digit year and shown further down with a
        // two-digit year.
        Date expiry_date = JsonValues.getDateValue(medicationData, "expiry_date", "MM/dd/yyyy");

        txtExpiryDateData.setText(DateUtils.format2(expiry_date, "MM/dd/yy"));

        TextView txtDosage = (TextView)view.findViewById(R.id.txtDosage);
        FontHelper.setScaledFont(txtDosage, 18, 4, 3);
        txtDosage.setText(getString(R.string.strDosage));

        LinearLayout.LayoutParams dosageParams = (LinearLayout.LayoutParams) txtDosage.getLayoutParams();
        dosageParams.topMargin = LayoutHelper.scale(38, 1);
        txtDosage.setLayoutParams(dosageParams);

        TextView txtDosageData = (TextView)view.findViewById(R.id.txtDosageData);
        FontHelper.setScaledFont(txtDosageData, 18, 0, 3);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) txtDosageData.getLayoutParams();
        // Every value label reuses the 6-unit gap from the name value, so each value sits at the
        // same distance under its caption.
        params6.topMargin = params4.topMargin;
        txtDosageData.setLayoutParams(params6);

        String dosage_details = JsonValues.optStringValue(medicationData, "dosage_details", "");
        txtDosageData.setText(dosage_details);

        TextView txtFrequency = (TextView)view.findViewById(R.id.txtFrequency);
        FontHelper.setScaledFont(txtFrequency, 18, 4, 3);
        txtFrequency.setText(getString(R.string.strFrequency));

        params3 = (LinearLayout.LayoutParams) txtFrequency.getLayoutParams();
        // Captions from Dosage onward share the larger 38-unit gap, while the first two captions
        // use 26 units.
        params3.topMargin = dosageParams.topMargin;
        txtFrequency.setLayoutParams(params3);

        TextView txtFrequencyData = (TextView)view.findViewById(R.id.txtFrequencyData);
        FontHelper.setScaledFont(txtFrequencyData, 18, 0, 3);
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) txtFrequencyData.getLayoutParams();
        params7.topMargin = params4.topMargin;
        txtFrequencyData.setLayoutParams(params7);

        String frequency = JsonValues.optStringValue(medicationData, "frequency", "");
        txtFrequencyData.setText(frequency);

        TextView txtDuration = (TextView)view.findViewById(R.id.txtDuration);
        FontHelper.setScaledFont(txtDuration, 18, 4, 3);
        txtDuration.setText(getString(R.string.strDuration_));

        params3 = (LinearLayout.LayoutParams) txtDuration.getLayoutParams();
        params3.topMargin = dosageParams.topMargin;
        txtDuration.setLayoutParams(params3);

        TextView txtDurationData = (TextView)view.findViewById(R.id.txtDurationData);
        FontHelper.setScaledFont(txtDurationData, 18, 0, 3);
        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) txtDurationData.getLayoutParams();
        params8.topMargin = params4.topMargin;
        txtDurationData.setLayoutParams(params8);

        Date start_date = JsonValues.getDateValue(medicationData, "start_date", "MM/dd/yyyy");
        Date end_date = JsonValues.getDateValue(medicationData, "end_date", "MM/dd/yyyy");
        // The range is written when at least one end is present; when both dates are absent the
        // label keeps whatever text the layout gives it.
        if (start_date != null || end_date != null) {
            txtDurationData.setText(DateUtils.format2(start_date, "MM/dd/yy") + " - " + DateUtils.format2(end_date, "MM/dd/yy"));
        }

        TextView txtReason = (TextView)view.findViewById(R.id.txtReason);
        FontHelper.setScaledFont(txtReason, 18, 4, 3);
        txtReason.setText(getString(R.string.strReason));

        params3 = (LinearLayout.LayoutParams) txtReason.getLayoutParams();
        params3.topMargin = dosageParams.topMargin;
        txtReason.setLayoutParams(params3);

        TextView txtReasonData = (TextView)view.findViewById(R.id.txtReasonData);
        FontHelper.setScaledFont(txtReasonData, 18, 0, 3);
        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) txtReasonData.getLayoutParams();
        params9.topMargin = params4.topMargin;
        txtReasonData.setLayoutParams(params9);

        String med_reason = JsonValues.optStringValue(medicationData, "med_reason", "");
        txtReasonData.setText(med_reason);

        TextView txtStorage = (TextView)view.findViewById(R.id.txtStorage);
        FontHelper.setScaledFont(txtStorage, 18, 4, 3);
        txtStorage.setText(getString(R.string.strStorage));

        params3 = (LinearLayout.LayoutParams) txtStorage.getLayoutParams();
        params3.topMargin = dosageParams.topMargin;
        txtStorage.setLayoutParams(params3);

        TextView txtStorageData = (TextView)view.findViewById(R.id.txtStorageData);
        FontHelper.setScaledFont(txtStorageData, 18, 0, 3);
        LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) txtStorageData.getLayoutParams();
        params10.topMargin = params4.topMargin;
        txtStorageData.setLayoutParams(params10);

        String storage = JsonValues.optStringValue(medicationData, "storage", "");

        txtStorageData.setText(storage);

        TextView txtStopMedication = (TextView)view.findViewById(R.id.txtStopMedication);
        FontHelper.setScaledFont(txtStopMedication, 18, 4, 3);
        txtStopMedication.setText(getString(R.string.strStopMedication));

        params3 = (LinearLayout.LayoutParams) txtStopMedication.getLayoutParams();
        params3.topMargin = dosageParams.topMargin;
        txtStopMedication.setLayoutParams(params3);

        TextView txtStopMedicationData = (TextView)view.findViewById(R.id.txtStopMedicationData);
        FontHelper.setScaledFont(txtStopMedicationData, 18, 0, 3);
        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) txtStopMedicationData.getLayoutParams();
        params11.topMargin = params4.topMargin;
        // The bottom margin matches the 26-unit top margin of the first caption, so the last value
        // gets the same space below it.
        params11.bottomMargin = nameParams.topMargin;
        txtStopMedicationData.setLayoutParams(params11);

        String conditions = JsonValues.optStringValue(medicationData, "conditions", "");

        txtStopMedicationData.setText(conditions);

        //Administration History

        LinearLayout.LayoutParams params20 = (LinearLayout.LayoutParams) view.findViewById(R.id.rlAdministrationHistory).getLayoutParams();
        // The history header copies the details header's height, padding, arrow size and separator
        // thickness, so both sections look the same.
        params20.height = params.height;
        view.findViewById(R.id.rlAdministrationHistory).setLayoutParams(params20);

        view.findViewById(R.id.rlAdministrationHistory).setPadding(padding_left, 0, padding_right, 0);

        TextView txtAdministrationHistory = (TextView)view.findViewById(R.id.txtAdministrationHistory);
        FontHelper.setScaledFont(txtAdministrationHistory, 18, 4, 3);
        txtAdministrationHistory.setText(getString(R.string.strAdministrationHistory));

        LinearLayout.LayoutParams params21 = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeparator2).getLayoutParams();
        params21.height = params1.height;
        view.findViewById(R.id.rlSeparator2).setLayoutParams(params21);

        RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgAdministrationHistory).getLayoutParams();
        params22.width = params2.width;
        params22.height = params22.width;
        view.findViewById(R.id.imgAdministrationHistory).setLayoutParams(params22);

        LinearLayout.LayoutParams params23 = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeparator3).getLayoutParams();
        params23.height = params1.height;
        view.findViewById(R.id.rlSeparator3).setLayoutParams(params23);
    }

    /**
     * Only draws the parent header from profileData; it is called once profileData is known,
     * either right away or after the child fetch.
     */
    public final void updateScreen(View view) {
        UpdateParentScreen(view);
    }

    @OnClick(R.id.rlBack)
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick(R.id.rlMedicationDetails)
    public void actionMedicationDetails() {
        // The separator under the details header is shown and hidden together with the details
        // section, while the history toggle changes only its own container and arrow.
        if (llDetailsContainer.getVisibility() == View.VISIBLE) {
            llDetailsContainer.setVisibility(View.GONE);
            imgMedicationDetails.setImageResource(R.mipmap.rightarrow_gray);
            rlSeparator2.setVisibility(View.GONE);
        } else {
            llDetailsContainer.setVisibility(View.VISIBLE);
            imgMedicationDetails.setImageResource(R.mipmap.downarrow_gray);
            rlSeparator2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rlAdministrationHistory)
    public void actionAdministrationHistory() {
        if (llAdministrationHistoryContainer.getVisibility() == View.VISIBLE) {
            llAdministrationHistoryContainer.setVisibility(View.GONE);
            imgAdministrationHistory.setImageResource(R.mipmap.rightarrow_gray);
        } else {
            llAdministrationHistoryContainer.setVisibility(View.VISIBLE);
            imgAdministrationHistory.setImageResource(R.mipmap.downarrow_gray);
        }
    }

    public final void loadAdministrationHistory(final View view) {
        // A record with no "id" is sent as "0"; an id of 42 is sent as the string "42".
        int medication_id = JsonValues.optIntegerValue(medicationData, "id", 0);
        ClassroomApi.getInstance().getMedicationHistory(getActivity(), medication_id+"", childId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList result) {
                administrationHistory = result;
                if (!isAdded()) return;
                // The view captured at request time is the one rebuilt, so the rows land in the
                // view that was current on resume.
                populateAdministrationHistory(view);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void populateAdministrationHistory(View view) {
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.llAdministrationHistoryContainer);
        // Old rows are removed first; without this, each resume would append a second copy of the
        // whole history.
        linearLayout.removeAllViews();

        int param = LayoutHelper.scale(24, 1);
        int param1 = LayoutHelper.scale(20, 1);

        // Entries are shown from the end of the list to the start
        for (int i = 0; i < administrationHistory.size(); i ++) {
            // With three entries, i = 0, 1, 2 reads indexes 2, 1, 0, so the last entry in the list
            // is drawn first.
            Map data = (Map)administrationHistory.get(administrationHistory.size() - i - 1);

            View v = getActivity().getLayoutInflater().inflate(R.layout.item_administration_history, null);

            v.findViewById(R.id.llContainer).setPadding(param, 0, param1, 0);

            TextView txtDateTime = (TextView)v.findViewById(R.id.txtDateTime);
            FontHelper.setScaledFont(txtDateTime, 18, 4, 3);

            String teacher_id = JsonValues.optStringValue(data, "teacher_initial", "");
            // The caption names the initials of the teacher who gave this dose.
            txtDateTime.setText(getString(R.string.strAdministratedBy) + " " +teacher_id);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) txtDateTime.getLayoutParams();
            linearParams.topMargin = LayoutHelper.scale(26, 1);
            linearParams.bottomMargin = LayoutHelper.scale(6, 1);
            txtDateTime.setLayoutParams(linearParams);

            TextView txtDateTimeData = (TextView)v.findViewById(R.id.txtDateTimeData);
            FontHelper.setScaledFont(txtDateTimeData, 18, 0, 3);
            Date med_date = JsonValues.getDateValue(data, "med_date", "MM/dd/yyyy");
            String med_time = JsonValues.optStringValue(data, "med_time", "");
            // Date and time are joined as the short date, the word "at", then the raw time string;
            // a missing time leaves nothing after "at".
            txtDateTimeData.setText(DateUtils.format2(med_date, "MM/dd/yy") + " at " + med_time);

            TextView txtDosage = (TextView)v.findViewById(R.id.txtDosage);
            FontHelper.setScaledFont(txtDosage, 18, 4, 3);
            txtDosage.setText(getString(R.string.strDosage));

            LinearLayout.LayoutParams dosageParams = (LinearLayout.LayoutParams) txtDosage.getLayoutParams();
            dosageParams.topMargin = LayoutHelper.scale(38, 1);
            // Every caption in a row shares the 6-unit gap below it, and Comments reuses the
            // 38-unit gap above it from Dosage.
            dosageParams.bottomMargin = linearParams.bottomMargin;
            txtDosage.setLayoutParams(dosageParams);

            TextView txtDosageData = (TextView)v.findViewById(R.id.txtDosageData);
            FontHelper.setScaledFont(txtDosageData, 18, 0, 3);
            String med_amount = JsonValues.optStringValue(data, "med_amount", "");
            txtDosageData.setText(med_amount);

            TextView txtComments = (TextView)v.findViewById(R.id.txtComments);
            FontHelper.setScaledFont(txtComments, 18, 4, 3);
            txtComments.setText(getString(R.string.strComments));

            LinearLayout.LayoutParams commentsParams = (LinearLayout.LayoutParams) txtComments.getLayoutParams();
            commentsParams.topMargin = dosageParams.topMargin;
            commentsParams.bottomMargin = linearParams.bottomMargin;
            txtComments.setLayoutParams(commentsParams);

            TextView txtCommentsData = (TextView)v.findViewById(R.id.txtCommentsData);
            FontHelper.setScaledFont(txtCommentsData, 18, 0, 3);
            String comments = JsonValues.optStringValue(data, "comments", "");
            txtCommentsData.setText(comments);

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlHistorySeparator).getLayoutParams();
            relativeLayoutParams.height = LayoutHelper.scale(1, 5);
            // The separator at the end of each row is one scaled unit high and has the same top
            // margin as the first caption.
            relativeLayoutParams.topMargin = linearParams.topMargin;
            v.findViewById(R.id.rlHistorySeparator).setLayoutParams(relativeLayoutParams);

            linearLayout.addView(v);
        }
    }
}
