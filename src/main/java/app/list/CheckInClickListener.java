package app.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.model.CheckInOptionsModel;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import app.util.DateFormatter;
import go.MapUtils;

import java.util.Date;
import java.util.Map;

/**
 * Handles taps on a check-in or check-out request row; kind 0 confirms the request and any other
 * kind deletes it.
 */
public final class CheckInClickListener implements View.OnClickListener {
    public final int kind;
    
    public final MultiTypeAdapter adapter;
    
    public final int position;
    
    public CheckInClickListener(final MultiTypeAdapter adapter, final int position, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                ((CheckInRequestsFragment)this.adapter.fragment).awaitingResult = true;
                final int selectedTab = ((CheckInRequestsFragment)this.adapter.fragment).selectedTab;
                // Tab 0 reads the check-in list and any other tab reads the check-out list;
                // position must be valid in that list.
                if (selectedTab == 0) {
                    ((CheckInRequestsFragment)this.adapter.fragment).childData = (Map)((CheckInRequestsFragment)this.adapter.fragment).checkInRequests.get(this.position);
                }
                else {
                    ((CheckInRequestsFragment)this.adapter.fragment).childData = (Map)((CheckInRequestsFragment)this.adapter.fragment).checkOutRequests.get(this.position);
                }
                // Location settings are copied into the fragment before the popup opens, so the
                // result handler sees the same values.
                final LocationModel currentLocation = ((CheckInRequestsFragment)this.adapter.fragment).getMAppGlobal().getCurrentLocation();
                ((CheckInRequestsFragment)this.adapter.fragment).loadingFlag = currentLocation.signature;
                final CheckInOptionsModel checkinOptions = currentLocation.checkinOptions;
                ((CheckInRequestsFragment)this.adapter.fragment).refreshFlag = checkinOptions.enableTempCheck;
                ((CheckInRequestsFragment)this.adapter.fragment).pendingFlag = checkinOptions.enableHealthCheck;
                ((CheckInRequestsFragment)this.adapter.fragment).scrollOffset = checkinOptions.maxTemp;
                ((CheckInRequestsFragment)this.adapter.fragment).lastSearch = checkinOptions.tempUnit;
                final String photo = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "photo", "");
                // An unknown gender falls back to male.
                final boolean equalsIgnoreCase = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "gender", "male").equalsIgnoreCase("male");
                final String name = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "name", "");
                final String roomName = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "roomName", "");
                final String roomId = MapUtils.getNumberString(((CheckInRequestsFragment)this.adapter.fragment).childData, "roomId", "");
                final Date requestedDate = MapUtils.getDate(((CheckInRequestsFragment)this.adapter.fragment).childData, "requested_date", "yyyy-MM-dd HH:mm:ss");
                final String signature = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "signature", "");
                final String currentRoomId = ((CheckInRequestsFragment)this.adapter.fragment).getMAppGlobal().getCurrentRoomId();
                // If the request belongs to another room, switches to that room first and logs the
                // change.
                if (!roomId.isEmpty() && !roomId.equals(currentRoomId)) {
                    ((CheckInRequestsFragment)this.adapter.fragment).getMAppGlobal().selectRoom(roomId);
                    ((CheckInRequestsFragment)this.adapter.fragment).getCrashlyticsInstance().setCustomKey("room_id", roomId);
                    ((CheckInRequestsFragment)this.adapter.fragment).getAnalyticsInstance().setUserProperty("room_id", roomId);
                    final Bundle bundle = new Bundle();
                    bundle.putString("method", "mm_checkin_request");
                    bundle.putString("location_id", ((CheckInRequestsFragment)this.adapter.fragment).getMAppGlobal().getCurrentLocationId());
                    bundle.putString("room_id", roomId);
                    ((CheckInRequestsFragment)this.adapter.fragment).getAnalyticsInstance().logEvent(bundle, "update_room");
                    if (((CheckInRequestsFragment)this.adapter.fragment).getMainActivity() != null) {
                        ((CheckInRequestsFragment)this.adapter.fragment).getMainActivity().onRoomChanged();
                    }
                }
                final String requestedAt = DateFormatter.format("EEEE, MMMM d, yyyy 'at' h:mm a", requestedDate);
                String s;
                if (((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0) {
                    s = ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strCheck_In);
                }
                else {
                    s = ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strCheck_Out);
                }
                String s2;
                if (((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0) {
                    s2 = ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strConfirmCheckIn);
                }
                else {
                    s2 = ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strConfirmCheckOut);
                }
                final String string = ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strConfirmDetailForFormat, s);
                final Intent intent = new Intent(((CheckInRequestsFragment)this.adapter.fragment).getActivity(), ConfirmCheckInPopupView.class);
                intent.putExtra("title", s2);
                intent.putExtra("description", string);
                intent.putExtra("data1", name);
                intent.putExtra("data2", photo);
                intent.putExtra("data3", roomName);
                intent.putExtra("data4", requestedAt);
                intent.putExtra("gender", equalsIgnoreCase);
                intent.putExtra("confirm_type", ((CheckInRequestsFragment)this.adapter.fragment).selectedTab);
                // Temperature and health checks apply only to check-ins, never to check-outs.
                intent.putExtra("enable_temp_check", ((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0 && ((CheckInRequestsFragment)this.adapter.fragment).refreshFlag);
                intent.putExtra("enable_health_check", ((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0 && ((CheckInRequestsFragment)this.adapter.fragment).pendingFlag);
                intent.putExtra("enable_signature", ((CheckInRequestsFragment)this.adapter.fragment).loadingFlag);
                intent.putExtra("has_parent_sign", true);
                intent.putExtra("signature", signature);
                intent.putExtra("allowed_temp", ((CheckInRequestsFragment)this.adapter.fragment).scrollOffset);
                intent.putExtra("allowed_temp_unit", ((CheckInRequestsFragment)this.adapter.fragment).lastSearch);
                ((CheckInRequestsFragment)this.adapter.fragment).startActivityForResult(intent, (((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0) ? 1002 : 1003);
                return;
            }
            default: {
                ((CheckInRequestsFragment)this.adapter.fragment).awaitingResult = true;
                final int selectedTab2 = ((CheckInRequestsFragment)this.adapter.fragment).selectedTab;
                if (selectedTab2 == 0) {
                    ((CheckInRequestsFragment)this.adapter.fragment).childData = (Map)((CheckInRequestsFragment)this.adapter.fragment).checkInRequests.get(this.position);
                }
                else {
                    ((CheckInRequestsFragment)this.adapter.fragment).childData = (Map)((CheckInRequestsFragment)this.adapter.fragment).checkOutRequests.get(this.position);
                }
                final String name = MapUtils.getString(((CheckInRequestsFragment)this.adapter.fragment).childData, "name", "");
                final Date requestedDate = MapUtils.getDate(((CheckInRequestsFragment)this.adapter.fragment).childData, "requested_date", "yyyy-MM-dd HH:mm:ss");
                final Intent intent2 = new Intent(((CheckInRequestsFragment)this.adapter.fragment).getActivity(), VisualConcernDeletePopupView.class);
                intent2.putExtra("title", ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strConfirmDelete));
                intent2.putExtra("description", ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strRemoveRequestTitle));
                if (((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0) {
                    intent2.putExtra("data1", ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strCheckInRequest_));
                }
                else {
                    intent2.putExtra("data1", ((CheckInRequestsFragment)this.adapter.fragment).getString(R.string.strCheckOutRequest_));
                }
                intent2.putExtra("data2", name);
                intent2.putExtra("data3", DateFormatter.format("MMMM dd, hh:mm a", requestedDate));
                ((CheckInRequestsFragment)this.adapter.fragment).startActivityForResult(intent2, (((CheckInRequestsFragment)this.adapter.fragment).selectedTab == 0) ? 1004 : 1005);
                return;
            }
        }
    }
}
