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

/**
 * API callback for the illness report; kind 0 loads the child profile, and any other kind fills
 * the form from report data.
 */
public final class IllnessCallback implements ResultCallback {
    public final ReportsSingleIllness illness;
    public final int kind;

    public IllnessCallback(ReportsSingleIllness reportsSingleIllness, int i) {
        this.kind = i;
        this.illness = reportsSingleIllness;
    }

    @Override // app.classroom.jobs.ResultCallback
    public final void onFail(String error) {
        switch (this.kind) {
            case 0:
                // Both kinds report failures with alert request code 1000.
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
                // Skips UI work when the fragment has been detached before the response arrived.
                if (illness.getActivity() == null) {
                    return;
                }
                if (illness.isAdded()) {
                    illness.profileData = ChildShortInfo.CREATOR.fromProfile(illness.childId, childProfileResponse);
                    illness.populateDefaults();
                    // The follow-up setFavourite call is made only for an existing report while
                    // online; it reuses this class with kind 1.
                    if (illness.reportId == null || !illness.isNetworkAvailable()) {
                        return;
                    }
                    ApiService api = illness.getApi();
                    FragmentActivity activity = illness.getActivity();
                    String str = illness.reportId;
                    api.setFavourite(activity, new IllnessCallback(illness, 1), "illness", str, true);
                    return;
                }
                return;
            default:
                List list = (List) obj;
                if (illness.getActivity() == null) {
                    return;
                }
                if (illness.isAdded()) {
                    // Assumes a non-empty list; only the first record is shown, and an empty list
                    // throws.
                    Map map = (Map) list.get(0);
                    Date date = MapUtils.getDate(map, "date_x", "yyyy-MM-dd HH:mm:ss");
                    // An unparsable or missing date keeps the previously set illnessDate.
                    if (date != null) {
                        illness.illnessDate = date;
                    }
                    illness.tDateData.setText(DateFormatter.format("MMMM dd, yyyy", illness.illnessDate));
                    String string = MapUtils.getString(map, "timeofillness", "");
                    illness.tTimeofIllnessData.setText(AppHelper.normalizeTime(string));
                    String string2 = MapUtils.getString(map, "symptoms", "");
                    illness.tSymptomsNoticedData.setText(string2);
                    String string3 = MapUtils.getString(map, "actionstaken", "");
                    illness.tActionTakenData.setText(string3);
                    MapUtils.getString(map, "parenttoldinperson", "");
                    // The informed-at row is shown only when an informed method is present;
                    // otherwise the row and its separator are hidden.
                    if (map.get("parentinformedmethod") != null) {
                        String informedMethod = MapUtils.getString(map, "parentinformedmethod", "");
                        illness.tParentInformedbyData.setText(informedMethod);
                        String informedDate = MapUtils.getString(map, "parentinformeddate", "");
                        illness.tParentInformedatData.setText(AppHelper.normalizeTime(informedDate));
                        illness.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
                        illness.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
                    } else {
                        illness.tParentInformedbyData.setText("");
                        illness.getView().findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
                        illness.getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
                    }
                    String pickedUp = MapUtils.getStringValue(map, "childpickedup", "");
                    // "1" means yes and shows the pickup time row; "0" means no; any other value
                    // leaves the yes/no text unchanged and hides the row.
                    if ("1".equals(pickedUp)) {
                        illness.tWasChildPickedUpData.setText(illness.getString(R.string.strYes));
                        String pickupTime = MapUtils.getString(map, "childtimeofpickup", "");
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
                    String string4 = MapUtils.getString(map, "parentscomments", "");
                    illness.tCommentsData.setText(string4);
                    String key4 = MapUtils.getNullableString("superssig", map);
                    // A signature is drawn only when the field is non-empty and not the literal
                    // text "null", which the server may send in place of a missing value.
                    if (key4 != null && !"".equals(key4) && !"null".equals(key4)) {
                        String key5 = MapUtils.getString(map, "supersigdate", "");
                        illness.tSupervisorSignatureData.loadSignatureWithDate(key4, key5);
                    }
                    String key6 = MapUtils.getNullableString("teacherssig", map);
                    if (key6 != null && !"null".equals(key6) && !"".equals(key6)) {
                        String key7 = MapUtils.getString(map, "teachersigdate", "");
                        illness.tTeacherSignatureData.loadSignatureWithDate(key6, key7);
                    }
                    String key8 = MapUtils.getNullableString("parentssig", map);
                    if (key8 == null || "".equals(key8) || "null".equals(key8)) {
                        return;
                    }
                    // The parent signature date is read from "parentsiddate", not a
                    // "parentsigdate" key.
                    String key9 = MapUtils.getString(map, "parentsiddate", "");
                    illness.tParentSignatureData.loadSignatureWithDate(key8, key9);
                    return;
                }
                return;
        }
    }
}
