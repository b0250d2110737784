/*
 * Shows, validates and submits a child's incident report form. onCreate reads the fragment
 * arguments into the shared fields childId, profileData, reportId and incidentDate. onCreateView
 * binds and sizes the views, starts a network call chosen by whether profileData and reportId are
 * set, and fills in default values. actionSave collects the fields into a map, sets a status from
 * the signature count, and then either queues an ApiRequest2 offline or submits through getApi().
 * Pickers and popups write back into the bound views, and onActivityResult routes each result by
 * its request code. The saveInProgress flag blocks a second save until a GO_BACK or CONFIRM_ERROR
 * result clears it.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.StringUtils;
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

import app.util.DateFormatter;
import pickers.CalendarDialog;
import pickers.DatePickerDialog2;
import forms.FormFieldUtils;
import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FontManager;
import app.api.OfflineQueue;

import java.util.Date;
import java.util.HashMap;
import app.util.LayoutHelper;

/**
 * Fragment for one incident report; it reuses the childId and profileData fields of
 * BaseChildProfileFragment and fills them from its own arguments.
 */
@Deprecated
public class ReportsSingleIncident extends BaseChildProfileFragment {
    /**
     * Request codes that onActivityResult uses to tell results apart. Only
     * PARENT_INFORMED_BY_POPUP goes through startActivityForResult; the other three are passed to
     * AppHelper alert helpers. The four values must stay distinct.
     */
    private static final int PARENT_INFORMED_BY_POPUP = 1001;
    private static final int GO_BACK = 1002;
    private static final int CANCEL_POPUP = 1003;
    private static final int CONFIRM_ERROR = 1004;

    /**
     * Filled from profileData in populateInitialValues and sent as "name". It is also the subtitle
     * of a queued offline request.
     */
    @BindView(R.id.tChildNameData)
    public TextView tChildNameData;

    /**
     * Shows incidentDate in "MMMM dd, yyyy" form; tapping it opens the calendar picker through
     * actionDate.
     */
    @BindView(R.id.tDateData)
    public TextView tDateData;

    /**
     * Must hold a valid 12-hour time when saving, or the save is rejected; it defaults to the
     * current time.
     */
    @BindView(R.id.tTimeofIncidentData)
    public TextView tTimeofIncidentData;

    /**
     * Required. When it is empty, actionSave marks the form invalid and CONFIRM_ERROR turns its
     * label red.
     */
    @BindView(R.id.tNatureofIncidentData)
    public EditText tNatureofIncidentData;

    @BindView(R.id.tWhereIncidentOccuredData)
    public EditText tWhereIncidentOccuredData;

    /**
     * The only free-text field that is sent without an emptiness check.
     */
    @BindView(R.id.tWitnessData)
    public EditText tWitnessData;

    @BindView(R.id.tDetailsIncidentData)
    public EditText tDetailsIncidentData;

    @BindView(R.id.tTeacherDutyIncidentData)
    public EditText tTeacherDutyIncidentData;

    @BindView(R.id.tActionTakenData)
    public EditText tActionTakenData;

    /**
     * Empty until a choice comes back from RadioboxPopup; once it has text, the informed-at time
     * also becomes required.
     */
    @BindView(R.id.tParentInformedbyData) public TextView tParentInformedbyData;
    /**
     * Kept in a row that starts hidden and is shown only after an informed-by choice is made.
     */
    @BindView(R.id.tParentInformedatData) public TextView tParentInformedatData;

    /**
     * Optional; sent as "parentscomments" only when it is not empty.
     */
    @BindView(R.id.tCommentsData) public EditText tCommentsData;

    /**
     * Optional for validation, but it counts toward the three signatures that mark the report
     * complete.
     */
    @BindView(R.id.tSupervisorSignatureData)
    public SignatureView tSupervisorSignatureData;

    /**
     * The only signature that is required; an unsigned teacher signature makes the save invalid.
     */
    @BindView(R.id.tTeacherSignatureData)
    public SignatureView tTeacherSignatureData;

    @BindView(R.id.tParentSignatureData) public SignatureView tParentSignatureData;

    /**
     * Passed to each SignatureView as parentScrollView in onCreateView.
     */
    @BindView(R.id.svContainer) public CustomScrollView svContainer;

    /**
     * Comes from ARG_CURRENT_DATE, or from the current time in onCreateView when absent. Only its
     * date part is sent, as yyyy-MM-dd.
     */
    public Date incidentDate;

    /**
     * Null for a new report. When set, it switches the save label to the update text, the offline
     * endpoint to the put variant with an id, and the online call to syncActivity.
     */
    public String reportId;

    /**
     * Re-entry guard for actionSave. It is set at the start of each save attempt and cleared only
     * in onActivityResult.
     */
    public boolean saveInProgress = false;

    public ReportsSingleIncident() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field keeps its default and incidentDate is filled later in
        // onCreateView.
        Bundle arguments = getArguments();
        if (arguments != null) {
            childId = arguments.getString("ARG_CHILD_ID");
            // profileData is read only when its key is present, because its being null decides
            // which load call onCreateView makes.
            if (arguments.containsKey("ARG_CHILD_DATA"))
                profileData = (ChildShortInfo) arguments.getParcelable("ARG_CHILD_DATA");
            if (arguments.containsKey("ARG_REPORT_ID")) {
                reportId = arguments.getString("ARG_REPORT_ID");
            }
            if(arguments.containsKey("ARG_CURRENT_DATE")) {
                // The argument holds epoch milliseconds, which are wrapped directly in a Date.
                long incidentDateLong = arguments.getLong("ARG_CURRENT_DATE");
                incidentDate = new Date(incidentDateLong);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reports_single_incident, container, false);
        ButterKnife.bind(this, rootView);

        // The current time is the fallback. The null check keeps a date that was already set if
        // the view is created again.
        if(incidentDate == null) {
            incidentDate = new Date();
        }

        // The header is scaled through LayoutHelper and FontManager like every row below.
        TextView tTitle = rootView.findViewById(R.id.txtHeader);
        LayoutHelper.setHeightScaled(tTitle, 45, 2);
        LayoutHelper.setTopMarginScaled(tTitle, 2, 0);
        tTitle.setText(getString(R.string.strIncidentReport));
        FontManager.setScaledTextSize(tTitle, 17, 2);

        InitParentScreen(rootView);

        LayoutHelper.setWidthScaled(rootView.findViewById(R.id.rlBack), 98, 1);
        LayoutHelper.setWidthScaled(rootView.findViewById(R.id.imgBack), AppHelper.isTablet() ? 55 : 60, 1);
        LayoutHelper.setHeightScaled(rootView.findViewById(R.id.llBottomContainer), 65, 0);

        LayoutHelper.setWidthScaled(rootView.findViewById(R.id.imgCancel), 28, 0);
        TextView txtCancel = rootView.findViewById(R.id.txtCancel);
        FontManager.setSmallTextSize(txtCancel, 0);
        txtCancel.setText(getString(R.string.strCancel));

        LayoutHelper.setWidthScaled(rootView.findViewById(R.id.imgSave), 28, 0);
        TextView txtSave = rootView.findViewById(R.id.txtSave);
        FontManager.setSmallTextSize(txtSave, 0);
        // The label reflects create versus update, decided by reportId.
        if(reportId == null)
            txtSave.setText(getString(R.string.strSave));
        else
            txtSave.setText(getString(R.string.strUpdateSave));

        // Spacing values computed once and reused by every row. nPadding is the vertical row
        // padding and nPadding2 the left padding, plus the right padding on plain rows. nPadding3
        // is the right padding on rows with an icon, nPadding4 the top margin of data views, and
        // nLineHeight the separator height and the padding around each signature box.
        int nPadding = LayoutHelper.toPx(1, 28);
        int nPadding2 = LayoutHelper.toPx(1, 16);
        int nPadding3 = LayoutHelper.toPx(1, 12);
        int nPadding4 = LayoutHelper.toPx(1, 2);
        int nLineHeight = LayoutHelper.toPx(5, 1);

        rootView.findViewById(R.id.llChildName).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tChildName = rootView.findViewById(R.id.tChildName);
        FontManager.setScaledTextSize(tChildName, 18, 3);
        tChildName.setText(getString(R.string.strChildsName));

        FontManager.setBodyTextSize(tChildNameData, 18, 3);
        LayoutHelper.setTopMargin(tChildNameData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorChildName), nLineHeight);

        rootView.findViewById(R.id.rlDate).setPadding(nPadding2, nPadding, nPadding3, nPadding);
        TextView tDate = rootView.findViewById(R.id.tDate);
        FontManager.setScaledTextSize(tDate, 18, 3);
        tDate.setText(getString(R.string.strDate_));

        FontManager.setBodyTextSize(tDateData, 18, 3);
        LayoutHelper.setTopMargin(tDateData, nPadding4);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.imgDate), 18, 3);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorDate), nLineHeight);

        rootView.findViewById(R.id.rlTimeofIncident).setPadding(nPadding2, nPadding, nPadding3, nPadding);
        TextView tTimeofIncident = rootView.findViewById(R.id.tTimeofIncident);
        FontManager.setScaledTextSize(tTimeofIncident, 18, 3);
        tTimeofIncident.setText(getString(R.string.strTimeofIncident_));

        FontManager.setBodyTextSize(tTimeofIncidentData, 18, 3);
        LayoutHelper.setTopMargin(tTimeofIncidentData, nPadding4);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.imgTime), 18, 3);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorTimeofIncident), nLineHeight);

        rootView.findViewById(R.id.llNatureofIncident).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tNatureofIncident = rootView.findViewById(R.id.tNatureofIncident);
        FontManager.setScaledTextSize(tNatureofIncident, 18, 3);
        tNatureofIncident.setText(getString(R.string.strNatureofIncident_));

        FontManager.setBodyTextSize(tNatureofIncidentData, 18, 3);
        tNatureofIncidentData.setHint(getString(R.string.strNatureofIncidentHint));
        LayoutHelper.setTopMargin(tNatureofIncidentData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorNatureofIncident), nLineHeight);

        rootView.findViewById(R.id.llWhereIncidentOccured).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tWhereIncidentOccured = rootView.findViewById(R.id.tWhereIncidentOccured);
        FontManager.setScaledTextSize(tWhereIncidentOccured, 18, 3);
        tWhereIncidentOccured.setText(getString(R.string.strWhereIncidentOccured_));

        FontManager.setBodyTextSize(tWhereIncidentOccuredData, 18, 3);
        tWhereIncidentOccuredData.setHint(getString(R.string.strWhereIncidentOccuredHint));
        LayoutHelper.setTopMargin(tWhereIncidentOccuredData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorWhereIncidentOccured), nLineHeight);

        rootView.findViewById(R.id.llTeacherDutyIncident).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tTeacherDutyIncident = rootView.findViewById(R.id.tTeacherDutyIncident);
        FontManager.setScaledTextSize(tTeacherDutyIncident, 18, 3);
        tTeacherDutyIncident.setText(getString(R.string.strTeacherDutyIncident_));

        FontManager.setBodyTextSize(tTeacherDutyIncidentData, 18, 3);
        tTeacherDutyIncidentData.setHint(getString(R.string.strTeacherDutyIncidentHint));
        LayoutHelper.setTopMargin(tTeacherDutyIncidentData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorTeacherDutyIncident), nLineHeight);

        rootView.findViewById(R.id.llWitness).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tWitness = rootView.findViewById(R.id.tWitness);
        FontManager.setScaledTextSize(tWitness, 18, 3);
        tWitness.setText(getString(R.string.strWitnessIncident_));

        FontManager.setBodyTextSize(tWitnessData, 18, 3);
        tWitnessData.setHint(getString(R.string.strWitnessIncidentHint));
        LayoutHelper.setTopMargin(tWitnessData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorWitness), nLineHeight);

        rootView.findViewById(R.id.llDetailsIncident).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tDetailsIncident = rootView.findViewById(R.id.tDetailsIncident);
        FontManager.setScaledTextSize(tDetailsIncident, 18, 3);
        tDetailsIncident.setText(getString(R.string.strDetailsIncident_));

        FontManager.setBodyTextSize(tDetailsIncidentData, 18, 3);
        tDetailsIncidentData.setHint(getString(R.string.strDetailsIncidentHint));
        LayoutHelper.setTopMargin(tDetailsIncidentData, nPadding4);
        // The details and comments boxes get a taller scaled height than the single-line fields.
        LayoutHelper.setHeightScaled(tDetailsIncidentData, 118, 1);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorDetailsIncident), nLineHeight);

        rootView.findViewById(R.id.llActionTaken).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tActionTaken = rootView.findViewById(R.id.tActionTaken);
        FontManager.setScaledTextSize(tActionTaken, 18, 3);
        tActionTaken.setText(getString(R.string.strActionTaken_));

        FontManager.setBodyTextSize(tActionTakenData, 18, 3);
        tActionTakenData.setHint(getString(R.string.strActionTakenHint));
        LayoutHelper.setTopMargin(tActionTakenData, nPadding4);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorActionTaken), nLineHeight);

        rootView.findViewById(R.id.rlParentInformedby).setPadding(nPadding2, nPadding, nPadding3, nPadding);
        TextView tParentInformedby = rootView.findViewById(R.id.tParentInformedby);
        FontManager.setScaledTextSize(tParentInformedby, 18, 3);
        tParentInformedby.setText(getString(R.string.strParentInformedby_));

        FontManager.setBodyTextSize(tParentInformedbyData, 18, 3);
        LayoutHelper.setTopMargin(tParentInformedbyData, nPadding4);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.imgParentInformedBy), 18, 3);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorParentInformedby), nLineHeight);

        rootView.findViewById(R.id.rlParentInformedat).setPadding(nPadding2, nPadding, nPadding3, nPadding);
        // The informed-at row and its separator start hidden; onActivityResult shows them after a
        // parent-informed-by choice. The time text is still set and validated whenever informed-by
        // is non-empty.
        rootView.findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
        rootView.findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
        TextView tParentInformedat = rootView.findViewById(R.id.tParentInformedat);
        FontManager.setScaledTextSize(tParentInformedat, 18, 3);
        tParentInformedat.setText(getString(R.string.strParentInformedat_));

        FontManager.setBodyTextSize(tParentInformedatData, 18, 3);
        LayoutHelper.setTopMargin(tParentInformedatData, nPadding4);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.imgParentInformedAt), 18, 3);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorParentInformedat), nLineHeight);

        rootView.findViewById(R.id.llComments).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tComments = rootView.findViewById(R.id.tComments);
        FontManager.setScaledTextSize(tComments, 18, 3);
        tComments.setText(getString(R.string.strParentsComments_));

        FontManager.setBodyTextSize(tCommentsData, 18, 3);
        tCommentsData.setHint(getString(R.string.strParentsCommentsHint));
        LayoutHelper.setTopMargin(tCommentsData, nPadding4);
        LayoutHelper.setHeightScaled(tCommentsData, 118, 1);

        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorComments), nLineHeight);

        rootView.findViewById(R.id.llSupervisorSignature).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tSupervisorSignature = rootView.findViewById(R.id.tSupervisorSignature);
        FontManager.setScaledTextSize(tSupervisorSignature, 18, 3);
        tSupervisorSignature.setText(getString(R.string.strSupervisorSignature_));

        LayoutHelper.setTopMarginScaled(rootView.findViewById(R.id.rlSupervisorSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(rootView.findViewById(R.id.rlSupervisorSignatureContainer), 118, 1);
        rootView.findViewById(R.id.rlSupervisorSignatureContainer).setPadding(nLineHeight, nLineHeight, nLineHeight, nLineHeight);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.cancelSupervisorSignature), 30, 1);
        // Each signature view gets the scroll container, so all three share the same scroll view.
        tSupervisorSignatureData.parentScrollView = svContainer;
        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorSupervisorSignature), nLineHeight);

        rootView.findViewById(R.id.llTeacherSignature).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tTeacherSignature = rootView.findViewById(R.id.tTeacherSignature);
        FontManager.setScaledTextSize(tTeacherSignature, 18, 3);
        tTeacherSignature.setText(getString(R.string.strTeacherSignature_));

        LayoutHelper.setTopMarginScaled(rootView.findViewById(R.id.rlTeacherSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(rootView.findViewById(R.id.rlTeacherSignatureContainer), 118, 1);
        rootView.findViewById(R.id.rlTeacherSignatureContainer).setPadding(nLineHeight, nLineHeight, nLineHeight, nLineHeight);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.cancelTeacherSignature), 30, 1);
        tTeacherSignatureData.parentScrollView = svContainer;
        LayoutHelper.setHeight(rootView.findViewById(R.id.rlSeparatorTeacherSignature), nLineHeight);

        rootView.findViewById(R.id.llParentSignature).setPadding(nPadding2, nPadding, nPadding2, nPadding);
        TextView tParentSignature = rootView.findViewById(R.id.tParentSignature);
        FontManager.setScaledTextSize(tParentSignature, 18, 3);
        tParentSignature.setText(getString(R.string.strParentSignature_));

        LayoutHelper.setTopMarginScaled(rootView.findViewById(R.id.rlParentSignatureContainer), 6, 1);
        LayoutHelper.setHeightScaled(rootView.findViewById(R.id.rlParentSignatureContainer), 118, 1);
        rootView.findViewById(R.id.rlParentSignatureContainer).setPadding(nLineHeight, nLineHeight, nLineHeight, nLineHeight);
        LayoutHelper.setSquareSizeScaled(rootView.findViewById(R.id.cancelParentSignature), 30, 1);
        tParentSignatureData.parentScrollView = svContainer;
        showErrorPopupIfOffline();

        // Without profileData, fetchCalendar runs for childId with IncidentLoadCallback tag 0.
        // With profileData, setFavourite runs with tag 1, but only for an existing report. Nothing
        // is requested when the network is unavailable.
        if (profileData == null) {
            if (isNetworkAvailable())
                getApi().fetchCalendar(getActivity(), childId, new IncidentLoadCallback(this, 0));
        } else {
            if (reportId != null && isNetworkAvailable()) {
                getApi().setFavourite(getActivity(), new IncidentLoadCallback(this, 1), "incident", reportId, true);
            }
        }
        // Runs after the load call is started, so the defaults appear right away while any
        // response is pending.
        populateInitialValues();
        return rootView;
    }

    /**
     * Back pops immediately, with no confirmation, unlike cancel.
     */
    @OnClick(R.id.imgBack) public void actionBack() {
        dismissKeyboardAndPop();
    }

    /**
     * Asks for confirmation; the pop happens in onActivityResult only on RESULT_OK for
     * CANCEL_POPUP.
     */
    @OnClick(R.id.imgCancel) public void actionCancel() {
        AppHelper.showCustomAlertForResult(this, getString(R.string.strConfirmCancel), getString(R.string.strAreYouSureCancel),
                "default", getString(R.string.strOK), getString(R.string.strCancel), CANCEL_POPUP);
    }

    /**
     * Builds the request map from the form, marking isValid false for each missing or malformed
     * required value instead of stopping at the first one. It then sends or queues the map only if
     * all checks passed.
     */
    @OnClick(R.id.imgSave) public void actionSave() {
        // The flag is set before any work, so a double tap cannot build two requests. Every path
        // that returns early leaves it set until an alert result clears it.
        if (saveInProgress)
            return;
        saveInProgress = true;

        HashMap<String, String> mapField = new HashMap<>();
        mapField.put("child_id", childId);
        mapField.put("name", tChildNameData.getText().toString());
        // "injury" is always sent as an empty string.
        mapField.put("injury", "");
        mapField.put("date", DateFormatter.format("yyyy-MM-dd", incidentDate));

        // Every check below runs even after a failure, so all valid fields still reach the map.
        boolean isValid = true;
        if (FragmentUtils.textEquals(tTeacherDutyIncidentData, "")) {
            isValid = false;
        } else
            FormFieldUtils.putText(tTeacherDutyIncidentData, mapField, "teacheronduty");

        if (FragmentUtils.textEquals(tNatureofIncidentData, "")) {
            isValid = false;
        } else
            FormFieldUtils.putText(tNatureofIncidentData, mapField, "natureofincident");

        if (FragmentUtils.textEquals(tWhereIncidentOccuredData, "")) {
            isValid = false;
        } else
            FormFieldUtils.putText(tWhereIncidentOccuredData, mapField, "whereincidentoccurred");

        // Witness is put without a check, so it may be empty.
        FormFieldUtils.putText(tWitnessData, mapField, "witness");

        if (FragmentUtils.textEquals(tDetailsIncidentData, "")) {
            isValid = false;
        } else
            FormFieldUtils.putText(tDetailsIncidentData, mapField, "details");

        if (FragmentUtils.textEquals(tActionTakenData, "")) {
            isValid = false;
        } else
            FormFieldUtils.putText(tActionTakenData, mapField, "actionstaken");

        // Informed-by is required, and the informed-at time is checked only inside this branch.
        // When informed-by is empty, the informed-at text is neither checked nor sent.
        if ("".equals(tParentInformedbyData.getText().toString())) {
            isValid = false;
        } else {
            mapField.put("parentinformedmethod", tParentInformedbyData.getText().toString());
            // A time must pass isValidTime12h and then convert with toTime24Seconds. An exception
            // from the conversion also counts as invalid rather than crashing the save.
            if (AppHelper.isValidTime12h(tParentInformedatData.getText().toString())) {
                try {
                    mapField.put("parentinformeddate", AppHelper.toTime24Seconds(tParentInformedatData.getText().toString()));
                } catch (Exception e) {
                    isValid = false;
                }
            } else
                isValid = false;
        }

        String sComments = tCommentsData.getText().toString();
        if (!sComments.equals(""))
            mapField.put("parentscomments", sComments);

        // The incident time goes through the same validate-then-convert steps as the informed-at
        // time.
        if (AppHelper.isValidTime12h(tTimeofIncidentData.getText().toString())) {
            try {
                mapField.put("timeofincident", AppHelper.toTime24Seconds(tTimeofIncidentData.getText().toString()));
            } catch (Exception e) {
                isValid = false;
            }
        } else
            isValid = false;

        // The report is complete only when all three signatures are present
        int nSignature = 0;
        if (tSupervisorSignatureData.isSigned) {
            mapField.put("supersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tSupervisorSignatureData.getChangedDate()));
            mapField.put("superssig", tSupervisorSignatureData.getSignature());
            nSignature++;
        }
        // The teacher signature is the only one whose absence invalidates the save.
        if (tTeacherSignatureData.isSigned) {
            mapField.put("teachersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tTeacherSignatureData.getChangedDate()));
            mapField.put("teacherssig", tTeacherSignatureData.getSignature());
            nSignature++;
        } else
            isValid = false;

        if (tParentSignatureData.isSigned) {
            mapField.put("parentsiddate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tParentSignatureData.getChangedDate()));
            mapField.put("parentssig", tParentSignatureData.getSignature());
            nSignature++;
        }

        // For example, with supervisor and teacher signed but not the parent, nSignature is 2 and
        // status is "0". With all three signed, it is 3 and status is "1".
        if (nSignature == 3)
            mapField.put("status", "1");
        else
            mapField.put("status", "0");

        // On failure nothing is sent. The CONFIRM_ERROR result highlights the bad fields and
        // clears saveInProgress.
        if (!isValid) {
            AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), CONFIRM_ERROR);
            return;
        }
        // Offline, the map is copied into a queued ApiRequest2: the put endpoint with reportId for
        // an update, the post endpoint for a new report. The title, subtitle and icon describe the
        // queued item. The GO_BACK alert then clears the flag and pops.
        if (!isNetworkAvailable()) {
            ApiRequest2 apiRequest = new ApiRequest2();
            if (reportId != null) {
                apiRequest.endpoint = "apiReportIncidentIdPut";
                apiRequest.params.putAll(mapField);
                apiRequest.id = reportId;
            } else {
                apiRequest.endpoint = "apiReportIncidentPost";
                apiRequest.params.putAll(mapField);
            }
            apiRequest.subtitle = tChildNameData.getText().toString();
            apiRequest.title = getString(R.string.strIncidentReport);
            apiRequest.iconRes = R.mipmap.ic_common_incident;

            OfflineQueue.getInstance().add(apiRequest);
            AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), GO_BACK);
        } else {
            // Online, a fresh unique id is generated per attempt. An update calls syncActivity
            // with IncidentSubmitCallback tag 0; a new report calls permissionReq with tag 1. Both
            // callbacks get the same id and map as the request.
            if (reportId != null) {
                String incidentId = AppHelper.generateUniqueId();
                getApi().syncActivity(getActivity(), new IncidentSubmitCallback(this, incidentId, mapField, 0), incidentId, reportId, mapField);
            } else {
                String incidentId = AppHelper.generateUniqueId();
                getApi().permissionReq(getActivity(), incidentId, mapField, new IncidentSubmitCallback(this, incidentId, mapField, 1));
            }
        }
    }

    /**
     * The router receives tDateData so the picked date can be written back; the calendar opens on
     * the current incidentDate. Any exception while showing it is printed and the tap is ignored.
     */
    @OnClick(R.id.tDateData) public void actionDate() {
        DatePickerRouter router = new DatePickerRouter(this, tDateData, 10);
        try {
            if (getActivity() != null) {
                CalendarDialog calendarDialog = new CalendarDialog(router, incidentDate, 1);
                calendarDialog.show(getActivity().getSupportFragmentManager(), "a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The time picker starts from the time already in the field. The listener's third argument, 0
     * here and 1 for informed-at, is what separates the two time fields.
     */
    @OnClick(R.id.tTimeofIncidentData) public void actionTimeofIncident() {
        if (getActivity() != null) {
            TimePickerListener incidentTimeListener =
                    new TimePickerListener(this, tTimeofIncidentData, 0);
            DatePickerDialog2 timeDialog = new DatePickerDialog2(incidentTimeListener, StringUtils.parseTime(tTimeofIncidentData));
            timeDialog.show(getActivity().getSupportFragmentManager(), "d");
        }
    }

    /**
     * Each cancel button clears only its own signature view.
     */
    @OnClick(R.id.cancelSupervisorSignature) public void actionCancelSupervisorSignature() {
        tSupervisorSignatureData.clearSignature();
    }

    @OnClick(R.id.cancelTeacherSignature) public void actionCancelTeacherSignature() {
        tTeacherSignatureData.clearSignature();
    }

    @OnClick(R.id.cancelParentSignature) public void actionCancelParentSignature() {
        tParentSignatureData.clearSignature();
    }

    /**
     * Same picker as the incident time, but bound to the informed-at field with listener tag 1.
     */
    @OnClick(R.id.tParentInformedatData) public void actionParentInformedat() {
        if (getActivity() != null) {
            TimePickerListener timeListener =
                    new TimePickerListener(this, tParentInformedatData, 1);
            DatePickerDialog2 datePickerDialog2 = new DatePickerDialog2(timeListener, StringUtils.parseTime(tParentInformedatData));
            datePickerDialog2.show(getActivity().getSupportFragmentManager(), "d");
        }
    }

    /**
     * Offers three fixed choices. The chosen text comes back in onActivityResult under the "title"
     * extra.
     */
    @OnClick(R.id.tParentInformedbyData) public void actionParentInformedby() {
        String[] contents = {getString(R.string.strPhone), getString(R.string.strInPerson), getString(R.string.strEmail)};
        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", contents);
        intent.putExtra("title", getString(R.string.strParentInformedby));
        startActivityForResult(intent, PARENT_INFORMED_BY_POPUP);
    }

    /**
     * Calls UpdateParentScreen first, then sets the defaults. The child name is set only when
     * profileData is present. The date comes from incidentDate.
     */
    public final void populateInitialValues() {
        UpdateParentScreen();
        String sDate, sTime;
        if (profileData != null) {
            tChildNameData.setText(profileData.getFullName());
        }
        sDate = DateFormatter.format("MMMM dd, yyyy", incidentDate);
        tDateData.setText(sDate);

        // Both time fields default to the current clock time in h:mm a form, not to the time part
        // of incidentDate.
        sTime = DateFormatter.format("h:mm a", new Date());
        tTimeofIncidentData.setText(sTime);
        // Informed-by gets only a hint, so its text stays empty and it fails validation until a
        // choice is made.
        tParentInformedbyData.setHint(R.string.strSelectOne);
        tParentInformedatData.setText(sTime);
    }

    @Override
    public final void onActivityResult(int nRequestCode, int nResultCode, Intent data) {
        super.onActivityResult(nRequestCode, nResultCode, data);
        // Only RESULT_OK updates the field. It also reveals the informed-at row hidden in
        // onCreateView, so the time required by actionSave becomes visible.
        if (nRequestCode == PARENT_INFORMED_BY_POPUP) {
            if (nResultCode == Activity.RESULT_OK) {
                tParentInformedbyData.setText(data.getStringExtra("title"));
                getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
            }
        } else if (nRequestCode == GO_BACK) {
            saveInProgress = false;
            dismissKeyboardAndPop();
        } else if (nRequestCode == CANCEL_POPUP) {
            if (getActivity() != null && nResultCode == Activity.RESULT_OK)
                dismissKeyboardAndPop();
        } else if (nRequestCode == CONFIRM_ERROR) {
            if (FragmentUtils.textEquals(tTeacherDutyIncidentData, ""))
                ((TextView) getView().findViewById(R.id.tTeacherDutyIncident)).setTextColor(getResources().getColor(R.color.colorRed));
            else
                ((TextView) getView().findViewById(R.id.tTeacherDutyIncident)).setTextColor(getResources().getColor(R.color.colorGray1));

            if (FragmentUtils.textEquals(tNatureofIncidentData, ""))
                ((TextView) getView().findViewById(R.id.tNatureofIncident)).setTextColor(getResources().getColor(R.color.colorRed));
            else
                ((TextView) getView().findViewById(R.id.tNatureofIncident)).setTextColor(getResources().getColor(R.color.colorGray1));

            if (FragmentUtils.textEquals(tWhereIncidentOccuredData, ""))
                ((TextView) getView().findViewById(R.id.tWhereIncidentOccured)).setTextColor(getResources().getColor(R.color.colorRed));
            else
                ((TextView) getView().findViewById(R.id.tWhereIncidentOccured)).setTextColor(getResources().getColor(R.color.colorGray1));

            if (FragmentUtils.textEquals(tDetailsIncidentData, ""))
                ((TextView) getView().findViewById(R.id.tDetailsIncident)).setTextColor(getResources().getColor(R.color.colorRed));
            else
                ((TextView) getView().findViewById(R.id.tDetailsIncident)).setTextColor(getResources().getColor(R.color.colorGray1));

            if (FragmentUtils.textEquals(tActionTakenData, ""))
                ((TextView) getView().findViewById(R.id.tActionTaken)).setTextColor(getResources().getColor(R.color.colorRed));
            else
                ((TextView) getView().findViewById(R.id.tActionTaken)).setTextColor(getResources().getColor(R.color.colorGray1));

            if ("".equals(tParentInformedbyData.getText().toString())) {
                ((TextView) getView().findViewById(R.id.tParentInformedby)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tParentInformedby)).setTextColor(getResources().getColor(R.color.colorGray1));

                if (AppHelper.isValidTime12h(tParentInformedatData.getText().toString())) {
                    ((TextView) getView().findViewById(R.id.tParentInformedat)).setTextColor(getResources().getColor(R.color.colorGray1));
                } else
                    ((TextView) getView().findViewById(R.id.tParentInformedat)).setTextColor(getResources().getColor(R.color.colorRed));
            }
            if (AppHelper.isValidTime12h(tTimeofIncidentData.getText().toString()))
                ((TextView) getView().findViewById(R.id.tTimeofIncident)).setTextColor(getResources().getColor(R.color.colorGray1));
            else
                ((TextView) getView().findViewById(R.id.tTimeofIncident)).setTextColor(getResources().getColor(R.color.colorRed));

            // Only the teacher signature label is highlighted, because it is the only required
            // signature.
            if (!tTeacherSignatureData.isSigned) {
                ((TextView) getView().findViewById(R.id.tTeacherSignature)).setTextColor(getResources().getColor(R.color.colorRed));
            } else
                ((TextView) getView().findViewById(R.id.tTeacherSignature)).setTextColor(getResources().getColor(R.color.colorGray1));

            // Clearing the guard here lets the user fix the form and save again.
            saveInProgress = false;
        }
    }
}
