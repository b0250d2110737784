/*
 * Handles clicks on the maintenance detail screen, with the action fixed at construction choosing
 * the behaviour. Actions 0 and 1 close the screen and 2 deletes the record. Action 3 opens a
 * status chooser, 4 submits notes and status, 5 plays the selected video, and any other value
 * opens the media picker. Offline, a delete is queued in OfflineQueue instead of being sent. A
 * submit with attached media uploads its metadata first and hands the parameters to
 * ApiResponseCallback; without media it updates at once with an empty url.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.OfflineQueue;
import app.util.StringUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.api.UploadFileList;

public final class MaintenanceActionListener implements View.OnClickListener {
    public final int action;
    public final MaintenanceDetailFragment fragment;

    public MaintenanceActionListener(MaintenanceDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Actions 0 and 1 behave the same: hide the keyboard and pop the screen.
                fragment.dismissKeyboardAndPop();
                break;
            case 1:
                fragment.dismissKeyboardAndPop();
                break;
            case 2:
                // The id is read from maintenanceData, defaulting to -1, so a record without an id
                // makes delete do nothing.
                int id = StringUtils.getInt(-1, fragment.maintenanceData, "id");
                if (id != -1) {
                    if (!fragment.isNetworkAvailable()) {
                        ApiRequest2 request = new ApiRequest2();
                        request.endpoint = "apiMaintenanceMaintenanceIdDelete";
                        // The id goes into the request as a string by concatenating it with an
                        // empty string.
                        request.extraId = FragmentUtils.concatIntString(id, "");
                        request.title = fragment.getString(R.string.strMaintenance);
                        request.subtitle = "Delete";
                        request.iconRes = R.mipmap.ic_menu_maintenance;
                        OfflineQueue.getInstance().add(request);
                        // Offline, the request is only queued, and the user is alerted with result
                        // code 1003.
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
                    } else {
                        String requestId = AppHelper.generateUniqueId();
                        // The same requestId and numeric id are given to the API call and to
                        // MaintenanceDeleteCallback.
                        fragment.getApi().removeMaintenance(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                                new MaintenanceDeleteCallback(fragment, requestId, id));
                    }
                }
                break;
            case 3:
                // A status of 4 blocks the chooser entirely.
                if (fragment.status != 4) {
                    String[] options = new String[]{
                            fragment.getString(R.string.strIncomplete),
                            fragment.getString(R.string.strInProgress),
                            fragment.getString(R.string.strComplete),
                            fragment.getString(R.string.strCantBeFixed)
                    };
                    Intent statusIntent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                    statusIntent.putExtra("contents", options);
                    statusIntent.putExtra("title", fragment.getString(R.string.strSetTaskStatus));
                    // Maps status to a radio index: values of 4 or more drop by 2, so status 5
                    // preselects index 3, "can't be fixed"; lower values are used unchanged.
                    statusIntent.putExtra("select", fragment.status >= 4 ? fragment.status - 2 : fragment.status);
                    // The chosen option comes back through onActivityResult with request code
                    // 1001.
                    fragment.startActivityForResult(statusIntent, 1001);
                }
                break;
            case 4:
                // isCapturing is set before any request starts, so repeated taps cannot send a
                // second submission.
                if (!fragment.isCapturing) {
                    int maintenanceId = StringUtils.getInt(-1, fragment.maintenanceData, "id");
                    if (maintenanceId != -1) {
                        fragment.isCapturing = true;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("notes", fragment.binding.editNotes.getText().toString());
                        // Status and id are converted to strings, so every value in params is a
                        // String.
                        params.put("status", "" + fragment.status);
                        params.put("id", "" + maintenanceId);
                        params.put("childname", fragment.binding.txtLocationData.getText().toString());
                        // With media attached, nothing is sent while the fragment has no activity.
                        if (fragment.media != null) {
                            if (fragment.getActivity() != null) {
                                String submitRequestId = AppHelper.generateUniqueId();
                                // The body declares a PUT for the maintenance bucket; the same
                                // files list is also handed to the callback.
                                HashMap<String, Object> bodyMap = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "maintenance");
                                ArrayList filesList = UploadFileList.of(Collections.singletonList(fragment.media));
                                bodyMap.put("files", filesList);
                                fragment.getApi().uploadMeta(fragment.requireActivity(),
                                        submitRequestId,
                                        bodyMap,
                                        new ApiResponseCallback(fragment, filesList, params, 6));
                            }
                        } else {
                            String submitRequestId = AppHelper.generateUniqueId();
                            // Without media, the url is empty and the alert with result code 1003
                            // shows straight after updateMaintenance is called.
                            params.put("url", "");
                            MaintenanceDetailFragment.updateMaintenance(fragment, params, submitRequestId);
                            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strMaintenanceSubmitted), 1003);
                        }
                    }
                }
                break;
            case 5:
                fragment.binding.vvSelected.start();
                // INVISIBLE hides the play icon but keeps its layout space.
                fragment.binding.imgPlay.setVisibility(View.INVISIBLE);
                break;
            default:
                // The picker opens only when a media controller exists.
                if (fragment.mediaController != null) fragment.mediaController.showPicker(false);
        }
    }

}
