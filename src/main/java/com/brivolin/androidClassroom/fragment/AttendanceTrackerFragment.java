/*
 * Shows the current room's upcoming attendance events in a single-column list, with an empty-state
 * box and a refresh bar at the bottom. onCreateView inflates the layout, binds views through
 * ButterKnife and lets InitScreen size and style the header, empty box and refresh bar. It then
 * sets up the RecyclerView and adapter and calls reloadPage. reloadPage asks ClassroomApi for the
 * room's events. On success it replaces attendanceList, shows or hides the empty box and hands the
 * list to the adapter; on failure it shows the message as an alert.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.AttendanceTrackerAdapter;

import app.parent.ui.BaseParentFragment;

import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;

public class AttendanceTrackerFragment extends BaseParentFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, and InitScreen reads txtHeader,
     * so binding must happen before InitScreen runs.
     */
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptybox)
    public RelativeLayout rlEmptybox;
    /**
     * A raw list is given to the adapter at creation. reloadPage later points this field at the
     * response list and passes that list to the adapter with setItems.
     */
    public ArrayList attendanceList;
    public AttendanceTrackerAdapter adapter;

    public AttendanceTrackerFragment() {
        // Required empty public constructor
    }

    /**
     * Each size goes through LayoutHelper.scale and each font through FontHelper.setScaledFont.
     * Layout params are read, changed and set back with setLayoutParams so the view lays itself
     * out again at the new size.
     */
    public final void InitScreen(View view) {
        // header
        RelativeLayout.LayoutParams rlHeader = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlHeader).getLayoutParams();
        rlHeader.height = LayoutHelper.scale(45.0F, 2);
        rlHeader.topMargin = LayoutHelper.scale(2.0F, 0);

        view.findViewById(R.id.rlHeader).setLayoutParams(rlHeader);
        view.findViewById(R.id.rlHeader).setBackgroundColor(getResources().getColor(R.color.colorDarkerBlue));

        // AppState must already hold a location here, because roomName is read from it with no
        // check. The header joins the room name, a space and the string resource.
        String locationName = AppState.getInstance().getLocation().roomName;
        txtHeader.setText(locationName + " " + getString(R.string.strUpcomingAttendanceEvents));
        FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

        // empty box
        LinearLayout.LayoutParams llEmptyBox = (LinearLayout.LayoutParams) view.findViewById(R.id.imgEmptybox).getLayoutParams();
        llEmptyBox.width = LayoutHelper.scale(81.0F, 1);
        llEmptyBox.bottomMargin = LayoutHelper.scale(25.0F, 1);
        view.findViewById(R.id.imgEmptybox).setLayoutParams(llEmptyBox);

        TextView txtEmptyBox = (TextView) view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmptyBox, 17.0F, 4, 2);
        txtEmptyBox.setText(getString(R.string.strNoUpcomingAttendanceEvents));

        // bottom area
        RelativeLayout.LayoutParams llBottomContainer = (RelativeLayout.LayoutParams) view.findViewById(R.id.llBottomContainer).getLayoutParams();
        llBottomContainer.height = LayoutHelper.scale(65.0F, 0);
        view.findViewById(R.id.llBottomContainer).setLayoutParams(llBottomContainer);

        RelativeLayout.LayoutParams imgRefresh = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgRefresh).getLayoutParams();
        imgRefresh.width = LayoutHelper.scale(28.0F, 0);
        view.findViewById(R.id.imgRefresh).setLayoutParams(imgRefresh);

        FontHelper.setScaledFont((TextView) view.findViewById(R.id.txtRefresh), 12.0F, 1, 0);
        ((TextView) view.findViewById(R.id.txtRefresh)).setText(getString(R.string.strRefresh));

        LinearLayout.LayoutParams refreshSeparator = (LinearLayout.LayoutParams) view.findViewById(R.id.refreshSeparator).getLayoutParams();
        refreshSeparator.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.refreshSeparator).setLayoutParams(refreshSeparator);
    }

    /**
     * A tap anywhere in the bottom bar re-runs reloadPage. The current rows stay on screen until
     * onSuccess replaces them.
     */
    @OnClick(R.id.llBottomContainer)
    public void actionRefresh() {
        reloadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_tracker, container, false);

        ButterKnife.bind(this, view);

        InitScreen(view);

        // A span count of 1 makes the grid a single column. The decoration sets every item offset
        // to zero, so rows get no extra spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        attendanceList = new ArrayList();
        adapter = new AttendanceTrackerAdapter(this, attendanceList);
        recyclerView.setAdapter(adapter);

        // The empty box starts visible and stays visible until onSuccess reports a non-empty list.
        // onFail leaves it as it is.
        rlEmptybox.setVisibility(View.VISIBLE);

        reloadPage();
        return view;
    }

    public void reloadPage() {
        // The room id is read on each call, so a refresh after the room has changed fetches the
        // new room's events.
        String roomId = AppState.getInstance().getCurrentRoomId();
        ClassroomApi.getInstance().getRoomAttendanceEvents(getActivity(), roomId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList response) {
                attendanceList = response;
                // A response of size 0 shows the box. A response with, for example, three events
                // hides it with GONE, which also frees its layout space for the list.
                if(attendanceList.size() == 0)
                    rlEmptybox.setVisibility(View.VISIBLE);
                else
                    rlEmptybox.setVisibility(View.GONE);

                adapter.setItems(attendanceList);
            }

            @Override
            public void onFail(String message) {
                ClassroomUtils.showFragmentAlert(AttendanceTrackerFragment.this, message, 1000);
            }
        });
    }
}
