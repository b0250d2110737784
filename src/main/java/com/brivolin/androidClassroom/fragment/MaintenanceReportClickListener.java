/*
 * Handles clicks on the new maintenance report screen, with the action fixed at construction
 * choosing the behaviour. Actions 0 and 1 close the screen, 2 submits the report and 3 opens the
 * media picker. Action 4 opens a two-tab room chooser, 5 opens a calendar for the complete-by
 * date, and any other value plays the selected video. A submit builds a string map of room,
 * description, complete-by date and reporter. With media attached it uploads the metadata first
 * through ApiResponseCallback; without media it submits at once with an empty url and alerts with
 * code 1000.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import app.api.AppHelper;
import app.util.DateFormatter;
import pickers.CalendarDialog;
import forms.FormFieldUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.model.UserMetaModel;
import com.brivolin.androidClassroom.popup.TabPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.api.UploadFileList;

public final class MaintenanceReportClickListener implements View.OnClickListener {
    public final int action;
    public final MaintenanceNewFragment fragment;

    public MaintenanceReportClickListener(MaintenanceNewFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.dismissKeyboardAndPop();
                break;
            case 1:
                fragment.dismissKeyboardAndPop();
                break;
            case 2:
                // photoPending is set before anything is sent, so further taps are ignored while a
                // submit is in flight.
                if (!fragment.photoPending) {
                    fragment.photoPending = true;
                    UserMetaModel user = fragment.getMAppGlobal().getUserMeta();
                    // The reporter is "Unknown" when there is no user meta; otherwise it is the
                    // first and last name joined by a space.
                    String name = "Unknown";
                    if (user != null) {
                        name = user.fname + " " + user.lname;
                    }
                    HashMap<String, String> info = new HashMap<>();
                    info.put("room", fragment.roomId);
                    // The description is taken from the details edit field through FormFieldUtils.
                    FormFieldUtils.putField(fragment.binding.editDetails, info, "description");
                    // The complete-by date is sent as year-month-day, taken from
                    // fragment.startTime.
                    info.put("completeby", DateFormatter.format("yyyy-MM-dd", fragment.startTime));
                    info.put("reported_by", name);
                    if (fragment.media != null) {
                        if (fragment.getActivity() != null) {
                            String requestId = AppHelper.generateUniqueId();
                            HashMap<String, Object> bodyMap = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "maintenance");
                            ArrayList filesList = UploadFileList.of(Collections.singletonList(fragment.media));
                            bodyMap.put("files", filesList);
                            // The same info map, cast to HashMap, travels as the callback's
                            // parameters together with the shared files list; tag 7 chooses this
                            // screen's handling.
                            fragment.getApi().uploadMeta(fragment.requireActivity(), requestId, bodyMap, new ApiResponseCallback(fragment, filesList, (HashMap) info, 7));
                        }
                    } else {
                        String requestId = AppHelper.generateUniqueId();
                        info.put("url", "");
                        MaintenanceNewFragment.submitMaintenance(fragment, info, requestId);
                        // Result code 1000 here, where the detail screen uses 1003.
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strMaintenanceSubmitted), 1000);
                    }
                }
                break;
            case 3:
                if (fragment.presenter != null) {
                    fragment.presenter.showPicker(false);
                }
                break;
            case 4:
                LocationModel location = fragment.getMAppGlobal().getLocation();
                // Both room lists are stored on the fragment, and names are added in list order,
                // so index i of each tab's names matches element i of the stored list.
                fragment.firstTabRooms = location.classrooms;
                fragment.secondTabRooms = location.commonrooms;
                ArrayList<String> tab1Names = new ArrayList<>();
                ArrayList<String> tab2Names = new ArrayList<>();
                for (RoomModel room : (List<RoomModel>) fragment.firstTabRooms) {
                    tab1Names.add(room.name);
                }
                for (RoomModel room : (List<RoomModel>) fragment.secondTabRooms) {
                    tab2Names.add(room.name);
                }
                // toArray with a zero-length String array yields a String[], the type the intent
                // extras carry.
                String[] firstTabData = tab1Names.toArray(new String[0]);
                String[] secondTabData = tab2Names.toArray(new String[0]);
                Intent intent = new Intent(fragment.getActivity(), TabPopupView.class);
                intent.putExtra("title", fragment.getString(R.string.strLocation_));
                intent.putExtra("first_tab", fragment.getString(R.string.strClassrooms));
                intent.putExtra("second_tab", fragment.getString(R.string.strCommonAreas));
                intent.putExtra("first_data", firstTabData);
                intent.putExtra("second_data", secondTabData);
                // The selected tab and row come back with request code 1001.
                fragment.startActivityForResult(intent, 1001);
                break;
            case 5:
                // The router is bound to the complete-by date text view with mode 7.
                DatePickerRouter picker = new DatePickerRouter(fragment, fragment.binding.txtCompleteByDate, 7);
                // Any exception while showing the dialog is printed and swallowed, leaving the
                // screen unchanged.
                try {
                    if (fragment.getActivity() != null) {
                        // The calendar opens at fragment.startTime and is shown under the tag "a"
                        // in the activity's fragment manager.
                        new CalendarDialog(picker, fragment.startTime, 0).show(fragment.getActivity().getSupportFragmentManager(), "a");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                fragment.binding.vvSelected.start();
                fragment.binding.imgPlay.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
