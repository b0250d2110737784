/*
 * Shows today's pending check-in and check-out requests for either the current room or the whole
 * location, and lets staff confirm or delete each one. Both lists are fetched through ClassroomApi
 * and kept in checkInRequests and checkOutRequests. checkType picks which list the adapter, header
 * and empty message show. Row actions open popup activities with startActivityForResult, and
 * onActivityResult dispatches on the request code to submit or delete, using the selectedRequest
 * saved before the popup opened. When the device is offline or the API call fails, the payload is
 * queued in MediaSelection as a MediaRecord so it can be sent later.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.CheckinRequestAdapter;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

import app.parent.ui.BaseParentFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brivolin.androidClassroom.model.CheckInOptionsModel;
import app.model.Classroom;
import app.model.RoomInfo;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import app.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CheckInRequestsFragment extends BaseParentFragment {
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.txtEmptyRequest)
    public TextView                         txtEmptyRequest;
    @BindView(R.id.listContent)
    public PullToRefreshRecyclerView listContent;
    @BindView(R.id.txtCheckIns)
    public TextView txtCheckIns;
    @BindView(R.id.txtCheckOuts)
    public TextView txtCheckOuts;

    /**
     * Hold the raw request maps returned by getPendingChildAttendance. Each fetch replaces one
     * whole list, and updateLists hands the visible one to the adapter.
     */
    public ArrayList<Map> checkInRequests;
    public ArrayList<Map> checkOutRequests;

    private static final String KEY_CHECKIN_REQUEST  = "KEY_CHECKIN_REQUEST";
    private static final String KEY_CHECKOUT_REQUEST = "KEY_CHECKOUT_REQUEST";

    public Date    currentDate;
    /**
     * Decides which list is shown, the header colour and wording, and whether the confirm popup
     * uses request code 1002 or 1003.
     */
    public int     checkType      = 0;                // 0: check-ins, 1: check-outs
    /**
     * Restored from PreferenceStore in onCreateView and saved again when the filter popup returns
     * a new choice; fetchRequests reads it to decide between roomId and parentId.
     */
    public int     filterRoomIndex = 0;               // 0: current room, 1: all of locations
    /**
     * Set just before a popup activity is opened so that the onResume fired when the popup closes
     * skips its double fetch once; onResume then clears it.
     */
    public boolean skipReload      = false;

    public CheckinRequestAdapter adapter;
    /**
     * Remembered across the popup round trip, because onActivityResult only gets a request code
     * and has to know which request the user confirmed or deleted.
     */
    public Map selectedRequest;
    /**
     * Copied from the category's check-in options in showConfirmCheckIn and passed to the confirm
     * popup as its temperature limit.
     */
    public float   allowedTemperature;
    public String  allowedTempUnit;
    public boolean tempCheckEnabled;
    public boolean healthCheckEnabled;
    public boolean signatureEnabled;

    /**
     * Always serializes a null list, and Gson writes null as the JSON literal null, so
     * onCreateView decodes null and falls back to empty lists until the first fetch returns.
     */
    public static CheckInRequestsFragment newInstance() {
        ArrayList<Map> requests = null;

        CheckInRequestsFragment fragment = new CheckInRequestsFragment();
        Bundle                  bundle   = new Bundle();

        Gson jsonCodec = new Gson();
        bundle.putString(KEY_CHECKIN_REQUEST, jsonCodec.toJson(requests));
        bundle.putString(KEY_CHECKOUT_REQUEST, jsonCodec.toJson(requests));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkin_requests, container, false);
        ButterKnife.bind(this, view);

        Gson jsonCodec = new Gson();
        Type listType = new TypeToken<ArrayList<Map>>() {
        }.getType();
        // Arguments hold JSON strings; the TypeToken gives Gson the generic ArrayList<Map> type,
        // which a plain class literal can't express.
        checkInRequests = jsonCodec.fromJson(getArguments().getString(KEY_CHECKIN_REQUEST), listType);

        // A null result is replaced with an empty list so that updateLists and the adapter never
        // have to check for null.
        if (checkInRequests == null) checkInRequests = new ArrayList<>();
        checkOutRequests = jsonCodec.fromJson(getArguments().getString(KEY_CHECKOUT_REQUEST), listType);
        if (checkOutRequests == null) checkOutRequests = new ArrayList<>();

        currentDate = new Date();
        checkType = 0;
        // currentDate and filterRoomIndex must be set before InitScreen, because InitScreen calls
        // updateHeader, which formats the date and picks the room label from them.
        filterRoomIndex = PreferenceStore.getInt(MyApplication.getInstance(), PreferenceStore.keyChreqFilterType);

        InitScreen(view);
        RecyclerView recyclerView = listContent.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets on every side, so rows sit flush with no gap between them.
                outRect.set(0, 0, 0, 0);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // Starts on checkInRequests because checkType was just reset to 0; later changes reach the
        // adapter through setItems in updateLists.
        adapter = new CheckinRequestAdapter(this, checkInRequests);
        recyclerView.setAdapter(adapter);
        // set callback to refresh
        listContent.setOnRefreshListener(refreshView -> {
            // Only pulling from the top refreshes, and only the list on screen is fetched again,
            // not both.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                //onRefresh
                fetchRequests(checkType);
            }
        });
        return view;
    }

    /**
     * Scales header, bottom bar and label sizes through LayoutHelper and FontHelper, then writes
     * the initial header text.
     */
    public final void InitScreen(View view) {
        // header
        LayoutHelper.setHeight(txtHeader, LayoutHelper.scale(45, 2));
        LayoutHelper.setTopMargin(txtHeader, LayoutHelper.scale(2.0f, 0));
        FontHelper.setScaledFont(txtHeader, 17.0f, 4, 2);
        updateHeader();

        // bottom
        View bottomContainer = view.findViewById(R.id.llBottomContainer);
        LayoutHelper.setHeight(bottomContainer, LayoutHelper.scale(65, 0));

        View imgCheckIn = view.findViewById(R.id.imgCheckIns);
        LayoutHelper.setWidth(imgCheckIn, LayoutHelper.scale(28, 0));
        FontHelper.setScaledFont(txtCheckIns, 12.0f, 1, 0);
        txtCheckIns.setText(getString(R.string.strCheckIns));

        View imgCheckOut = view.findViewById(R.id.imgCheckOuts);
        LayoutHelper.setWidth(imgCheckOut, LayoutHelper.scale(28, 0));
        FontHelper.setScaledFont(txtCheckOuts, 12.0f, 1, 0);
        txtCheckOuts.setText(getString(R.string.strCheckOuts));

        View imgFilter = view.findViewById(R.id.imgFilter);
        LayoutHelper.setWidth(imgFilter, LayoutHelper.scale(28, 0));

        TextView txtFilter = view.findViewById(R.id.txtFilter);
        FontHelper.setScaledFont(txtFilter, 12.0f, 1, 0);
        txtFilter.setText(getString(R.string.strFilter));
        // empty view
        FontHelper.setScaledFont(txtEmptyRequest, 17.0f, 4, 2);
        // Kept hidden until updateLists learns whether the visible list is empty.
        txtEmptyRequest.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are fetched so that both bottom buttons show correct counts; after a popup,
        // skipReload stops this once and is cleared for the next resume.
        if (!skipReload) {
            fetchRequests(0);
            fetchRequests(1);
        } else {
            skipReload = false;
        }
    }

    @OnClick(R.id.rlCheckIns)
    public void actionCheckIns() {
        // Switching tabs does no network call; it re-renders the cached list, and tapping the tab
        // already shown does nothing.
        if (checkType != 0) {
            checkType = 0;
            updateHeader();
            updateLists();
        }
    }

    @OnClick(R.id.rlCheckOuts)
    public void actionCheckOuts() {
        if (checkType != 1) {
            checkType = 1;
            updateHeader();
            updateLists();
        }
    }

    @OnClick(R.id.rlFilter)
    public void actionFilter() {
        // Ignores taps while skipReload is still set, which keeps a second filter popup from
        // opening before the first one has returned.
        if (skipReload) return;
        skipReload = true;
        final String contents[] = new String[2];
        String currentRoomName = getCurrentRoomName();
        contents[0] = getString(R.string.strCurrentRoomNameFormat, currentRoomName);
        contents[1] = getString(R.string.strAllRooms);
        String  title  = getString(R.string.strFilterRequestFormat, checkType == 0 ? getString(R.string.strCheckIn) : getString(R.string.strCheckOut));
        Intent  intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("title", title);
        intent.putExtra("contents", contents);
        intent.putExtra("select", filterRoomIndex);
        // The chosen row index comes back in onActivityResult under request code 1001 as the
        // "index" extra.
        startActivityForResult(intent, 1001);
    }

    public final String getCurrentRoomName() {
        RoomInfo roomInfo = AppState.getInstance().getLocation();
        if (roomInfo != null) return roomInfo.roomName;
        // An empty name is returned when no location is selected, so the header and filter label
        // still format.
        return "";
    }

    /**
     * The filter decides the scope: with index 0 only the current room id is sent and parentId
     * stays null; with index 1 the location id is sent as parentId and roomId stays null. The date
     * sent is always today as yyyy-MM-dd.
     */
    public final void fetchRequests(final int nType) {
        // nType : 0 - check_in, 1 - check_out
        String strType  = nType == 0 ? "check_in" : "check_out";
        String roomId   = null;
        String parentId = null;
        if (filterRoomIndex == 0) {
            roomId = AppState.getInstance().getCurrentRoomId();
        } else {
            parentId = AppState.getInstance().getCurrentLocationId();
        }

        // currentDate is refreshed here, but the header only shows the new date the next time
        // updateHeader runs.
        currentDate = new Date();
        String cuurrentDateS = DateUtils.format2(currentDate, "yyyy-MM-dd");
        ClassroomApi.getInstance().getPendingChildAttendance(getActivity(), strType, cuurrentDateS, parentId, roomId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList data) {
                if (getActivity() == null || !isAdded()) {return;}
                // Stops the refresh spinner on both outcomes, so a failed fetch doesn't leave it
                // spinning.
                listContent.onRefreshComplete();
                if (nType == 0) {
                    // The two fetches started by onResume run independently and each writes only
                    // its own list, so they can finish in either order before updateLists
                    // re-renders.
                    checkInRequests = data;
                } else {
                    checkOutRequests = data;
                }
                updateLists();
            }

            @Override
            public void onFail(String message) {
                listContent.onRefreshComplete();
                // Request code 1000 makes onActivityResult show the empty message once the alert
                // closes.
                ClassroomUtils.showFragmentAlert(CheckInRequestsFragment.this, message, 1000);
            }
        });
    }

    /**
     * index is a position in the list for the current checkType. The method reads the category's
     * signature and check-in options, switches the app to the request's room when it differs, then
     * opens ConfirmCheckInPopupView with code 1002 for check-ins or 1003 for check-outs.
     */
    public void showConfirmCheckIn(int index) {
        skipReload = true;

        if (checkType == 0) {
            selectedRequest = checkInRequests.get(index);
        } else {
            selectedRequest = checkOutRequests.get(index);
        }

        Classroom category = AppState.getInstance().getCategory();
        this.signatureEnabled = category.signature;
        CheckInOptionsModel options = category.checkinOptions;
        this.tempCheckEnabled = options.enableTempCheck;
        this.healthCheckEnabled = options.enableHealthCheck;
        this.allowedTemperature = options.maxTemp;
        this.allowedTempUnit = options.tempUnit;

        String child_photo = MapUtils.optStringValue(selectedRequest, "photo", "");
        // Missing gender falls back to "male", so the flag is true unless the map says otherwise.
        boolean gender = MapUtils.optStringValue(selectedRequest, "gender", "male").equalsIgnoreCase("male");
        String child_name = MapUtils.optStringValue(selectedRequest, "name", "");
        String roomName = MapUtils.optStringValue(selectedRequest, "roomName", "");
        String roomId = MapUtils.optIntStringValue(selectedRequest, "roomId", "");
        Date requestedDate = MapUtils.getDateValue(selectedRequest, "requested_date", "yyyy-MM-dd HH:mm:ss");
        String parent_signature = MapUtils.optStringValue(selectedRequest, "signature", "");


        // compare current selected room with this room, if different, then update and reload menu
        String currentRoomId = AppState.getInstance().getCurrentRoomId();
        // An empty roomId skips the switch; only a request from another room changes the selected
        // room and rebuilds the host's menu.
        if (!roomId.isEmpty() && !roomId.equals(currentRoomId)) { // room is different
            // update and reload menu
            AppState.getInstance().selectRoom(roomId);
            getCrashlyticsInstance().setCustomKey("room_id", roomId);
            getAnalyticsInstance().setUserProperty("room_id", roomId);
            Bundle bundle = new Bundle();
            bundle.putString("method", "mm_checkin_request");
            bundle.putString("location_id", AppState.getInstance().getCurrentLocationId());
            bundle.putString("room_id", roomId);
            getAnalyticsInstance().logEvent("update_room", bundle);
            refreshMenu();
        }

        String date_info = DateUtils.format2(requestedDate, "EEEE, MMMM d, yyyy 'at' h:mm a"); // {day of week}, {month}, {day}, {year at hours:min {am/pm}}

        String checkActionLable = (checkType == 0) ? getString(R.string.strCheck_In) : getString(R.string.strCheck_Out);
        String strTitle = (checkType == 0) ? getString(R.string.strConfirmCheckIn) : getString(R.string.strConfirmCheckOut);
        String strDescription = getString(R.string.strConfirmDetailForFormat, checkActionLable);

        Intent intent = new Intent(getActivity(), ConfirmCheckInPopupView.class);
        intent.putExtra("title", strTitle);
        intent.putExtra("description", strDescription);
        intent.putExtra("data1", child_name);
        intent.putExtra("data2", child_photo);
        intent.putExtra("data3", roomName);
        intent.putExtra("data4", date_info);
        intent.putExtra("gender", gender);
        intent.putExtra("confirm_type", checkType); // 0,1
        // Temperature and health checks are requested only for check-ins; check-outs always send
        // false.
        intent.putExtra("enable_temp_check", checkType == 0 && this.tempCheckEnabled);
        intent.putExtra("enable_health_check", checkType == 0 && this.healthCheckEnabled);
        intent.putExtra("enable_signature", this.signatureEnabled);
        intent.putExtra("has_parent_sign", true);
        intent.putExtra("signature", parent_signature);
        intent.putExtra("allowed_temp", this.allowedTemperature);
        intent.putExtra("allowed_temp_unit", this.allowedTempUnit);
        startActivityForResult(intent, checkType == 0 ? 1002 : 1003);
    }

    /**
     * Uses the same index rule as showConfirmCheckIn and opens the delete popup with 1004 for
     * check-in requests or 1005 for check-out requests.
     */
    public void showDeleteConfirm(int index) {
        skipReload = true;

        if (checkType == 0) {
            selectedRequest = checkInRequests.get(index);
        } else {
            selectedRequest = checkOutRequests.get(index);
        }
        String child_name = MapUtils.optStringValue(selectedRequest, "name", "");
        Date requestedDate = MapUtils.getDateValue(selectedRequest, "requested_date", "yyyy-MM-dd HH:mm:ss");

        Intent intent = new Intent(getActivity(), VisualConcernDeletePopupView.class);

        intent.putExtra("title", getString(R.string.strConfirmDelete));
        intent.putExtra("description", getString(R.string.strRemoveRequestTitle));
        if (checkType == 0) {
            intent.putExtra("data1", getString(R.string.strCheckInRequest_));
        } else {
            intent.putExtra("data1", getString(R.string.strCheckOutRequest_));
        }
        intent.putExtra("data2", child_name);
        intent.putExtra("data3", DateUtils.format2(requestedDate, "MMMM dd, hh:mm a"));

        startActivityForResult(intent, checkType == 0 ? 1004 : 1005);
    }

    /**
     * Builds a single attendance record with cid, roomId, the current time formatted with
     * "H:mm:ss" (a quarter past two in the afternoon gives "14:15:00"), the parent signature when
     * present and the temperature when given. Offline, the record is queued; online, it is posted
     * and the response decides the next screen.
     */
    public final void submitCheckIn(Map request, String temperatureStr, String temperatureUnit, boolean result) {
        String cid     = MapUtils.optIntStringValue(request, "cid", "");
        String name    = MapUtils.optStringValue(request, "name", "");
        String roomName= MapUtils.optStringValue(request, "roomName", "");
        String roomId  = MapUtils.optIntStringValue(request, "roomId", "");
        String sign    = MapUtils.optStringValue(request, "signature", "");
        String checkIn = DateUtils.format2(new Date(), "H:mm:ss");
        ArrayList<Map> children      = new ArrayList<>();
        Map            newAttendance = new HashMap<>();
        newAttendance.put("cid", cid);
        newAttendance.put("roomId", roomId);
        newAttendance.put("checkIn", checkIn);
        if (!sign.isEmpty()) newAttendance.put("signatureIn", sign);

        // temperatureStr is null when the confirm popup returned no temperature, and then both
        // temperature keys are left out of the record.
        if (temperatureStr != null) {
            newAttendance.put("temperature", temperatureStr);
            newAttendance.put("temperatureUnit", temperatureUnit);
        }
        children.add(newAttendance);

        // Offline, the same list that would have been posted is queued under
        // "apiChildrenAttendance" with the check-in icon, and no refetch follows.
        if (!NetworkUtils.isConnected()) {
            String              mediaName = "apiChildrenAttendance";
            MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
            album.name = mediaName;
            album.payload = children;
            album.source = name;
            album.description = getString(R.string.strCheckIn);
            album.index = R.mipmap.checkin;
            MediaSelection.getInstance().addItem(album);
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
        } else {

            ClassroomApi.getInstance().postChildrenAttendance(getActivity(), children, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    // parse status
                    if (getActivity() == null || !isAdded()) {return;}
                    // The guard above drops the response if the fragment has been detached, since
                    // getActivity and showFragment need it attached. The server's check_in field
                    // then chooses among denied, approved or anything else.
                    String check_in = MapUtils.optStringValue(data, "check_in", "");
                    if ("denied".equalsIgnoreCase(check_in)) {
                        String denied_instructions = MapUtils.optStringValue(data, "denied_instructions", "");
                        String denied_note = MapUtils.optStringValue(data, "denied_note", "");

                        // A default note is used when the server sends none, so the details screen
                        // always has text.
                        if (denied_note.isEmpty()) {denied_note = "High temperature recorded.";}

                        float fTemperature = ClassroomUtils.parseFloatOrZero(temperatureStr);

                        // A denial always opens the details screen with one reason, "High
                        // Temperature", and the entered temperature parsed to a float.
                        ArrayList<String> rejectReasons = new ArrayList<String>() {{add("High Temperature");
                        }};
                        HealthCheckDetailsFragment fragment = HealthCheckDetailsFragment.newInstanceWithDetails(cid, null, "Abnormal Temperature", rejectReasons, fTemperature, denied_note, denied_instructions);
                        showFragment(fragment);
                    } else if ("approved".equalsIgnoreCase(check_in)) {
                        // An approval opens the details screen only when health checks are on;
                        // otherwise the visible list is fetched again so the confirmed request
                        // drops off.
                        if (healthCheckEnabled) {
                            float fTemperature = ClassroomUtils.parseFloatOrZero(temperatureStr);

                            HealthCheckDetailsFragment fragment = HealthCheckDetailsFragment.newInstanceWithDetails(cid,null,"", null,fTemperature, "",null);
                            showFragment(fragment);
                        } else {
                            // reloading lists
                            fetchRequests(checkType);
                        }
                    } else {
                        // Any other status shows an alert with request code 1006, and closing it
                        // refetches the current list.
                        String status_str = "Your check-in request is not accepted now. Please contact support";
                        ClassroomUtils.showFragmentAlert(CheckInRequestsFragment.this, status_str, 1006);
                    }
                }

                @Override
                public void onFail(String message) {
                    // On API failure the same payload is queued for a later send, then the list is
                    // fetched again so the screen matches the server.
                    String              mediaName = "apiChildrenAttendance";
                    MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
                    album.name = mediaName;
                    album.payload = children;
                    album.source = name;
                    album.description = MyApplication.getInstance().getString(R.string.strCheckIn);
                    album.index = R.mipmap.checkin;
                    MediaSelection.getInstance().addItem(album);

                    if (getActivity() == null || !isAdded()) {return;}
                    ClassroomUtils.showFragmentAlert(CheckInRequestsFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                    // reload requests
                    fetchRequests(checkType);
                }
            });

        }
    }

    /**
     * The check-out record carries only cid, the current "H:mm:ss" time and the parent signature
     * as signatureOut; it has no roomId or temperature, unlike the check-in record.
     */
    public final void submitCheckOut(Map request) {
        String cid      = MapUtils.optIntStringValue(request, "cid", "");
        String name     = MapUtils.optStringValue(request, "name", "");
        String roomName = MapUtils.optStringValue(request, "roomName", "");
        String roomId   = MapUtils.optIntStringValue(request, "roomId", "");
        String sign     = MapUtils.optStringValue(request, "signature", "");

        String checkOut = DateUtils.format2(new Date(), "H:mm:ss");

        ArrayList<Map> children        = new ArrayList<>();
        Map            updateAttendance = new HashMap<>();
        updateAttendance.put("cid", cid);
        updateAttendance.put("checkOut", checkOut);
        if (!sign.isEmpty()) updateAttendance.put("signatureOut", sign);
        children.add(updateAttendance);


        // Offline handling matches submitCheckIn, but uses the check-out label and icon.
        if (!NetworkUtils.isConnected()) {
            String              mediaName = "apiChildrenAttendance";
            MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
            album.name = mediaName;
            album.payload = children;
            album.source = name;
            album.description = getString(R.string.strCheckOut);
            album.index = R.mipmap.checkout;
            MediaSelection.getInstance().addItem(album);
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
        } else {
            ClassroomApi.getInstance().postChildrenAttendance(getActivity(), children, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    if (getActivity() == null || !isAdded()) {return;}

                    // Success only refreshes the visible list; the server response isn't read.
                    fetchRequests(checkType);
                }

                @Override
                public void onFail(String message) {
                    String              mediaName = "apiChildrenAttendance";
                    MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
                    album.name = mediaName;
                    album.payload = children;
                    album.source = name;
                    album.description = MyApplication.getInstance().getString(R.string.strCheckOut);
                    album.index = R.mipmap.checkout;
                    MediaSelection.getInstance().addItem(album);

                    if (getActivity() == null || !isAdded()) {return;}
                    ClassroomUtils.showFragmentAlert(CheckInRequestsFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                    // reload requests
                    fetchRequests(checkType);
                }
            });
        }

    }

    /**
     * Deletes by pending_request_id. Offline or on failure, that id string becomes the queued
     * payload under "apiChildrenAttendancePendingDelete", and actionLable, chosen by nType,
     * becomes its description.
     */
    public final void deleteRequest(Map request, final int nType) {
        // nType : 0 - check_in, 1 - check_out
        String actionLable = nType == 0 ? getString(R.string.strDeleteCheckInRequest) :
                getString(R.string.strDeleteCheckOutRequest);
        String name        = MapUtils.optStringValue(selectedRequest, "name", "");
        String reqId       = MapUtils.optStringValue(request, "pending_request_id", "");

        if (!NetworkUtils.isConnected()) {
            String              mediaName = "apiChildrenAttendancePendingDelete";
            MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
            album.name = mediaName;
            album.payload = reqId;
            album.source = name;
            album.description = actionLable;
            album.index = R.mipmap.checkin_delete;
            MediaSelection.getInstance().addItem(album);
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
        } else {
            ClassroomApi.getInstance().deletePendingChildAttendance(getActivity(), reqId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    if (getActivity() == null || !isAdded()) {return;}

                    fetchRequests(checkType);

                }

                @Override
                public void onFail(String message) {

                    String              mediaName = "apiChildrenAttendancePendingDelete";
                    MediaSelection.MediaRecord album     = new MediaSelection.MediaRecord();
                    album.name = mediaName;
                    album.payload = reqId;
                    album.source = name;
                    album.description = actionLable;
                    album.index = R.mipmap.checkin_delete;
                    MediaSelection.getInstance().addItem(album);

                    if (getActivity() == null || !isAdded()) {return;}
                    ClassroomUtils.showFragmentAlert(CheckInRequestsFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                    // reload requests
                    fetchRequests(checkType);
                }
            });
        }
    }

    /**
     * Fills the header format with the check type, the current room name or the all-rooms label,
     * and currentDate as MM/dd/yy. The background is green for check-ins and darker blue for
     * check-outs.
     */
    public final void updateHeader() {
        String type = checkType == 0 ? getString(R.string.strCheckIn) : getString(R.string.strCheckOut);
        String filterName;
        String allRooms = getString(R.string.strAllRooms);
        if (filterRoomIndex == 0) {
            String rooms = getCurrentRoomName();
            filterName = rooms;
        } else {
            filterName = allRooms;
        }
        String date = DateUtils.format2(currentDate, "MM/dd/yy");
        txtHeader.setText(getString(R.string.strPendingRequestHeaderFormat, type, filterName, date));
        int colorRes = checkType == 0 ? R.color.colorGreen : R.color.colorDarkerBlue;
        int color = getResources().getColor(colorRes);
        txtHeader.setBackgroundColor(color);
    }

    /**
     * Updates the header first so the room label is current, then fetches both lists.
     */
    public void reloadPage() {
        updateHeader();
        fetchRequests(0);
        fetchRequests(1);
    }

    /**
     * Shows the empty message only when the visible list has no items. Each bottom button shows a
     * count only when its list is non-empty: three pending check-ins put 3 into
     * strBtnCheckInsFormat, and zero shows the plain label.
     */
    public final void updateLists() {
        String emptyReq = getString(R.string.strEmptyPendingRequests, checkType == 0 ?
                getString(R.string.strCheckIn) : getString(R.string.strCheckOut));
        txtEmptyRequest.setText(emptyReq);


        ArrayList<Map> requests = checkType == 0 ? checkInRequests : checkOutRequests;
        if (requests.size() == 0) {
            txtEmptyRequest.setVisibility(View.VISIBLE);
        } else {
            txtEmptyRequest.setVisibility(View.GONE);
        }

        if (checkInRequests.size() > 0) {
            txtCheckIns.setText(getString(R.string.strBtnCheckInsFormat, checkInRequests.size()));
        } else {
            txtCheckIns.setText(R.string.strCheckIns);
        }

        if (checkOutRequests.size() > 0) {
            txtCheckOuts.setText(getString(R.string.strBtnCheckOutsFormat, checkOutRequests.size()));
        } else {
            txtCheckOuts.setText(R.string.strCheckOuts);
        }
        adapter.setItems(requests);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1000 belongs to the alerts shown after a failed fetch or an offline action; when
        // one closes, the empty message is shown if the visible list is empty. The branches below
        // handle the other codes.
        if (requestCode == 1000 && (checkType == 0 ? checkInRequests : checkOutRequests).isEmpty()) {
            this.txtEmptyRequest.setVisibility(View.VISIBLE);
        }

        if (requestCode == 1001) { // filter
            if (resultCode == Activity.RESULT_OK) {
                // Defaults to row 0 if no index came back. Nothing happens when the choice is
                // unchanged; otherwise it is saved, the header is rewritten and both lists are
                // fetched.
                int nSelect = data.getIntExtra("index", 0);
                if (nSelect != filterRoomIndex) {
                    PreferenceStore.setInteger(MyApplication.getInstance(), PreferenceStore.keyChreqFilterType, nSelect);
                    filterRoomIndex = nSelect;

                    updateHeader();
                    fetchRequests(0);
                    fetchRequests(1);
                }
            }
        } else if (requestCode == 1002) { // submit check in
            if (resultCode == Activity.RESULT_OK) {
                String  temperatureStr  = data.getStringExtra("temperature");
                String  temperatureUnit = data.getStringExtra("temperature_unit");
                boolean result          = data.getBooleanExtra("result", true);

                // selectedRequest was set by showConfirmCheckIn just before the popup opened, so
                // it still refers to the row the user confirmed.
                submitCheckIn(selectedRequest, temperatureStr, temperatureUnit, result);
            }
        } else if (requestCode == 1003){ // submit check out
            if (resultCode == Activity.RESULT_OK) {
                submitCheckOut(selectedRequest);
            }
        } else if (requestCode == 1006){ // reject -> ok
            fetchRequests(checkType);
        }
        else if (requestCode == 1004){ // delete check in request
            if (resultCode == Activity.RESULT_OK) {
                // The request type is fixed by the request code, 1004 for check-in requests and
                // 1005 for check-out requests, not by the current checkType.
                deleteRequest(selectedRequest, 0);
            }
        } else if (requestCode == 1005){ // delete check out request
            if (resultCode == Activity.RESULT_OK) {
                deleteRequest(selectedRequest, 1);
            }
        }


    }
}
