/*
 * Handles the results for the single illness report screen, switching on kind. Kind 0 takes the
 * child profile: it stores the profile, fills the defaults, and then, when a report id exists and
 * the network is up, makes a follow-up call with a new kind 1 callback. Any other kind expects a
 * list of report maps and copies the first one into the form, showing or hiding the optional rows
 * to match. Both branches stop once the fragment has lost its activity or is detached. Every
 * failure shows an error alert with request code 1000.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import app.classroom.jobs.ResultCallback;
import app.classroom.jobs.ApiService;
import app.util.DateFormatter;
import go.MapUtils;
import app.api.AppHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class IllnessCallback implements ResultCallback {
    public final ReportsSingleIllness illness;
    public final int kind;

    public IllnessCallback(ReportsSingleIllness illness, int kind) {
        this.kind = kind;
        this.illness = illness;
    }

    @Override // app.classroom.jobs.ResultCallback
    public final void onFail(String error) {
        switch (this.kind) {
            case 0:
                AppHelper.showErrorAlert(illness, error, 1000);
                return;
            default:
                AppHelper.showErrorAlert(illness, error, 1000);
                return;
        }
    }

    @Override // app.classroom.jobs.ResultCallback
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                ChildProfileResponse childProfileResponse = (ChildProfileResponse) obj;
                if (illness.getActivity() == null) {
                    return;
                }
                if (illness.isAdded()) {
                    illness.profileData = ChildShortInfo.CREATOR.fromProfile(illness.childId, childProfileResponse);
                    illness.populateDefaults();
                    // With no report id, or when offline, the screen keeps only the defaults and
                    // makes no further call.
                    if (illness.reportId == null || !illness.isNetworkAvailable()) {
                        return;
                    }
                    ApiService api = illness.getApi();
                    FragmentActivity activity = illness.getActivity();
                    String reportId = illness.reportId;
                    // The new callback has kind 1, so its success goes to the branch that reads a
                    // list of reports.
                    api.setFavourite(activity, new IllnessCallback(illness, 1), "illness", reportId, true);
                    return;
                }
                return;
            default:
                List reports = (List) obj;
                if (illness.getActivity() == null) {
                    return;
                }
                if (illness.isAdded()) {
                    // The list must not be empty, or get(0) throws. Only the first report is
                    // shown.
                    Map report = (Map) reports.get(0);
                    // illnessDate changes only when date_x parses. Otherwise the date already held
                    // is shown again, formatted as the full month name, a two-digit day and a
                    // four-digit year.
                    Date date = MapUtils.getDate(report, "date_x", "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        illness.illnessDate = date;
                    }
                    illness.tDateData.setText(DateFormatter.format("MMMM dd, yyyy", illness.illnessDate));
                    String illnessTime = MapUtils.getString(report, "timeofillness", "");
                    illness.tTimeofIllnessData.setText(AppHelper.normalizeTime(illnessTime));
                    String symptoms = MapUtils.getString(report, "symptoms", "");
                    illness.tSymptomsNoticedData.setText(symptoms);
                    String actionsTaken = MapUtils.getString(report, "actionstaken", "");
                    illness.tActionTakenData.setText(actionsTaken);
                    MapUtils.getString(report, "parenttoldinperson", "");
                    // The informed-at row and its separator show only when parentinformedmethod is
                    // present and not null. Otherwise the method text is cleared and both are
                    // hidden.
                    if (report.get("parentinformedmethod") != null) {
                        String informedMethod = MapUtils.getString(report, "parentinformedmethod", "");
                        illness.tParentInformedbyData.setText(informedMethod);
                        String informedDate = MapUtils.getString(report, "parentinformeddate", "");
                        illness.tParentInformedatData.setText(AppHelper.normalizeTime(informedDate));
                        illness.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
                        illness.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
                    } else {
                        illness.tParentInformedbyData.setText("");
                        illness.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
                        illness.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
                    }
                    // "1" shows Yes with the pickup time, and "0" shows No and hides the time row.
                    // Any other value, including the empty default, hides the row and leaves the
                    // yes/no text unchanged.
                    String pickedUp = MapUtils.getStringValue(report, "childpickedup", "");
                    if ("1".equals(pickedUp)) {
                        illness.tWasChildPickedUpData.setText(illness.getString(R.string.strYes));
                        String pickupTime = MapUtils.getString(report, "childtimeofpickup", "");
                        illness.tTimePickedupData.setText(AppHelper.normalizeTime(pickupTime));
                        illness.getView().findViewById(R.id.rlTimePickedup).setVisibility(View.VISIBLE);
                        illness.getView().findViewById(R.id.rlSeparatorTimePickedup).setVisibility(View.VISIBLE);
                    } else if ("0".equals(pickedUp)) {
                        illness.tWasChildPickedUpData.setText(illness.getString(R.string.strNo));
                        illness.getView().findViewById(R.id.rlTimePickedup).setVisibility(View.GONE);
                        illness.getView().findViewById(R.id.rlSeparatorTimePickedup).setVisibility(View.GONE);
                    } else {
                        illness.getView().findViewById(R.id.rlTimePickedup).setVisibility(View.GONE);
                        illness.getView().findViewById(R.id.rlSeparatorTimePickedup).setVisibility(View.GONE);
                    }
                    String parentComments = MapUtils.getString(report, "parentscomments", "");
                    illness.tCommentsData.setText(parentComments);
                    String supervisorSignature = MapUtils.getNullableString("superssig", report);
                    // A signature loads only when it is not null, not empty and not the literal
                    // text "null". If it fails any of these checks, that widget is left unchanged.
                    if (supervisorSignature != null && !"".equals(supervisorSignature) && !"null".equals(supervisorSignature)) {
                        String supervisorSignatureDate = MapUtils.getString(report, "supersigdate", "");
                        illness.tSupervisorSignatureData.loadSignatureWithDate(supervisorSignature, supervisorSignatureDate);
                    }
                    String teacherSignature = MapUtils.getNullableString("teacherssig", report);
                    if (teacherSignature != null && !"null".equals(teacherSignature) && !"".equals(teacherSignature)) {
                        String teacherSignatureDate = MapUtils.getString(report, "teachersigdate", "");
                        illness.tTeacherSignatureData.loadSignatureWithDate(teacherSignature, teacherSignatureDate);
                    }
                    String parentSignature = MapUtils.getNullableString("parentssig", report);
                    // The parent signature is the last step, so returning early here skips nothing
                    // else.
                    if (parentSignature == null || "".equals(parentSignature) || "null".equals(parentSignature)) {
                        return;
                    }
                    String parentSignatureDate = MapUtils.getString(report, "parentsiddate", "");
                    illness.tParentSignatureData.loadSignatureWithDate(parentSignature, parentSignatureDate);
                    return;
                }
                return;
        }
    }
}
