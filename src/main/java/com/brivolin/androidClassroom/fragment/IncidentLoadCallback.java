/*
 * Loads a single incident report screen in two stages, with the stage chosen by the mode given at
 * construction. Mode 0 receives the child's profile and fills the screen's initial values. When a
 * report id exists and the network is up, it then issues a follow-up request whose callback is a
 * new instance in mode 1. Any non-zero mode receives a list of report maps and copies the first
 * report's fields, parent-informed details and signatures into the views. Both modes ignore
 * results once the fragment is detached, and both report failures the same way.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import app.classroom.jobs.ResultCallback;
import app.api.AppHelper;
import app.util.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class IncidentLoadCallback implements ResultCallback {
    public final ReportsSingleIncident incident;
    /**
     * 0 handles the profile reply; any other value handles the report list.
     */
    public final int mode;

    public IncidentLoadCallback(ReportsSingleIncident incident, int mode) {
        this.mode = mode;
        this.incident = incident;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                ChildProfileResponse childProfileResponse = (ChildProfileResponse) obj;
                if (incident.getActivity() != null && incident.isAdded()) {
                    incident.profileData = ChildShortInfo.CREATOR.fromProfile(incident.childId, childProfileResponse);
                    incident.populateInitialValues();
                    // With no report id, or with no network, the screen keeps the values taken
                    // from the profile and no report is requested.
                    if (incident.reportId != null && incident.isNetworkAvailable()) {
                        incident.getApi().setFavourite(incident.getActivity(), new IncidentLoadCallback(incident, 1), "incident", incident.reportId, true);
                    }
                }
                return;
            default:
                List reports = (List) obj;
                if (incident.getActivity() != null && incident.isAdded()) {
                    // Only the first element is read, so the list must hold at least one report
                    // map.
                    Map report = (Map) reports.get(0);
                    Date date = go.MapUtils.getDate(report, "date_x", "yyyy-MM-dd HH:mm:ss");
                    // When getDate returns null, the previous incidentDate is kept and is still
                    // formatted into the date field below.
                    if (date != null) {
                        incident.incidentDate = date;
                    }
                    incident.tDateData.setText(DateFormatter.format("MMMM dd, yyyy", incident.incidentDate));
                    // Time fields go through AppHelper.normalizeTime, while plain text fields are
                    // copied as read and default to empty.
                    incident.tTimeofIncidentData.setText(AppHelper.normalizeTime(go.MapUtils.getString(report, "timeofincident", "")));
                    incident.tNatureofIncidentData.setText(go.MapUtils.getString(report, "natureofincident", ""));
                    incident.tWhereIncidentOccuredData.setText(go.MapUtils.getString(report, "whereincidentoccurred", ""));
                    incident.tTeacherDutyIncidentData.setText(go.MapUtils.getString(report, "teacheronduty", ""));
                    incident.tWitnessData.setText(go.MapUtils.getString(report, "witness", ""));
                    incident.tDetailsIncidentData.setText(go.MapUtils.getString(report, "details", ""));
                    incident.tActionTakenData.setText(go.MapUtils.getString(report, "actionstaken", ""));
                    go.MapUtils.getString(report, "parenttoldinperson", "");
                    // A present parent-informed method shows the informed-at rows; otherwise they are
                    // hidden and a hint prompts for a choice.
                    if (report.get("parentinformedmethod") != null) {
                        // The informed-at date is normalized the same way as the incident time.
                        incident.tParentInformedbyData.setText(go.MapUtils.getString(report, "parentinformedmethod", ""));
                        incident.tParentInformedatData.setText(AppHelper.normalizeTime(go.MapUtils.getString(report, "parentinformeddate", "")));
                        incident.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
                        incident.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
                    } else {
                        incident.tParentInformedbyData.setHint(R.string.strSelectOne);
                        incident.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
                        incident.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
                    }
                    incident.tCommentsData.setText(go.MapUtils.getString(report, "parentscomments", ""));
                    String supervisorSignature = go.MapUtils.getStringOrNull("superssig", report);
                    // A signature loads only when its value is non-null, is not the literal text
                    // "null" and is not empty; otherwise that signature view is left as it was.
                    // Each signature is paired with its own date key.
                    if (supervisorSignature != null && !"null".equals(supervisorSignature) && !"".equals(supervisorSignature)) {
                        incident.tSupervisorSignatureData.loadSignatureWithDate(supervisorSignature, go.MapUtils.getString(report, "supersigdate", ""));
                    }
                    String teacherSignature = go.MapUtils.getStringOrNull("teacherssig", report);
                    if (teacherSignature != null && !"null".equals(teacherSignature) && !"".equals(teacherSignature)) {
                        incident.tTeacherSignatureData.loadSignatureWithDate(teacherSignature, go.MapUtils.getString(report, "teachersigdate", ""));
                    }
                    String parentSignature = go.MapUtils.getStringOrNull("parentssig", report);
                    if (parentSignature != null && !"null".equals(parentSignature) && !"".equals(parentSignature)) {
                        incident.tParentSignatureData.loadSignatureWithDate(parentSignature, go.MapUtils.getString(report, "parentsiddate", ""));
                    }
                }
                return;
        }
    }

    @Override
    public void onFail(String message) {
        // Both modes pass the server message to the same error alert with request code 1000.
        switch (this.mode) {
            case 0:
                AppHelper.showErrorAlert(this.incident, message, 1000);
                return;
            default:
                AppHelper.showErrorAlert(this.incident, message, 1000);
                return;
        }
    }
}
