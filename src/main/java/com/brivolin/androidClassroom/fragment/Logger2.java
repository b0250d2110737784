/*
 * Gathers the callbacks a check-in screen hands to activity launchers, pull-to-refresh, load-more
 * and window-insets handling into one class, with the int passed at construction choosing the
 * branch. Most result branches follow one pattern. On an OK result they walk every group and row
 * of the fragment's adapter and build request payloads from the checked entries. They then either
 * enqueue the request on the offline queue and show a no-connection alert, or post it to the API
 * with a callback that gets a fresh request id and the same payload. Afterwards the selection bar
 * is deactivated, all checks are cleared and the default menu is restored. A room move can chain
 * back into this class with flags 11, 12 or 13 for the popups it launches.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ClassroomChild;
import com.brivolin.androidClassroom.model.ClassroomItem;
import com.brivolin.androidClassroom.model.ClassroomStaff;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.popup.RoomConflictPopupView;

import callbacks.ResultCallback;
import dates.DateFormatter;
import helpers.ApiRequest;
import app.api.AppHelper;
import loading.LoadingListener;
import maps.MapUtils;
import offline.OfflineQueue;
import app.popup.click.PopupIntentBuilder;
import records.ChildRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Activity-result, refresh, load-more and window-insets callbacks for CheckInFragment;
// 'flag' selects which action runs.
public final class Logger2 implements ResultCallback, OnApplyWindowInsetsListener,
        PullToRefreshBase.OnRefreshListener, LoadingListener {
    /**
     * The check-in fragment whose adapter, launcher, offline flag, binding and API every branch
     * reads or changes.
     */
    public final CheckInFragment outer;
    /**
     * Chooses the branch in onResult and onApplyWindowInsets; onRefresh and onLoadMore run the
     * same way for any flag.
     */
    public final int flag;

    public Logger2(CheckInFragment outer, int flag) {
        this.flag = flag;
        this.outer = outer;
    }

    /**
     * Every branch casts the argument to ActivityResult, so an instance may only be registered for
     * activity results, or the cast throws.
     */
    @Override
    public void onResult(Object r) {
        CheckInFragment outer = this.outer;
        switch (flag) {
            // room picked: move the checked children and staff
            case 0: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // The room picker's result must carry extras; a missing intent throws here
                    // rather than failing later on a null read.
                    Objects.requireNonNull(data);
                    // firstTab chooses the list that index refers to, defaulting to classrooms;
                    // for example firstTab false with index 2 selects outer.commonRooms.get(2),
                    // and an index outside that list throws.
                    boolean useClassrooms = data.getBooleanExtra("firstTab", true);
                    int index = data.getIntExtra("index", 0);
                    // change decides below whether the app's own room id, the crash and analytics
                    // keys, and a user-move request are also updated.
                    boolean handledMove = data.getBooleanExtra("change", false);
                    List source;
                    if (useClassrooms) {
                        source = outer.classrooms;
                    } else {
                        source = outer.commonRooms;
                    }
                    // The chosen room's id goes into every move entry, and its name is used for
                    // conflict matching and request titles.
                    RoomModel sel = (RoomModel) source.get(index);
                    String selRoomId = sel.id;
                    String roomName = sel.name;
                    // With an empty id the branch stops here: nothing is moved, and the checks and
                    // selection bar stay as they were.
                    if (Objects.equals(selRoomId, "")) {
                        break;
                    }
                    ArrayList<Map<String, String>> children = new ArrayList<>();
                    ArrayList<Map<String, String>> staff = new ArrayList<>();
                    // Child ids already given a move entry, so a child checked in more than one
                    // group is moved only once.
                    ArrayList<String> conwrapper = new ArrayList<>();
                    // Full names of checked children whose current room name equals the chosen
                    // room's name, compared without regard to case.
                    ArrayList<String> roomConflicts = new ArrayList<>();
                    // Ends as the full name of the last checked item in adapter order, child or
                    // staff, and labels the queued and posted requests.
                    String lastCheckedName = "";
                    ArrayList outerList = (ArrayList) outer.adapter.items;
                    int i = 0;
                    while (i < outerList.size()) {
                        int j = 0;
                        // The inner bound is read from the adapter for each group, so groups of
                        // different sizes are each walked to their own end.
                        while (j < outer.adapter.getGroupSize(i)) {
                            if (outer.adapter.isChecked(i, j)) {
                                ClassroomItem checkedItem = outer.adapter.getItem(i, j);
                                ChildRecord checkedRecord = checkedItem.getData();
                                // Joins first and last name with a space; for example "Ann" and
                                // "Lee" give "Ann Lee", and a record with neither name gives a
                                // single space.
                                lastCheckedName = MapUtils.getStringValue(checkedRecord, "fname", "")
                                        + " " + MapUtils.getStringValue(checkedRecord, "lname", "");
                                if (checkedItem instanceof ClassroomChild) {
                                    String cId = MapUtils.getIdValue(checkedRecord, "id", "");
                                    if (!conwrapper.contains(cId)) {
                                        HashMap<String, String> move = new HashMap<>();
                                        move.put("cid", cId);
                                        move.put("roomId", selRoomId);
                                        children.add(move);
                                        conwrapper.add(cId);
                                        // For example, a child whose currentRoomName is "room a"
                                        // moved into "Room A" is listed as a conflict after its
                                        // move entry is added, and the popup below then stops
                                        // every request.
                                        if (roomName.equalsIgnoreCase(MapUtils.getStringValue(checkedRecord, "currentRoomName", ""))) {
                                            roomConflicts.add(lastCheckedName);
                                        }
                                    }
                                } else if (checkedItem instanceof ClassroomStaff) {
                                    // Staff entries are keyed by userId rather than cid and are
                                    // sent in their own list.
                                    String locName = MapUtils.getIdValue(checkedRecord, "id", "");
                                    HashMap<String, String> m = new HashMap<>();
                                    m.put("userId", locName);
                                    m.put("roomId", selRoomId);
                                    staff.add(m);
                                }
                            }
                            j++;
                        }
                        i++;
                    }
                    // Any conflict cancels the whole move and only the popup is shown; when it
                    // closes, flag 11 deactivates the selection bar and redraws but leaves the
                    // checks set.
                    if (!roomConflicts.isEmpty()) {
                        Context context = outer.getActivity();
                        int i3 = RoomConflictPopupView.defaultResult;
                        // The detail text starts with a newline and gets one line per conflict,
                        // each opening with a bullet and a space, so two conflicts give a newline
                        // followed by two bullet lines.
                        StringBuilder desc = new StringBuilder("\n");
                        int icon = 0;
                        while (icon < roomConflicts.size()) {
                            desc.append("\u2022 ");
                            desc.append(roomConflicts.get(icon));
                            desc.append('\n');
                            icon++;
                        }
                        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, RoomConflictPopupView.class));
                        builder.title = context.getString(R.string.strRoomConflict);
                        builder.positiveText = context.getString(R.string.strOK);
                        builder.message = context.getString(R.string.strRoomConflictDesc1);
                        builder.detailText = desc.toString();
                        builder.footerText = context.getString(R.string.strRoomConflictDesc2);
                        builder.rightSideDismissable = true;
                        Intent intent = builder.build();
                        outer.launcher.launch(intent, new Logger2(outer, 11));
                    } else {
                        // When the device's own room changes, the app-wide room id and the crash
                        // and analytics keys are set at once, before any move succeeds. A
                        // user-move request holding only the room id is then put on the offline
                        // queue, both online and offline.
                        if (handledMove) {
                            outer.getMAppGlobal().setRoomId(selRoomId);
                            outer.getCrashlyticsInstance().setCustomKey("room_id", selRoomId);
                            outer.getAnalyticsInstance().setUserProperty("room_id", selRoomId);
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "bm_destination");
                            bundle.putString("location_id", outer.getMAppGlobal().getLocationId());
                            bundle.putString("room_id", selRoomId);
                            outer.getAnalyticsInstance().logEvent(bundle, "update_room");
                            HashMap<String, String> move = new HashMap<>();
                            move.put("roomId", selRoomId);
                            ApiRequest req = new ApiRequest();
                            req.endpoint = "apiUsersMovePost";
                            req.payload = move;
                            req.childName = lastCheckedName;
                            req.title = roomName;
                            req.iconRes = R.mipmap.noprofilepicboy;
                            OfflineQueue.getInstance().enqueue(req);
                        }
                        // The selection is cleared before the requests go out; the children and
                        // staff lists are already built, so the later calls don't read the checks.
                        outer.binding.selectionBar.setActive(false);
                        outer.adapter.setAllChecked(false);
                        outer.adapter.notifyDataSetChanged();
                        // Offline, the child moves are queued, and the staff moves collected here
                        // with them.
                        if (outer.offline) {
                            // The child-move request is enqueued whatever the number of children,
                            // while the staff request is enqueued only when staff were checked.
                            ApiRequest req2 = new ApiRequest();
                            req2.endpoint = "apiChildrenMove";
                            req2.payload = children;
                            req2.childName = lastCheckedName;
                            req2.title = FragmentUtils.concat("Move to ", roomName);
                            req2.iconRes = R.mipmap.noprofilepicboy;
                            OfflineQueue.getInstance().enqueue(req2);
                            if (!staff.isEmpty()) {
                                ApiRequest req3 = new ApiRequest();
                                req3.endpoint = "apiStaffMove";
                                req3.payload = staff;
                                req3.childName = lastCheckedName;
                                req3.title = FragmentUtils.concat("Move to ", roomName);
                                req3.iconRes = R.mipmap.noprofilepicboy;
                                OfflineQueue.getInstance().enqueue(req3);
                            }
                            // When the no-connection alert closes, flag 12 tells the main activity
                            // the room changed and reloads the class data. Flag 13 falls into the
                            // default branch, which clears the selection and restores the default
                            // menu.
                            Intent intent = AppHelper.createAlertIntent(outer,
                                    outer.getString(R.string.strNointernetConnection));
                            if (handledMove) {
                                outer.launcher.launch(intent, new Logger2(outer, 12));
                            } else {
                                outer.launcher.launch(intent, new Logger2(outer, 13));
                            }
                        } else if (children.isEmpty()) {
                            // With nothing checked at all, no request is sent online.
                            if (!staff.isEmpty()) {
                                // Each call gets a new request id, and the callback receives that
                                // id together with the payload it was sent with.
                                String callId = AppHelper.newRequestId();
                                outer.getApi().moveUsers(outer.getMainActivity(), callId, staff,
                                        new MoveStaffCallback(outer, callId, staff, lastCheckedName, roomName, handledMove));
                            }
                        } else {
                            String callId = AppHelper.newRequestId();
                            outer.getApi().moveChildren(outer.getMainActivity(), callId, children,
                                    new MoveChildCallback(outer, handledMove, staff, lastCheckedName, roomName, callId, children));
                        }
                    }
                    break;
                }
                break;
            }
            // check-in with signature / temperature
            case 3: {
                // Any result code other than OK, or a missing intent, leaves the checks and the
                // menu as they were.
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The signature and temperature extras are optional, and a null one is
                        // simply left out of each child's check-in map.
                        String sign = data.getStringExtra("signature");
                        Date signDate = (Date) data.getSerializableExtra("signature_date");
                        String temp = data.getStringExtra("temperature");
                        String tUnit = data.getStringExtra("temperature_unit");
                        data.getBooleanExtra("result", true);
                        // The check-in time comes from the screen's selected date with an unpadded
                        // hour, for example 8:05:09.
                        String timeStr = DateFormatter.format("H:mm:ss", outer.selectedDate);
                        ArrayList<Map<String, Object>> childrenData = new ArrayList<>();
                        ArrayList<Map<String, String>> apiData = new ArrayList<>();
                        String lastCheckedName = "";
                        String singleChild = "";
                        ArrayList outerList = (ArrayList) outer.adapter.items;
                        int i = 0;
                        while (i < outerList.size()) {
                            int j = 0;
                            while (j < outer.adapter.getGroupSize(i)) {
                                if (outer.adapter.isChecked(i, j)) {
                                    ChildRecord child = outer.adapter.getRecord(i, j);
                                    singleChild = MapUtils.getStringValue(child, "fname", "")
                                            + " " + MapUtils.getStringValue(child, "lname", "");
                                    // Holds the id of the last checked child, which
                                    // CheckInCallback receives; the display name is kept
                                    // separately in singleChild.
                                    lastCheckedName = MapUtils.getIdValue(child, "id", "");
                                    // Each child is checked in to its own current room; no room is
                                    // chosen in this branch.
                                    HashMap<String, String> checkInData = FragmentUtils.mapOf("cid", lastCheckedName, "roomId", MapUtils.getIdValue(child, "currentRoomId", ""));
                                    checkInData.put("checkIn", timeStr);
                                    if (sign != null) {
                                        checkInData.put("signatureIn", sign);
                                    }
                                    if (temp != null) {
                                        checkInData.put("temperature", temp);
                                        // The unit is stored only with a temperature, so a unit
                                        // sent without a temperature is dropped.
                                        checkInData.put("temperatureUnit", tUnit);
                                    }
                                    apiData.add(checkInData);
                                    HashMap<String, Object> checkInData1 = new HashMap<>();
                                    // Pairs each checked record with its group and row index under
                                    // block_index and child_index for the callback.
                                    FragmentUtils.putIndices(i, checkInData1, "block_index", j, "child_index");
                                    checkInData1.put("child_data", child);
                                    childrenData.add(checkInData1);
                                }
                                j++;
                            }
                            i++;
                        }
                        // Offline, the request is labelled with the last checked child's name even
                        // when several are checked, unlike the plain check-in, which shows a
                        // count.
                        if (outer.offline) {
                            ApiRequest req = new ApiRequest();
                            req.endpoint = "apiChildrenAttendance";
                            req.payload = apiData;
                            req.childName = singleChild;
                            req.title = outer.getString(R.string.strCheckIn);
                            req.iconRes = R.mipmap.checkin;
                            OfflineQueue.getInstance().enqueue(req);
                            AppHelper.showAlert(outer, outer.getString(R.string.strNointernetConnection));
                        } else {
                            String callId = AppHelper.newRequestId();
                            outer.getApi().postAttendance(outer.getMainActivity(), callId, apiData,
                                    new CheckInCallback(outer, temp, lastCheckedName, childrenData, callId, apiData, singleChild));
                        }
                        // The selection is reset right away, before any online response arrives.
                        outer.binding.selectionBar.setActive(false);
                        outer.adapter.setAllChecked(false);
                        outer.showDefaultMenu();
                    }
                }
                break;
            }
            // simple check-in
            case 4: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String timeStr = DateFormatter.format("H:mm:ss", outer.selectedDate);
                    ArrayList<Map<String, Object>> childrenData = new ArrayList<>();
                    ArrayList<Map<String, String>> apiData = new ArrayList<>();
                    String singleChild = "";
                    ArrayList outerList = (ArrayList) outer.adapter.items;
                    int i = 0;
                    while (i < outerList.size()) {
                        int j = 0;
                        while (j < outer.adapter.getGroupSize(i)) {
                            if (outer.adapter.isChecked(i, j)) {
                                ChildRecord child = outer.adapter.getRecord(i, j);
                                singleChild = MapUtils.getStringValue(child, "fname", "")
                                        + " " + MapUtils.getStringValue(child, "lname", "");
                                String name = MapUtils.getIdValue(child, "id", "");
                                HashMap<String, String> checkInData1 = FragmentUtils.mapOf("cid", name, "roomId", MapUtils.getIdValue(child, "currentRoomId", ""));
                                checkInData1.put("checkIn", timeStr);
                                apiData.add(checkInData1);
                                HashMap<String, Object> checkInData = new HashMap<>();
                                FragmentUtils.putIndices(i, checkInData, "block_index", j, "child_index");
                                checkInData.put("child_data", child);
                                childrenData.add(checkInData);
                            }
                            j++;
                        }
                        i++;
                    }
                    // The request label is one child's full name, or a count when more than one is
                    // checked; three checked children give "3 " followed by the localised word for
                    // children.
                    String childStr = singleChild;
                    if (apiData.size() > 1) {
                        childStr = apiData.size() + " " + outer.getString(R.string.strChildren);
                    }
                    if (outer.offline) {
                        ApiRequest req = new ApiRequest();
                        req.endpoint = "apiChildrenAttendance";
                        req.payload = apiData;
                        req.childName = childStr;
                        req.title = outer.getString(R.string.strCheckIn);
                        req.iconRes = R.mipmap.checkin;
                        OfflineQueue.getInstance().enqueue(req);
                        AppHelper.showAlert(outer, outer.getString(R.string.strNointernetConnection));
                    } else {
                        String callId = AppHelper.newRequestId();
                        outer.getApi().postAttendance(outer.getActivity(), callId, apiData,
                                new ApiResponseCallback(outer, childrenData, callId, apiData, childStr));
                    }
                    outer.binding.selectionBar.setActive(false);
                    outer.adapter.setAllChecked(false);
                    outer.showDefaultMenu();
                }
                break;
            }
            // check-out with signature
            case 5: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String sign = data.getStringExtra("signature");
                        // Check-out uses the current clock time rather than the selected date used
                        // for check-in, and the same Date is passed to the callback.
                        Date date = new Date();
                        String timeStr = DateFormatter.format("H:mm:ss", date);
                        ArrayList<Map<String, Object>> childrenData = new ArrayList<>();
                        ArrayList<Map<String, String>> apiData = new ArrayList<>();
                        String lastCheckedName = "";
                        ArrayList outerList = (ArrayList) outer.adapter.items;
                        int i = 0;
                        while (i < outerList.size()) {
                            int j = 0;
                            while (j < outer.adapter.getGroupSize(i)) {
                                if (outer.adapter.isChecked(i, j)) {
                                    ChildRecord child = outer.adapter.getRecord(i, j);
                                    lastCheckedName = MapUtils.getStringValue(child, "fname", "")
                                            + " " + MapUtils.getStringValue(child, "lname", "");
                                    String name = MapUtils.getIdValue(child, "id", "");
                                    HashMap<String, String> m = FragmentUtils.mapOf("cid", name, "checkOut", timeStr);
                                    // signatureOut is set for every child and holds null when the
                                    // signature extra was absent.
                                    m.put("signatureOut", sign);
                                    apiData.add(m);
                                    HashMap<String, Object> signData = new HashMap<>();
                                    FragmentUtils.putIndices(i, signData, "block_index", j, "child_index");
                                    signData.put("child_data", child);
                                    childrenData.add(signData);
                                }
                                j++;
                            }
                            i++;
                        }
                        String childStr = lastCheckedName;
                        if (apiData.size() > 1) {
                            childStr = apiData.size() + " " + outer.getString(R.string.strChildren);
                        }
                        if (outer.offline) {
                            ApiRequest req = new ApiRequest();
                            req.endpoint = "apiChildrenAttendance";
                            req.payload = apiData;
                            req.childName = childStr;
                            req.title = outer.getString(R.string.strCheckOut);
                            req.iconRes = R.mipmap.checkout;
                            OfflineQueue.getInstance().enqueue(req);
                            AppHelper.showAlert(outer, outer.getString(R.string.strNointernetConnection));
                        } else {
                            String callId = AppHelper.newRequestId();
                            outer.getApi().postAttendance(outer.getMainActivity(), callId, apiData,
                                    new AttendanceCheckOutCallback(outer, date, childrenData, callId, apiData, childStr, 0));
                        }
                        outer.binding.selectionBar.setActive(false);
                        outer.adapter.setAllChecked(false);
                        outer.showDefaultMenu();
                    }
                }
                break;
            }
            // simple check-out
            case 6: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Date date = new Date();
                    String timeStr = DateFormatter.format("H:mm:ss", date);
                    ArrayList<Map<String, Object>> childrenData = new ArrayList<>();
                    ArrayList<Map<String, String>> apiData = new ArrayList<>();
                    String singleChild = "";
                    ArrayList outerList = (ArrayList) outer.adapter.items;
                    int i = 0;
                    while (i < outerList.size()) {
                        int j = 0;
                        while (j < outer.adapter.getGroupSize(i)) {
                            if (outer.adapter.isChecked(i, j)) {
                                ChildRecord child = outer.adapter.getRecord(i, j);
                                singleChild = MapUtils.getStringValue(child, "fname", "")
                                        + " " + MapUtils.getStringValue(child, "lname", "");
                                String name = MapUtils.getIdValue(child, "id", "");
                                // A plain check-out sends only the child id and the time, with no
                                // room and no signature.
                                HashMap<String, String> checkOutData = new HashMap<>();
                                checkOutData.put("cid", name);
                                checkOutData.put("checkOut", timeStr);
                                apiData.add(checkOutData);
                                HashMap<String, Object> checkOutData1 = new HashMap<>();
                                FragmentUtils.putIndices(i, checkOutData1, "block_index", j, "child_index");
                                checkOutData1.put("child_data", child);
                                childrenData.add(checkOutData1);
                            }
                            j++;
                        }
                        i++;
                    }
                    String childStr = singleChild;
                    if (apiData.size() > 1) {
                        childStr = apiData.size() + " " + outer.getString(R.string.strChildren);
                    }
                    if (outer.offline) {
                        ApiRequest req = new ApiRequest();
                        req.endpoint = "apiChildrenAttendance";
                        req.payload = apiData;
                        req.childName = childStr;
                        req.title = outer.getString(R.string.strCheckOut);
                        req.iconRes = R.mipmap.checkout;
                        OfflineQueue.getInstance().enqueue(req);
                        AppHelper.showAlert(outer, outer.getString(R.string.strNointernetConnection));
                    } else {
                        String callId = AppHelper.newRequestId();
                        outer.getApi().postAttendance(outer.getMainActivity(), callId, apiData,
                                new AttendanceCheckOutCallback(outer, date, childrenData, callId, apiData, childStr, 1));
                    }
                    outer.binding.selectionBar.setActive(false);
                    outer.adapter.setAllChecked(false);
                    outer.showDefaultMenu();
                }
                break;
            }
            // absence
            case 7: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String dateStr = data.getStringExtra("date");
                        String reason = data.getStringExtra("reason");
                        // The same enrollment id list is attached to every checked child's absence
                        // entry.
                        ArrayList<Integer> ids = data.getIntegerArrayListExtra("ids");
                        ArrayList<Object> payloads = new ArrayList<>();
                        String parsedDate = "";
                        try {
                            // Turns the long weekday, month name, day and year form from the
                            // picker into year-month-day.
                            parsedDate = DateFormatter.format("yyyy-MM-dd", DateFormatter.parse(dateStr, "EEEE, MMMM dd, yyyy"));
                        } catch (Exception ignored) {
                            // the date stays empty when it can't be parsed
                        }
                        String lastCheckedName = "";
                        ArrayList outerList = (ArrayList) outer.adapter.items;
                        int i = 0;
                        while (i < outerList.size()) {
                            int j = 0;
                            while (j < outer.adapter.getGroupSize(i)) {
                                if (outer.adapter.isChecked(i, j)) {
                                    ChildRecord child = outer.adapter.getRecord(i, j);
                                    lastCheckedName = MapUtils.getStringValue(child, "fname", "")
                                            + " " + MapUtils.getStringValue(child, "lname", "");
                                    String lId = MapUtils.getIdValue(child, "id", "");
                                    HashMap<String, Object> absenceData = FragmentUtils.mapOf("cid", lId, "date", parsedDate);
                                    absenceData.put("reason", reason);
                                    absenceData.put("enrollment_ids", ids);
                                    payloads.add(absenceData);
                                }
                                j++;
                            }
                            i++;
                        }
                        // Absences are queued as one request that holds every checked child's
                        // entry, labelled with the last checked name.
                        if (outer.offline) {
                            ApiRequest req = new ApiRequest();
                            req.endpoint = "apiChildrenAbsencePost";
                            req.payload = payloads;
                            req.childName = lastCheckedName;
                            req.title = "Child Absence";
                            req.iconRes = R.mipmap.tabattend_medalertbox;
                            OfflineQueue.getInstance().enqueue(req);
                            AppHelper.showAlert(outer, outer.getString(R.string.strNointernetConnection));
                        } else {
                            String callId = AppHelper.newRequestId();
                            outer.getApi().postAbsence(outer.getActivity(), callId, payloads,
                                    new ApiResultCallback2(outer, callId, payloads, lastCheckedName, 5));
                        }
                        outer.binding.selectionBar.setActive(false);
                        outer.adapter.setAllChecked(false);
                        outer.showDefaultMenu();
                    }
                }
                break;
            }
            case 10: {
                ActivityResult result = (ActivityResult) r;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // On an OK result the face check is submitted with the current time, and
                    // CategoryClickListener with flag 0 gets its outcome.
                    outer.submitNameToFaceCheck(
                            Calendar.getInstance().getTime(),
                            new CategoryClickListener(outer, 0));
                }
                break;
            }
            // room conflict popup closed
            case 11: {
                ActivityResult result = (ActivityResult) r;
                // Unlike the default branch, the checks stay set here, so the conflicting
                // selection is still shown after the redraw.
                outer.binding.selectionBar.setActive(false);
                outer.adapter.notifyDataSetChanged();
                break;
            }
            case 12: {
                ActivityResult result = (ActivityResult) r;
                if (outer.getMainActivity() != null) {
                    // The main activity may be gone, in which case only the reload runs.
                    outer.getMainActivity().onRoomChanged();
                }
                outer.reloadClassroomData(true);
                break;
            }
            // Reached by flag 13 and by any flag without its own case; it clears the selection and
            // menu whatever the result code.
            default: {
                ActivityResult result = (ActivityResult) r;
                outer.binding.selectionBar.setActive(false);
                outer.adapter.setAllChecked(false);
                outer.showDefaultMenu();
                break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshLayout) {
        CheckInFragment outer = this.outer;
        // Only a pull from the start reloads. In mode 8 the future room status for the preview
        // date is reloaded instead of the class data, and other pull modes do nothing here.
        if (refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (outer.mode == 8) {
                outer.loadFutureRoomStatus(outer.previewDate, false);
            } else {
                outer.reloadClassroomData(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        CheckInFragment outer = this.outer;
        // In modes 4 and above, load-more only redraws the current items; lower modes do nothing.
        if (outer.mode >= 4) {
            outer.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CheckInFragment outer = this.outer;
        switch (flag) {
            case 1: {
                // Both branches read the same inset mask and return CONSUMED, so child views
                // receive no further insets.
                Insets insets = windowInsets.getInsets(519);
                // Left and right padding are the insets plus smallTextSize, so a 24 left inset
                // with smallTextSize 16 gives 40. The top is a fixed mediumTextSize and ignores
                // the top inset.
                view.setPadding(
                        insets.left + outer.smallTextSize,
                        outer.mediumTextSize,
                        insets.right + outer.smallTextSize,
                        insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                Insets insets = windowInsets.getInsets(519);
                // Left and top stay 0, and paddingBottom is added to both the right and the bottom
                // insets; a bottom inset of 48 with paddingBottom 12 gives 60.
                view.setPadding(0, 0, insets.right + outer.paddingBottom, insets.bottom + outer.paddingBottom);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }
}
