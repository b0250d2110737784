/*
 * Handles clicks on a ChildrenCheckInFragment, with mode picking the action. Modes 0 and 1 switch
 * to that tab, then update the header and refresh the list; any other mode opens a RadioboxPopup
 * offering the current room or all rooms, whose result returns to the fragment under request code
 * 1001.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final ChildrenCheckInFragment filterFragment;

    public FilterClickListener(ChildrenCheckInFragment filterFragment, int mode) {
        this.mode = mode;
        this.filterFragment = filterFragment;
    }

    @Override
    public final void onClick(View v) {
        ChildrenCheckInFragment f = filterFragment;
        switch (mode) {
            default:
                // awaitingResult is set before launching, so further taps open no second popup
                // while it stays true.
                if (!f.awaitingResult) {
                    f.awaitingResult = true;
                    RoomModel room = f.getMAppGlobal().getCurrentRoom();
                    // With no current room the first item is formatted with an empty name.
                    String roomName = room != null ? room.name : "";
                    // The title names check-in when selectedTab is 0 and check-out for any other
                    // value.
                    String title = f.getString(R.string.strFilterRequestFormat, f.getString(
                            f.selectedTab == 0 ? R.string.strCheckIn : R.string.strCheckOut));
                    // Item order matters: index 0 is the current room and index 1 is all rooms,
                    // and the current filterType goes out under "select".
                    String[] items = new String[]{
                            f.getString(R.string.strCurrentRoomNameFormat, roomName),
                            f.getString(R.string.strAllRooms),
                    };
                    Intent intent = new Intent(f.getActivity(), RadioboxPopup.class);
                    intent.putExtra("title", title);
                    intent.putExtra("contents", items);
                    intent.putExtra("select", f.filterType);
                    f.startActivityForResult(intent, 1001);
                }
                break;
            case 0:
                // Tapping the tab already selected does nothing, so no header update or list
                // refresh happens.
                if (f.selectedTab != 0) {
                    f.selectedTab = 0;
                    f.updateHeader();
                    f.refreshList();
                }
                break;
            case 1:
                if (f.selectedTab != 1) {
                    f.selectedTab = 1;
                    f.updateHeader();
                    f.refreshList();
                }
                break;
        }
    }
}
