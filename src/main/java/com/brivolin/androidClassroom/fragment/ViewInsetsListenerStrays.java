// Branches moved out of ViewInsetsListener: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.api.AppHelper;
import app.api.RandomStringGenerator;
import go.MapUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.model.UserMetaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.util.FileUtils;

/**
 * One object serves as several callbacks. The int mode picks which screen's branch runs, and
 * target is cast to that screen's type inside the branch, so a target of the wrong type for its
 * mode throws ClassCastException when the callback fires.
 */
public final class ViewInsetsListenerStrays implements
        ActivityResultCallback<ActivityResult>,
        PullToRefreshBase.OnRefreshListener,
        OnApplyWindowInsetsListener {
    /**
     * Picks the branch: 0 and 2 in onActivityResult, and 5, 6, 10, 11 or any other value in
     * onApplyWindowInsets. onRefresh does not read it.
     */
    public final int mode;
    public final Object target;

    public ViewInsetsListenerStrays(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onActivityResult(final ActivityResult result) {
        Object target = this.target;
        int mode = this.mode;

        // Every mode reads the same result, including the mode 2 reload, which ignores it.
        ActivityResult activityResult = result;

        // Modes other than 0 and 2 fall to default and do nothing.
        switch (mode) {
            case 0:
                ChildProfileFragment2 fragment = (ChildProfileFragment2) target;
                // The profile photo is handled only when the result code is -1 and the fragment
                // holds a profileMedia; otherwise the case returns with nothing changed.
                if (activityResult.getResultCode() == -1) {
                    MediaData mediaData = fragment.profileMedia;
                    if (mediaData != null) {
                        String imagePath = mediaData.getPath();

                        // The picked image is decoded and shown in the profile header at once,
                        // before any upload URL is requested. BitmapFactory.decodeFile returns
                        // null for a path it cannot decode.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        fragment.topChildProfileView.setProfileImage(bitmap);

                        HashMap requestParams = new HashMap<>();

                        requestParams.put("methodType", "PUT");
                        requestParams.put("bucketType", "user");
                        UserMetaModel userMetaModel = fragment.getMAppGlobal().getUserMeta();
                        // Without user meta the client id becomes "-1", and that value then goes
                        // into the file name below.
                        String clientId = userMetaModel != null ? userMetaModel.client_id : "-1";

                        String randomstring = new RandomStringGenerator(25).nextString();
                        long currentTimeMillis = System.currentTimeMillis();
                        // The upload name joins the client id, the child id, the current millis
                        // and 25 random characters, so two uploads for one child made in the same
                        // millisecond still get distinct names; for client 12 and child 7 it reads
                        // 12-7-<millis>-<25 chars>.jpg.
                        String newFileName = clientId + "-" + fragment.childId + "-" + currentTimeMillis + "-" + randomstring + ".jpg";

                        HashMap fileDetails = FragmentUtils.mapOfPairs("fileName", newFileName, "fileType", "image/jpeg");
                        fileDetails.put("galleryId", "");

                        ArrayList fileDetailsList = new ArrayList<>();
                        fileDetailsList.add(fileDetails);
                        // The request asks for a PUT URL in the user bucket for this one file, and
                        // the same list is handed to SubmitCallback.
                        requestParams.put("files", fileDetailsList);
                        HashMap photoData = new HashMap<>();
                        photoData.put("photo", newFileName);
                        photoData.put("childId", fragment.childId);

                        String requestId = AppHelper.generateUniqueId();
                        fragment.getApi().requestUploadUrls(fragment.requireActivity(), requestId, requestParams, new SubmitCallback(fragment, newFileName, photoData, fileDetailsList));
                        String imagePath2 = fragment.imagePath;
                        // Deletes the file named by fragment.imagePath as soon as the request call
                        // returns; the bitmap was already decoded from profileMedia's path above.
                        FileUtils.deleteFile(new File(imagePath2));
                    }
                }
                return;

            case 2:
                CheckInCallback checkInCallback = (CheckInCallback) target;
                // Here target is a CheckInCallback, not a fragment, and the page reloaded is the
                // one held in its fragment field.
                checkInCallback.fragment.reloadPage();
                return;

            default:
                break;
        }
    }

    /**
     * The mode is not read: target is always taken to be a CheckInRequestsFragment. A pull from
     * the start refetches with the fragment's current checkType, and a pull from the end does
     * nothing.
     */
    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        CheckInRequestsFragment fragment = (CheckInRequestsFragment) target;
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            fragment.fetchRequests(fragment.checkType);
        }
    }

    /**
     * Each padding branch keeps left and top at zero and sets right and bottom to the fragment's
     * spacing plus the matching inset from getInsets(519). With spacing 16 and insets right 0 and
     * bottom 48, the padding becomes 0, 0, 16, 64.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        Object target = this.target;
        switch (mode) {
            case 10:
                MedicationDetailFragment medicationDetailFragment = (MedicationDetailFragment) target;
                Insets medicationDetailInsets = windowInsets.getInsets(519);
                view.setPadding(0,
                        0,
                        medicationDetailFragment.defaultSpacing + medicationDetailInsets.right,
                        medicationDetailFragment.defaultSpacing + medicationDetailInsets.bottom);
                // Returns WindowInsetsCompat.CONSUMED rather than the incoming insets, unlike mode 7 below.
                return WindowInsetsCompat.CONSUMED;

            case 5:
                // Mode 5 leaves the insets to FormsFragment.applyBottomMargin and returns whatever
                // that call returns.
                return FormsFragment.applyBottomMargin((FormsFragment) target, view, windowInsets);

            case 6:
                HealthCheckFragment fragment = (HealthCheckFragment) target;
                Insets healthCheckInsets = windowInsets.getInsets(519);
                view.setPadding(0, 0, fragment.itemSpacing + healthCheckInsets.right, fragment.itemSpacing + healthCheckInsets.bottom);
                return WindowInsetsCompat.CONSUMED;

            case 11:
                MedicationFragment medicationFragment = (MedicationFragment) target;
                Insets medicationInsets = windowInsets.getInsets(519);
                view.setPadding(0,
                        0,
                        medicationFragment.spacingDp + medicationInsets.right,
                        medicationFragment.spacingDp + medicationInsets.bottom);
                return WindowInsetsCompat.CONSUMED;

            default:
                // Every mode not listed above, including 0 and 2, lands here and casts target to
                // ReportsSingleFragment.
                ReportsSingleFragment fragment3 = (ReportsSingleFragment) target;
                Insets reportInsets = windowInsets.getInsets(519);
                view.setPadding(0, 0, reportInsets.right + fragment3.margin, reportInsets.bottom + fragment3.margin);
                return WindowInsetsCompat.CONSUMED;
        }
    }
}
