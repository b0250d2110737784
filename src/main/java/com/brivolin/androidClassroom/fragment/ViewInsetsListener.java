package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.api.AppHelper;
import app.api.RandomStringGenerator;
import maps.MapUtils;
import util.OnResultListener;

import com.google.android.gms.internal.measurement.w3_2;
import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.model.UserMetaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared callback whose meaning depends on mode; each mode expects its own target type.
 */
public final class ViewInsetsListener implements
        OnResultListener,
        rf.f_2,
        x0.p_2 {
    public final int mode;
    public final Object target;

    public ViewInsetsListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResult(final Object result) {
        Object target = this.target;
        int mode = this.mode;

        // Every mode casts result to g.a_2, including the mode 2 reload, which ignores it.
        g.a_2 activityResult = (g.a_2) result;

        switch (mode) {
            case 0:
                ChildProfileFragment2 fragment = (ChildProfileFragment2) target;
                // -1 equals Activity.RESULT_OK. The upload only starts when the picker finished
                // successfully and a profile media item is present.
                if (activityResult.w == -1) {
                    MediaData mediaData = fragment.profileMedia;
                    if (mediaData != null) {
                        String imagePath = mediaData.getPath();

                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        fragment.topChildProfileView.setProfileImage(bitmap);

                        HashMap requestParams = new HashMap<>();

                        requestParams.put("methodType", "PUT");
                        requestParams.put("bucketType", "user");
                        UserMetaModel userMetaModel = fragment.getMAppGlobal().getUserMeta();
                        // "-1" keeps the file name well-formed when no user meta is loaded.
                        String clientId = userMetaModel != null ? userMetaModel.client_id : "-1";

                        String randomstring = new RandomStringGenerator(25).nextString();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Example name: "12-345-1700000000000-<25 random chars>.jpg". The
                        // timestamp plus random suffix keep repeated uploads for one child from
                        // colliding.
                        String newFileName = clientId + "-" + fragment.childId + "-" + currentTimeMillis + "-" + randomstring + ".jpg";

                        HashMap fileDetails = FragmentUtils.mapOfPairs("fileName", newFileName, "fileType", "image/jpeg");
                        fileDetails.put("galleryId", "");

                        ArrayList fileDetailsList = new ArrayList<>();
                        fileDetailsList.add(fileDetails);
                        requestParams.put("files", fileDetailsList);
                        HashMap photoData = new HashMap<>();
                        photoData.put("photo", newFileName);
                        photoData.put("childId", fragment.childId);

                        String requestId = AppHelper.getRequestId();
                        fragment.getApi().requestUploadUrls(fragment.requireActivity(), requestId, requestParams, new SubmitCallback(fragment, newFileName, photoData, fileDetailsList));
                        String imagePath2 = fragment.imagePath;
                        // Runs right after the upload request is queued, not after it finishes;
                        // imagePath is a separate field from the media path decoded above.
                        w3_2.e(new File(imagePath2));
                    }
                }
                return;

            case 2:
                CheckInCallback checkInCallback = (CheckInCallback) target;
                checkInCallback.fragment.reloadClassroomData(true);
                return;

            // Modes other than 0 and 2 fall through to the media-page removal below, which casts
            // target to MediaPageFragment.
            default:
                break;
        }

        if (activityResult.w == Activity.RESULT_OK) {
            MediaPageFragment mediaPageFragment = (MediaPageFragment) target;

            MyDayFragment myDayFrag = mediaPageFragment.parentCallback;
            if (myDayFrag != null) {
                int position = mediaPageFragment.position;
                List mediaList = myDayFrag.viewModel.f();
                ArrayList list = new ArrayList<>(mediaList);
                // The position is taken before the copy is edited, so the file entry is matched
                // against the item about to be removed.
                if (myDayFrag.files != null && list.size() > position) {
                    MediaData mediaData = (MediaData) list.get(position);
                    Iterator iterator = myDayFrag.files.iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        Map info = (Map) iterator.next();
                        String fName = MapUtils.getString(info, "fileName", "");
                        if (fName.equals(mediaData.getFileName())) {
                            // Removing by index and then breaking at once keeps the iterator from
                            // being advanced after the list changed. Only the first matching file
                            // name is dropped.
                            myDayFrag.files.remove(count);
                            break;
                        }
                        ++count;
                    }
                }

                // The list is changed on a copy and then pushed back through the view model's x.h.
                if (position < list.size()) {
                    list.remove(position);
                    myDayFrag.viewModel.x.h(list);
                }
            }
        }
    }

    @Override
    public void b(final rf.j_2 refreshView) {
        CheckInRequestsFragment fragment = (CheckInRequestsFragment) target;
        // Refreshes only on a pull from the start; other modes are ignored.
        if (refreshView.getCurrentMode() == rf.c_2.PULL_FROM_START) {
            fragment.fetchRequests(fragment.selectedTab);
        }
    }

    @Override
    public x0.o1_2 i(final View view, final x0.o1_2 windowInsets) {
        Object target = this.target;
        switch (mode) {
            case 10:
                MedicationDetailFragment medicationDetailFragment = (MedicationDetailFragment) target;
                // Each padding case adds the fragment's own spacing to the right and bottom
                // insets. Example: spacing 16 plus a bottom inset of 48 gives 64 px of bottom
                // padding.
                p0.b_2 medicationDetailInsets = windowInsets.a.f(519);
                view.setPadding(0,
                        0,
                        medicationDetailFragment.defaultSpacing + medicationDetailInsets.c,
                        medicationDetailFragment.defaultSpacing + medicationDetailInsets.d);
                // Returns x0.o1_2.b rather than the incoming insets, unlike mode 7 below.
                return x0.o1_2.b;

            case 5:
                return FormsFragment.applyBottomMargin((FormsFragment) target, view, windowInsets);

            case 6:
                HealthCheckFragment fragment = (HealthCheckFragment) target;
                p0.b_2 healthCheckInsets = windowInsets.a.f(519);
                view.setPadding(0, 0, fragment.itemSpacing + healthCheckInsets.c, fragment.itemSpacing + healthCheckInsets.d);
                return x0.o1_2.b;

            case 11:
                MedicationFragment medicationFragment = (MedicationFragment) target;
                p0.b_2 medicationInsets = windowInsets.a.f(519);
                view.setPadding(0,
                        0,
                        medicationFragment.spacingDp + medicationInsets.c,
                        medicationFragment.spacingDp + medicationInsets.d);
                return x0.o1_2.b;

            case 7:
                MaintenanceDetailFragment maintenanceDetailFragment = (MaintenanceDetailFragment) target;
                p0.b_2 maintenanceDetailInsets = windowInsets.a.f(519);
                // Stores the bottom inset so the bottom bar visibility logic can use it, and
                // passes the insets on unchanged.
                maintenanceDetailFragment.bottomPadding = maintenanceDetailInsets.d;
                view.setPadding(0, 0, 0, maintenanceDetailInsets.d);
                maintenanceDetailFragment.updateBottomBarVisibility(view.getVisibility());
                return windowInsets;

            case 8:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) target;
                p0.b_2 maintenanceInsets = windowInsets.a.f(519);
                view.setPadding(0, 0, maintenanceInsets.c + maintenanceFragment.thirtyDp, maintenanceInsets.d + maintenanceFragment.thirtyDp);
                return x0.o1_2.b;

            case 4:
                EventTrackerFragment fragment2 = (EventTrackerFragment) target;
                p0.b_2 eventTrackerInsets = windowInsets.a.f(519);
                view.setPadding(0, 0, eventTrackerInsets.c + fragment2.iconSize, eventTrackerInsets.d + fragment2.iconSize);
                return x0.o1_2.b;

            case 3:
                DailyActivityFragment dailyActivityFragment = (DailyActivityFragment) target;
                p0.b_2 dailyActivityInsets = windowInsets.a.f(519);
                view.setPadding(0, 0, dailyActivityInsets.c + dailyActivityFragment.sidePadding, dailyActivityInsets.d + dailyActivityFragment.sidePadding);
                return x0.o1_2.b;

            // Any mode not listed, including 0 to 2 and 9, falls through here and expects a
            // ReportsSingleFragment target.
            default:
                ReportsSingleFragment fragment3 = (ReportsSingleFragment) target;
                p0.b_2 reportInsets = windowInsets.a.f(519);
                view.setPadding(0, 0, reportInsets.c + fragment3.margin, reportInsets.d + fragment3.margin);
                return x0.o1_2.b;
        }
    }
}
