/*
 * Drives a child's illness report form, either as a new report or as an edit of an existing one.
 * onCreate reads the child id, optional profile data, report id and report date from the fragment
 * arguments, and onCreateView sizes and labels every row, hides the two follow-up time rows, may
 * start one API request, and then fills defaults. Click handlers open date, time and option
 * pickers, and onActivityResult routes their results by request code: 1001 and 1002 for the option
 * popups, 1003 to 1005 for the alerts. actionSave checks the fields, builds a flat string
 * parameter map, and either queues it for later or sends it through the API. The fields
 * illnessDate, reportId and the saving flag are shared across these steps.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.uicomponent.CustomScrollView;
import com.brivolin.androidClassroom.uicomponent.SignatureView;

import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.FontManager;
import app.util.DateFormatter;
import app.util.StringUtils;
import forms.FormFieldUtils;
import pickers.CalendarDialog;
import pickers.DatePickerDialog2;
import app.api.OfflineQueue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * Fragment holding an illness report form whose save path validates the fields, assembles request
 * parameters and routes them online or to an offline queue; it is marked deprecated.
 */
@Deprecated
public class ReportsSingleIllness extends BaseChildProfileFragment {

    // Form views
    @BindView(R.id.tChildNameData)
    public TextView tChildNameData;
    @BindView(R.id.tDateData)
    public TextView tDateData;
    @BindView(R.id.tTimeofIllnessData)
    public TextView tTimeofIllnessData;
    @BindView(R.id.tSymptomsNoticedData)
    public EditText tSymptomsNoticedData;
    @BindView(R.id.tActionTakenData)
    public EditText tActionTakenData;
    @BindView(R.id.tParentInformedbyData)
    public TextView tParentInformedbyData;
    @BindView(R.id.tParentInformedatData)
    public TextView tParentInformedatData;
    @BindView(R.id.tWasChildPickedUpData)
    public TextView tWasChildPickedUpData;
    @BindView(R.id.tTimePickedupData)
    public TextView tTimePickedupData;
    @BindView(R.id.tCommentsData)
    public EditText tCommentsData;

    @BindView(R.id.tSupervisorSignatureData)
    public SignatureView tSupervisorSignatureData;
    @BindView(R.id.tTeacherSignatureData)
    public SignatureView tTeacherSignatureData;
    @BindView(R.id.tParentSignatureData)
    public SignatureView tParentSignatureData;

    @BindView(R.id.svContainer)
    public CustomScrollView svContainer;

    /**
     * Report date: taken from the ARG_CURRENT_DATE milliseconds when supplied, otherwise set to
     * the current time in onCreateView; shown in the date row and sent as "date".
     */
    public Date illnessDate;
    /**
     * Non-null only when ARG_REPORT_ID was passed; it switches the save label to the update text,
     * picks the update call or the Put endpoint on save, and triggers the setFavourite request
     * when profile data is present.
     */
    public String reportId;

    /**
     * Re-entry guard for actionSave: set at the start of a save and cleared only when the offline
     * alert (1003) or the validation alert (1005) returns, so taps made while one of these is
     * pending are ignored.
     */
    public boolean saving = false;

    public ReportsSingleIllness() {
        // Required empty public constructor
    }

    /**
     * Copies the optional arguments into fields before any view exists, so onCreateView can
     * already branch on profileData and reportId.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read without a containsKey check, so childId is null when the key is absent and that
            // null later goes into the "child_id" parameter.
            childId = args.getString("ARG_CHILD_ID");
            if (args.containsKey("ARG_CHILD_DATA")) {
                profileData = (ChildShortInfo) args.getParcelable("ARG_CHILD_DATA");
            }
            if (args.containsKey("ARG_REPORT_ID")) {
                reportId = args.getString("ARG_REPORT_ID");
            }
            if (args.containsKey("ARG_CURRENT_DATE")) {
                // The argument is a millisecond timestamp, turned back into a Date here; when it
                // is absent, illnessDate stays null until onCreateView defaults it.
                illnessDate = new Date(args.getLong("ARG_CURRENT_DATE"));
            }
        }
    }

    /**
     * Inflates the form, binds the annotated views, sizes and labels each row in top-to-bottom
     * order, then starts at most one API request and fills default values before returning the
     * view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports_single_illness, container, false);
        // Binding must happen before any of the annotated fields are touched below; until then
        // they are null.
        ButterKnife.bind(this, view);

        // Guarantees a non-null date for populateDefaults, actionDate and actionSave when no date
        // argument was given.
        if (illnessDate == null) {
            illnessDate = new Date();
        }

        TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        LayoutHelper.setHeightScaled(txtHeader, 45, 2);
        LayoutHelper.setTopMarginScaled(txtHeader, 2, 0);
        txtHeader.setText(getString(R.string.strIllnessReport));
        FontManager.setScaledTextSize(txtHeader, 17, 2);

        InitParentScreen(view);

        LayoutHelper.setWidthScaled(view.findViewById(R.id.rlBack), 98, 1);
        LayoutHelper.setWidthScaled((view.findViewById(R.id.imgBack)), AppHelper.isTablet() ? 55 : 60, 1);
        LayoutHelper.setHeightScaled(view.findViewById(R.id.llBottomContainer), 65, 0);
        LayoutHelper.setWidthScaled(view.findViewById(R.id.imgCancel), 28, 0);
        TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
        FontManager.setSmallTextSize(txtCancel, 0);
        txtCancel.setText(getString(R.string.strCancel));
        LayoutHelper.setWidthScaled(view.findViewById(R.id.imgSave), 28, 0);
        TextView txtSave = ((TextView) view.findViewById(R.id.txtSave));
        FontManager.setSmallTextSize(txtSave, 0);
        // A null reportId means a new report, so the button reads Save; otherwise it shows the
        // update label.
        if (reportId == null) {
            txtSave.setText(getString(R.string.strSave));
        } else {
            txtSave.setText(getString(R.string.strUpdateSave));
        }

        // Spacing values computed once and reused for every row; rows that carry a trailing icon
        // (date, time and picker rows) use the narrower right padding, while text-only rows use
        // the wider value on both sides.
        int iPadding_top_bottom = LayoutHelper.toPx(1, 28);
        int iPadding_left_right = LayoutHelper.toPx(1, 16);
        int iPadding_left_right_narrow = LayoutHelper.toPx(1, 12);
        int iFieldMargin = LayoutHelper.toPx(1, 2);
        int iSeparatorHeight = LayoutHelper.toPx(5, 1);

        view.findViewById(R.id.llChildName).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtChildName = (TextView) view.findViewById(R.id.tChildName);
        FontManager.setScaledTextSize(txtChildName, 18, 3);
        txtChildName.setText(getString(R.string.strChildsName));
        FontManager.setBodyTextSize(tChildNameData, 18, 3);
        LayoutHelper.setTopMargin(tChildNameData, iFieldMargin);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorChildName), iSeparatorHeight);

        view.findViewById(R.id.rlDate).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        TextView txtDate = (TextView) view.findViewById(R.id.tDate);
        FontManager.setScaledTextSize(txtDate, 18, 3);
        txtDate.setText(getString(R.string.strDate_));
        FontManager.setBodyTextSize(tDateData, 18, 3);
        LayoutHelper.setTopMargin(tDateData, iFieldMargin);
        tDateData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgDate), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorDate), iSeparatorHeight);

        view.findViewById(R.id.rlTimeofIllness).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        TextView txtTimeofIllness = (TextView) view.findViewById(R.id.tTimeofIllness);
        FontManager.setScaledTextSize(txtTimeofIllness, 18, 3);
        txtTimeofIllness.setText(getString(R.string.strTimeofIllness_));
        FontManager.setBodyTextSize(tTimeofIllnessData, 18, 3);
        LayoutHelper.setTopMargin(tTimeofIllnessData, iFieldMargin);
        tTimeofIllnessData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgTime), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorTimeofIllness), iSeparatorHeight);

        view.findViewById(R.id.llSymptomsNoticed).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtSymptomsNoticed = (TextView) view.findViewById(R.id.tSymptomsNoticed);
        FontManager.setScaledTextSize(txtSymptomsNoticed, 18, 3);
        txtSymptomsNoticed.setText(getString(R.string.strSymptomsNoticed_));
        FontManager.setBodyTextSize(tSymptomsNoticedData, 18, 3);
        tSymptomsNoticedData.setHint(getString(R.string.strBrieflydescribetheillness));
        LayoutHelper.setTopMargin(tSymptomsNoticedData, iFieldMargin);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorSymptomsNoticed), iSeparatorHeight);

        view.findViewById(R.id.llActionTaken).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtActionTaken = (TextView) view.findViewById(R.id.tActionTaken);
        FontManager.setScaledTextSize(txtActionTaken, 18, 3);
        txtActionTaken.setText(getString(R.string.strActionTaken_));
        FontManager.setBodyTextSize(tActionTakenData, 18, 3);
        tActionTakenData.setHint(getString(R.string.strActionTakenHint2));
        LayoutHelper.setTopMargin(tActionTakenData, iFieldMargin);
        LayoutHelper.setHeightScaled(tActionTakenData, 118, 1);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorActionTaken), iSeparatorHeight);

        view.findViewById(R.id.rlParentInformedby).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        TextView txtParentInformedby = (TextView) view.findViewById(R.id.tParentInformedby);
        FontManager.setScaledTextSize(txtParentInformedby, 18, 3);
        txtParentInformedby.setText(getString(R.string.strParentInformedby_));
        FontManager.setBodyTextSize(tParentInformedbyData, 18, 3);
        LayoutHelper.setTopMargin(tParentInformedbyData, iFieldMargin);
        tParentInformedbyData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgParentInformedBy), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorParentInformedby), iSeparatorHeight);

        view.findViewById(R.id.rlParentInformedat).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        // The "informed at" row and its separator start hidden and are shown only after a method
        // is picked in the 1001 result.
        view.findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
        view.findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
        TextView txtParentInformedat = (TextView) view.findViewById(R.id.tParentInformedat);
        FontManager.setScaledTextSize(txtParentInformedat, 18, 3);
        txtParentInformedat.setText(getString(R.string.strParentInformedat_));
        FontManager.setBodyTextSize(tParentInformedatData, 18, 3);
        LayoutHelper.setTopMargin(tParentInformedatData, iFieldMargin);
        tParentInformedatData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgParentInformedAt), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorParentInformedat), iSeparatorHeight);

        view.findViewById(R.id.rlWasChildPickedUp).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        TextView txtWaschildpickedup = (TextView) view.findViewById(R.id.tWasChildPickedUp);
        FontManager.setScaledTextSize(txtWaschildpickedup, 18, 3);
        txtWaschildpickedup.setText(getString(R.string.strWaschildpickedup_));
        FontManager.setBodyTextSize(tWasChildPickedUpData, 18, 3);
        LayoutHelper.setTopMargin(tWasChildPickedUpData, iFieldMargin);
        tWasChildPickedUpData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgWasChildPicked), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorWasChildPickedUp), iSeparatorHeight);

        view.findViewById(R.id.rlTimePickedup).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right_narrow, iPadding_top_bottom);
        // The pickup time row and its separator start hidden and are revealed in the 1002 result
        // only when the answer equals the localized Yes string.
        view.findViewById(R.id.rlTimePickedup).setVisibility(View.GONE);
        view.findViewById(R.id.rlSeparatorTimePickedup).setVisibility(View.GONE);
        TextView txtWhattimechildpickedup = (TextView) view.findViewById(R.id.tTimePickedup);
        FontManager.setScaledTextSize(txtWhattimechildpickedup, 18, 3);
        txtWhattimechildpickedup.setText(getString(R.string.strWhattimechildpickedup_));
        FontManager.setBodyTextSize(tTimePickedupData, 18, 3);
        LayoutHelper.setTopMargin(tTimePickedupData, iFieldMargin);
        tTimePickedupData.setHint(R.string.strSelectOne);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.imgTimePickedup), 18, 3);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorTimePickedup), iSeparatorHeight);

        view.findViewById(R.id.llComments).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtParentComments = (TextView) view.findViewById(R.id.tComments);
        FontManager.setScaledTextSize(txtParentComments, 18, 3);
        txtParentComments.setText(getString(R.string.strParentsComments_));
        FontManager.setBodyTextSize(tCommentsData, 18, 3);
        tCommentsData.setHint(getString(R.string.strParentsCommentsHint));
        LayoutHelper.setTopMargin(tCommentsData, iFieldMargin);
        LayoutHelper.setHeightScaled(tCommentsData, 118, 1);
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorComments), iSeparatorHeight);

        view.findViewById(R.id.llSupervisorSignature).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtSupervisorsignature = (TextView) view.findViewById(R.id.tSupervisorSignature);
        FontManager.setScaledTextSize(txtSupervisorsignature, 18, 3);
        txtSupervisorsignature.setText(getString(R.string.strSupervisorSignature_));
        LayoutHelper.setTopMarginScaled(view.findViewById(R.id.rlSupervisorSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(view.findViewById(R.id.rlSupervisorSignatureContainer), 118, 1);
        view.findViewById(R.id.rlSupervisorSignatureContainer).setPadding(iSeparatorHeight, iSeparatorHeight,
                iSeparatorHeight, iSeparatorHeight);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.cancelSupervisorSignature), 30, 1);
        // Each signature view is handed the form's scroll container through its parentScrollView
        // field; the same assignment is repeated for the teacher and parent signatures.
        tSupervisorSignatureData.parentScrollView = svContainer;
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorSupervisorSignature), iSeparatorHeight);

        view.findViewById(R.id.llTeacherSignature).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtTeachersignature_ = (TextView) view.findViewById(R.id.tTeacherSignature);
        FontManager.setScaledTextSize(txtTeachersignature_, 18, 3);
        txtTeachersignature_.setText(getString(R.string.strTeacherSignature_));
        LayoutHelper.setTopMarginScaled(view.findViewById(R.id.rlTeacherSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(view.findViewById(R.id.rlTeacherSignatureContainer), 118, 1);
        view.findViewById(R.id.rlTeacherSignatureContainer).setPadding(iSeparatorHeight, iSeparatorHeight,
                iSeparatorHeight, iSeparatorHeight);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.cancelTeacherSignature), 30, 1);
        tTeacherSignatureData.parentScrollView = svContainer;
        LayoutHelper.setHeight(view.findViewById(R.id.rlSeparatorTeacherSignature), iSeparatorHeight);


        view.findViewById(R.id.llParentSignature).setPadding(iPadding_left_right, iPadding_top_bottom, iPadding_left_right, iPadding_top_bottom);
        TextView txtParentsignature_ = (TextView) view.findViewById(R.id.tParentSignature);
        FontManager.setScaledTextSize(txtParentsignature_, 18, 3);
        txtParentsignature_.setText(getString(R.string.strParentSignature_));
        LayoutHelper.setTopMarginScaled(view.findViewById(R.id.rlParentSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(view.findViewById(R.id.rlParentSignatureContainer), 118, 1);
        view.findViewById(R.id.rlParentSignatureContainer).setPadding(iSeparatorHeight, iSeparatorHeight,
                iSeparatorHeight, iSeparatorHeight);
        LayoutHelper.setSquareSizeScaled(view.findViewById(R.id.cancelParentSignature), 30, 1);
        tParentSignatureData.parentScrollView = svContainer;

        showErrorPopupIfOffline();

        // At most one request starts here and only when the network is available: fetchCalendar
        // with callback tag 0 when no profile was passed, or setFavourite with tag 1 when profile
        // data exists and a report id is being edited; otherwise nothing is requested.
        if (profileData == null) {
            if (isNetworkAvailable()) {
                getApi().fetchCalendar(getActivity(), childId, new IllnessCallback(this, 0));
            }
        } else {
            if (reportId != null) {
                if (isNetworkAvailable()) {
                    getApi().setFavourite(getActivity(), new IllnessCallback(this, 1), "illness", reportId, true);
                }
            }
        }
        // Runs on every path, including while a request just started above is still pending, so
        // every field shows its default straight away.
        populateDefaults();

        return view;
    }

    @OnClick(R.id.rlBack)
    @SuppressWarnings("unused")
    public void actionBack() {

        // Leaves the form without a confirmation prompt, unlike actionCancel.
        dismissKeyboardAndPop();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlCancel)
    public void actionCancel() {
        // Shows a confirmation dialog whose answer returns with request code 1004; the form is
        // popped only if the user confirms with OK.
        AppHelper.showCustomAlertForResult(this, getString(R.string.strConfirmCancel),
                getString(R.string.strAreYouSureCancel), "default",
                getString(R.string.strOK), getString(R.string.strCancel), 1004);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlDate)
    public void actionDate() {

        // Tag 9 identifies the date field to the router; the calendar dialog opens on the current
        // illnessDate, and any failure while showing it is printed rather than thrown.
        DatePickerRouter dateLsn = new DatePickerRouter(this, tDateData, 9);
        try {
            if (getActivity() != null) {
                CalendarDialog dialog = new CalendarDialog(dateLsn, illnessDate, 1);
                dialog.show(getActivity().getSupportFragmentManager(), "a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlTimeofIllness)
    public void actionTimeofIllness() {

        if (getActivity() != null) {
            // Each time field gets its own callback tag (0 for time of illness, 2 for parent
            // informed at, 1 for pickup time) along with the TextView to update.
            TimePickedCallback dateLsn = new TimePickedCallback(this,
                    tTimeofIllnessData,
                    0);
            // The dialog is seeded with the field's current text, which is the default time from
            // populateDefaults until the user changes it.
            DatePickerDialog2 dialog = new DatePickerDialog2(dateLsn, StringUtils.getTextValue(tTimeofIllnessData));
            dialog.show(getActivity().getSupportFragmentManager(), "d");
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlParentInformedby)
    public void actionParentInformedby() {
        // The three localized choices are passed to the popup as "contents"; the chosen text comes
        // back in the "title" extra under request code 1001.
        String[] elems = new String[]{
                getString(R.string.strPhone),
                getString(R.string.strInPerson),
                getString(R.string.strEmail)
        };

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", elems);
        intent.putExtra("title", getString(R.string.strParentInformedby));
        // Request code 1001 is matched in onActivityResult, which writes the choice into the field
        // and reveals the "informed at" row.
        startActivityForResult(intent, 1001);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlParentInformedat)
    public void actionParentInformedat() {

        if (getActivity() != null) {
            TimePickedCallback dateLsn = new TimePickedCallback(this,
                    tParentInformedatData,
                    2);
            DatePickerDialog2 dialog = new DatePickerDialog2(dateLsn, StringUtils.getTextValue(tParentInformedatData));
            dialog.show(getActivity().getSupportFragmentManager(), "d");
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlWasChildPickedUp)
    public void actionWasChildPickedUp() {
        // Only Yes and No are offered; the text returned is compared against these same localized
        // strings later, so the field always holds display text rather than a code.
        String[] elems = new String[]{
                getString(R.string.strYes),
                getString(R.string.strNo)
        };

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", elems);
        intent.putExtra("title", getString(R.string.strWaschildpickedup));
        // Request code 1002 is matched in onActivityResult, which stores the answer and shows the
        // pickup time row on Yes.
        startActivityForResult(intent, 1002);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rlTimePickedup)
    public void actionTimePickedup() {

        if (getActivity() != null) {
            TimePickedCallback dateLsn = new TimePickedCallback(this,
                    tTimePickedupData,
                    1);
            DatePickerDialog2 dialog = new DatePickerDialog2(dateLsn, StringUtils.getTextValue(tTimePickedupData));
            dialog.show(getActivity().getSupportFragmentManager(), "d");
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelSupervisorSignature)
    public void actionCancelSupervisorSignature() {

        // Clearing one signature affects only that view; each pad has its own cancel button and
        // handler.
        tSupervisorSignatureData.clearSignature();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelTeacherSignature)
    public void actionCancelTeacherSignature() {

        tTeacherSignatureData.clearSignature();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelParentSignature)
    public void actionCancelParentSignature() {

        tParentSignatureData.clearSignature();
    }

    /**
     * Dispatches on request code: 1001 and 1002 carry popup choices, 1003 is the offline-queued
     * alert, 1004 the cancel confirmation and 1005 the failed-validation alert. Other codes are
     * only passed to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The popup returns the chosen label text, which is shown as-is and later sent as
                // "parentinformedmethod".
                String title = data.getStringExtra("title");
                tParentInformedbyData.setText(title);
                // Once revealed, the "informed at" row stays visible; no path in this class hides
                // it again.
                getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                String title = data.getStringExtra("title");
                tWasChildPickedUpData.setText(title);
                // Only an exact match with the localized Yes string reveals the pickup time row;
                // choosing No leaves its visibility as it was.
                if (getString(R.string.strYes).equals(title)) {
                    getView().findViewById(R.id.rlTimePickedup).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.rlSeparatorTimePickedup).setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1003) {
            // Runs whatever the result code is: once the offline alert closes, the save is
            // finished, so the guard is cleared and the form is popped.
            saving = false;
            dismissKeyboardAndPop();
        } else if (requestCode == 1004) {
            // Only an OK result leaves the form; cancelling the prompt keeps the user on it.
            if (getActivity() != null && resultCode == Activity.RESULT_OK) {
                dismissKeyboardAndPop();
            }
        } else if (requestCode == 1005) { //highlight wrong entered fields
            if (FragmentUtils.textEquals(tSymptomsNoticedData, "")) {
                ((TextView) getView().findViewById(R.id.tSymptomsNoticed)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tSymptomsNoticed)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            // The time of illness must pass the 12-hour time check; for example the default text
            // from populateDefaults is shown gray unless that check rejects it.
            if (AppHelper.isValidTime12h(tTimeofIllnessData.getText().toString())) {
                ((TextView) getView().findViewById(R.id.tTimeofIllness)).setTextColor(getResources().getColor(R.color.colorGray1));
            } else {
                ((TextView) getView().findViewById(R.id.tTimeofIllness)).setTextColor(getResources().getColor(R.color.colorRed));
            }
            if (FragmentUtils.textEquals(tActionTakenData, "")) {
                ((TextView) getView().findViewById(R.id.tActionTaken)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tActionTaken)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            // The "informed at" time is judged only when a method was chosen, matching actionSave,
            // where that time is required only together with a method.
            if (!"".equals(tParentInformedbyData.getText().toString())) {
                ((TextView) getView().findViewById(R.id.tParentInformedby)).setTextColor(getResources().getColor(R.color.colorGray1));
                if (AppHelper.isValidTime12h(tParentInformedatData.getText().toString())) {
                    ((TextView) getView().findViewById(R.id.tParentInformedat)).setTextColor(getResources().getColor(R.color.colorGray1));
                } else {
                    ((TextView) getView().findViewById(R.id.tParentInformedat)).setTextColor(getResources().getColor(R.color.colorRed));
                }
            } else {
                ((TextView) getView().findViewById(R.id.tParentInformedby)).setTextColor(getResources().getColor(R.color.colorRed));
            }
            // Yes needs a valid pickup time, No needs nothing more, and any other text (the empty
            // default) marks the question red.
            String title = tWasChildPickedUpData.getText().toString();
            if (getString(R.string.strYes).equals(title)) {
                ((TextView) getView().findViewById(R.id.tWasChildPickedUp)).setTextColor(getResources().getColor(R.color.colorGray1));
                if (AppHelper.isValidTime12h(tTimePickedupData.getText().toString())) {
                    ((TextView) getView().findViewById(R.id.tTimePickedup)).setTextColor(getResources().getColor(R.color.colorGray1));
                } else {
                    ((TextView) getView().findViewById(R.id.tTimePickedup)).setTextColor(getResources().getColor(R.color.colorRed));
                }
            } else if (getString(R.string.strNo).equals(title)) {
                ((TextView) getView().findViewById(R.id.tWasChildPickedUp)).setTextColor(getResources().getColor(R.color.colorGray1));
            } else {
                ((TextView) getView().findViewById(R.id.tWasChildPickedUp)).setTextColor(getResources().getColor(R.color.colorRed));
            }
            // The teacher signature is the only signature whose absence fails validation, so it is
            // the only one highlighted.
            if (!tTeacherSignatureData.isSigned) {
                ((TextView) getView().findViewById(R.id.tTeacherSignature)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tTeacherSignature)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            // Clearing the guard here lets the user fix the fields and tap save again.
            saving = false;
        }
    }

    /**
     * Validates every required field while filling a parameter map, sets the completion status
     * from the signature count, then queues the request offline or sends it online. Any failed
     * check turns bOk false and leads to the 1005 alert instead of a send.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.rlSave)
    public void actionSave() {
        // Ignores repeated taps while a save is pending; the flag is cleared only by the 1003 and
        // 1005 alert results.
        if (saving) return;
        saving = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("child_id", childId);
        params.put("name", tChildNameData.getText().toString());
        // The report date is always sent in year-month-day form taken from illnessDate, not from
        // the text shown in the date row.
        params.put("date", DateFormatter.format("yyyy-MM-dd", illnessDate));
        boolean bOk = true;

        int nSignatures = 0;

        // Symptoms must be non-empty; when they are, FormFieldUtils.putField stores the field
        // under the "symptoms" key.
        if (!FragmentUtils.textEquals(tSymptomsNoticedData, "")) {
            FormFieldUtils.putField(tSymptomsNoticedData, params, "symptoms");
        } else {
            bOk = false;
        }

        // A time that passes the 12-hour check is converted by toTime24Seconds; if the conversion
        // throws, the form is treated as invalid rather than crashing. The same pattern is used
        // for the parent-informed and pickup times.
        if (AppHelper.isValidTime12h(tTimeofIllnessData.getText().toString())) {
            try {
                params.put("timeofillness", AppHelper.toTime24Seconds(tTimeofIllnessData.getText().toString()));
            } catch (Exception e) {
                bOk = false;
            }
        } else {
            bOk = false;
        }

        if (!FragmentUtils.textEquals(tActionTakenData, "")) {
            FormFieldUtils.putField(tActionTakenData, params, "actionstaken");
        } else {
            bOk = false;
        }

        // A method is required; when it is present, a valid "informed at" time is required as well
        // and is sent under "parentinformeddate".
        String strParentInformedby = tParentInformedbyData.getText().toString();
        if (!"".equals(strParentInformedby)) {
            params.put("parentinformedmethod", strParentInformedby);
            if (AppHelper.isValidTime12h(tParentInformedatData.getText().toString())) {
                try {
                    params.put("parentinformeddate", AppHelper.toTime24Seconds(tParentInformedatData.getText().toString()));
                } catch (Exception e) {
                    bOk = false;
                }
            } else {
                bOk = false;
            }
        } else {
            bOk = false;
        }

        String strWasChildPickedUp = tWasChildPickedUpData.getText().toString();
        // The displayed answer is mapped to "1" for Yes and "0" for No; Yes also requires a valid
        // pickup time, and empty or other text fails validation.
        if (getString(R.string.strYes).equals(strWasChildPickedUp)) {
            params.put("childpickedup", "1");
            if (AppHelper.isValidTime12h(tTimePickedupData.getText().toString())) {
                try {
                    params.put("childtimeofpickup", AppHelper.toTime24Seconds(tTimePickedupData.getText().toString()));
                } catch (Exception e) {
                    bOk = false;
                }
            } else {
                bOk = false;
            }
        } else if (getString(R.string.strNo).equals(strWasChildPickedUp)) {
            params.put("childpickedup", "0");
        } else {
            bOk = false;
        }

        // Comments are optional and are omitted from the map when empty instead of being sent as
        // an empty string.
        String comments = tCommentsData.getText().toString();
        if (!comments.equals("")) {
            params.put("parentscomments", comments);
        }

        // Each signature present adds its formatted change time and signature data and raises
        // nSignatures; only a missing teacher signature clears bOk.
        if (tSupervisorSignatureData.isSigned) {
            nSignatures++;
            params.put("supersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tSupervisorSignatureData.getChangedDate()));
            params.put("superssig", tSupervisorSignatureData.getSignature());
        }
        if (tTeacherSignatureData.isSigned) {
            nSignatures++;
            params.put("teachersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tTeacherSignatureData.getChangedDate()));
            params.put("teacherssig", tTeacherSignatureData.getSignature());
        } else {
            bOk = false;
        }
        if (tParentSignatureData.isSigned) {
            nSignatures++;
            params.put("parentsiddate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tParentSignatureData.getChangedDate()));
            params.put("parentssig", tParentSignatureData.getSignature());
        }

        // Status is "1" only when all three signatures exist; for example teacher and parent
        // signed without the supervisor gives nSignatures 2 and status "0".
        if (nSignatures == 3) {
            params.put("status", "1");
        } else {
            params.put("status", "0");
        }

        // Nothing is queued or sent unless every check above passed.
        if (bOk) {

            // Without network the request is stored in the offline queue: a set reportId selects
            // the Put endpoint and is carried as extraId, otherwise the Post endpoint is used.
            if (!isNetworkAvailable()) {
                //Send request to offline queue
                ApiRequest2 request = new ApiRequest2();
                if (reportId != null) {
                    request.endpoint = "apiReportIllnessIdPut";
                    request.params.putAll(params);
                    request.extraId = reportId;
                } else {
                    request.endpoint = "apiReportIllnessPost";
                    request.params.putAll(params);
                }
                // Display metadata stored with the queued request: the child's name, the report
                // title and the illness icon.
                request.userName = tChildNameData.getText().toString();
                request.title = getString(R.string.strIllnessReport);
                request.iconRes = R.mipmap.ic_common_illness;

                OfflineQueue.getInstance().enqueue(request);
                // The alert's result comes back as request code 1003, which clears saving and
                // closes the form.
                AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1003);
            } else {
                // Online, a fresh operation id is generated and passed both to the API call and to
                // its IllnessResultCallback; tag 0 marks an update of reportId and tag 1 a new
                // record. This method does not clear saving on this path.
                if (reportId != null) {
                    String operationId = AppHelper.generateUniqueId();
                    getApi().updateRecord(getActivity(), new IllnessResultCallback(this, operationId, params, 0), operationId, reportId, params);
                } else {
                    String operationId = AppHelper.generateUniqueId();
                    getApi().createNote(getActivity(), operationId, params, new IllnessResultCallback(this, operationId, params, 1));
                }
            }
        } else {
            // Any failed check ends here; the 1005 result then highlights the offending labels and
            // clears saving.
            AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1005);
        }
    }

    /**
     * Resets the form's values: calls UpdateParentScreen, shows the child's name when profile data
     * exists, formats the report date, prefills all three time fields with the current time and
     * empties both choice fields.
     */
    public final void populateDefaults() {
        UpdateParentScreen();

        if (profileData != null) {
            tChildNameData.setText(profileData.getFullName());
        }

        // Display form with the full month name, while actionSave sends the same date as
        // year-month-day.
        tDateData.setText(DateFormatter.format("MMMM dd, yyyy", illnessDate));

        // One timestamp is taken so all three time fields show an identical 12-hour string with an
        // AM/PM marker, which is what isValidTime12h checks on save.
        Date now = new Date();
        String strTime = DateFormatter.format("h:mm a", now);

        tTimeofIllnessData.setText(strTime);
        // The choice fields start empty so that saving fails until the user actually picks an
        // answer.
        tParentInformedbyData.setText("");
        // The hidden "informed at" and pickup time rows are prefilled too, so revealing them later
        // already shows a valid time.
        tParentInformedatData.setText(strTime);
        tWasChildPickedUpData.setText("");
        tTimePickedupData.setText(strTime);

    }
}
