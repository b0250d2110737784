/*
 * Feeds an accident report screen from two chained asynchronous requests, with the mode field
 * choosing which step an instance handles. Mode 0 takes a child profile: it stores a short profile
 * on the fragment and fills default values. If a report id is set and the network is up, mode 0
 * then issues a second request with a new mode-1 instance of this class. Mode 1 reads the first
 * map of a list result and copies its fields into the fragment's text views, the parent-informed
 * rows and three signature views. Both modes stop early once the fragment has no activity or is no
 * longer added, and failures in either mode show the same error alert.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.api.AppHelper;
import app.util.DateFormatter;
import app.classroom.jobs.ApiService;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class AccidentCallback implements ResultCallback {
    /**
     * Selects which response this instance handles: 0 for the child profile, any other value for
     * the report list.
     */
    public final int mode;
    public final ReportsSingleAccident accident;

    public AccidentCallback(ReportsSingleAccident accident, int mode) {
        this.mode = mode;
        this.accident = accident;
    }

    /**
     * Both branches show the same alert with request code 1000, so failure handling does not
     * depend on mode.
     */
    @Override
    public final void onFail(String message) {
        switch (mode) {
            case 0:
                AppHelper.showErrorAlert(accident, message, 1000);
                return;
            default:
                AppHelper.showErrorAlert(accident, message, 1000);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String accidentSig;
        switch (mode) {
            case 0:
                ChildProfileResponse response = (ChildProfileResponse) result;
                // The response can arrive after the user has left the screen; without this check
                // the fragment's activity and views used below could be missing.
                if (accident.getActivity() == null || !accident.isAdded()) return;

                String childId = accident.childId;
                accident.profileData = ChildShortInfo.CREATOR.fromProfile(childId, response);

                // Defaults are filled before the report is requested, so a screen with a null
                // reportId, or one opened offline, keeps them.
                accident.fillDefaultValues();

                if (accident.reportId == null || !accident.isNetworkAvailable()) return;

                // the profile is loaded, now fetch the accident report itself
                ApiService api = accident.getApi();
                FragmentActivity activity = accident.getActivity();
                String reportId = accident.reportId;
                // Passing a mode-1 instance routes the result into the default branch below, which
                // casts it to a List.
                api.setFavourite(activity, new AccidentCallback(accident, 1), "accident", reportId, true);
                return;
            default:
                List reports = (List) result;
                if (accident.getActivity() == null || !accident.isAdded()) return;

                // Only the first element of the result list is read.
                Map report = (Map) reports.get(0);

                Date date = MapUtils.getDate(report, "date_x", "yyyy-MM-dd HH:mm:ss");
                // A missing or unparsable date leaves the fragment's earlier reportDate in place,
                // and that value is what the next line formats.
                if (date != null) accident.reportDate = date;

                accident.tDateData.setText(DateFormatter.format("MMMM dd, yyyy", accident.reportDate));
                // Missing fields default to "", so each text view is set to empty rather than
                // keeping an earlier value.
                String text = MapUtils.getStringOrDefault(report, "timeofaccident", "");
                accident.tTimeofAccidentData.setText(AppHelper.normalizeTime(text));
                text = MapUtils.getStringOrDefault(report, "injury", "");
                accident.tInjuryData.setText(text);
                text = MapUtils.getStringOrDefault(report, "whereaccidentoccurred", "");
                accident.tWhereAccidentOccuredData.setText(text);
                text = MapUtils.getStringOrDefault(report, "teacheronduty", "");
                accident.tTeacherDutyAccidentData.setText(text);
                text = MapUtils.getStringOrDefault(report, "witness", "");
                accident.tWitnessData.setText(text);
                text = MapUtils.getStringOrDefault(report, "agesofchildren", "");
                accident.tAgeofChildrenData.setText(text);
                text = MapUtils.getStringOrDefault(report, "numberofchildren", "");
                accident.tNumberofChildrenData.setText(text);
                text = MapUtils.getStringOrDefault(report, "details", "");
                accident.tDetailsAccidentData.setText(text);
                text = MapUtils.getStringOrDefault(report, "actionstaken", "");
                accident.tActionTakenData.setText(text);

                MapUtils.getStringOrDefault(report, "parenttoldinperson", "");

                // The presence of the key, not its text, decides the layout: when present, both
                // parent-informed values are shown along with the informed-at row and its
                // separator. When absent, the informed-by text is emptied and both rows are set to
                // GONE, so they take no space.
                if (report.get("parentinformedmethod") != null) {
                    String parentInformedMethod = MapUtils.getStringOrDefault(report, "parentinformedmethod", "");
                    accident.tParentInformedbyData.setText(parentInformedMethod);

                    String parentInformedDate = MapUtils.getStringOrDefault(report, "parentinformeddate", "");
                    accident.tParentInformedatData.setText(AppHelper.normalizeTime(parentInformedDate));

                    int visibility = View.VISIBLE;
                    accident.getView().findViewById(R.id.rlParentInformedat).setVisibility(visibility);
                    accident.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(visibility);
                } else {
                    accident.tParentInformedbyData.setText("");
                    int visibility = View.GONE;
                    accident.getView().findViewById(R.id.rlParentInformedat).setVisibility(visibility);
                    accident.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(visibility);
                }

                // The comments text is read here but set on tCommentsData only at the end, after
                // the signatures are loaded.
                text = MapUtils.getStringOrDefault(report, "parentscomments", "");
                String supersigurl = MapUtils.getStringOrNull("superssig", report);
                // A signature is loaded only when the URL is non-null, non-empty and not the
                // literal string "null". Otherwise the signature view is left as it was.
                if (supersigurl != null && !supersigurl.isEmpty() && !"null".equals(supersigurl)) {
                    String supersigdate = MapUtils.getStringOrDefault(report, "supersigdate", "");
                    accident.tSupervisorSignatureData.loadSignatureWithDate(supersigurl, supersigdate);
                }

                String teacherssigurl = MapUtils.getStringOrNull("teacherssig", report);
                if (teacherssigurl != null && !teacherssigurl.isEmpty() && !"null".equals(teacherssigurl)) {
                    String teachersigdate = MapUtils.getStringOrDefault(report, "teachersigdate", "");
                    accident.tTeacherSignatureData.loadSignatureWithDate(teacherssigurl, teachersigdate);
                }

                // accidentSig holds the parent signature URL and gets the same three checks as the
                // supervisor and teacher URLs.
                accidentSig = MapUtils.getStringOrNull("parentssig", report);
                if (accidentSig != null && !accidentSig.isEmpty() && !"null".equals(accidentSig)) {
                    String parentssigdate = MapUtils.getStringOrDefault(report, "parentsiddate", "");
                    accident.tParentSignatureData.loadSignatureWithDate(accidentSig, parentssigdate);
                }

                accident.tCommentsData.setText(text);
        }
    }
}
