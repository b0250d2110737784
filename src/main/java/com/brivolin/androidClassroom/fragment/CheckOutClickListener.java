/*
 * Runs the check-out flow, or the move flow, for a ClassroomFragment click, with the action fixed
 * at construction choosing which. Action 0 collects every checked child from the fragment's
 * classroom adapter into string maps of name, room, id, photo, gender and check-out time. It then
 * stores the signature flag and check-out date on the fragment. Last, it launches one of two
 * confirmation popups through the fragment's launcher, with an AttendanceResultCallback2 tagged 5
 * or 6. Any other action launches a name-to-face move popup tagged 10 when its conditions hold,
 * and otherwise opens the fragment's destination picker.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import dateutil.DateFormatter;
import maputil.MapUtils;
import records.ChildRecord;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.NameToFaceMovePopupView;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class CheckOutClickListener implements View.OnClickListener {
    /**
     * Zero selects check-out; every other value selects the move flow in the default branch.
     */
    public final int action;
    public final ClassroomFragment fragment;
    public final LocationModel location;

    public CheckOutClickListener(ClassroomFragment fragment, LocationModel location, int action) {
        this.action = action;
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        ClassroomFragment fragment = this.fragment;
        LocationModel location = this.location;
        switch (action) {
            case 0:
                // Time-only, 24-hour stamp with seconds, taken once before the loop so every
                // collected child carries the same check-out value.
                String dateTimeString = DateFormatter.format("H:mm:ss", new Date());
                List<Map<String, String>> checkedChildrenData = new ArrayList();
                // Walks every section and every child of the adapter, keeping only checked rows,
                // in adapter order.
                for (int section = 0; section < ((ArrayList) fragment.classroomAdapter.sections).size(); section++) {
                    for (int child = 0; child < fragment.classroomAdapter.getChildCount(section); child++) {
                        if (fragment.classroomAdapter.isChildChecked(section, child)) {
                            ChildRecord record = fragment.classroomAdapter.getChild(section, child);
                            // Missing name parts become empty strings, so a child with no last
                            // name yields the first name plus a trailing space.
                            String childName = MapUtils.getString(record, "fname", "") + " " + MapUtils.getString(record, "lname", "");
                            String currentRoomName = MapUtils.getString(record, "currentRoomName", "");
                            String id = MapUtils.getIdString(record, "id", "");
                            String photo = MapUtils.getString(record, "photo", "");
                            // Gender falls back to "male" when the record has none.
                            String gender = MapUtils.getString(record, "gender", "male");

                            Map<String, String> attendance = FragmentUtils.mapOfPairs("name", childName, "room", currentRoomName);
                            attendance.put("cid", id);
                            attendance.put("photo", photo);
                            attendance.put("gender", gender);
                            attendance.put("checkOut", dateTimeString);

                            checkedChildrenData.add(attendance);
                        }
                    }
                }
                // Both values are written to the fragment before either popup launches, and every
                // date string below is formatted from this same checkOutDate, so all displayed
                // times agree.
                fragment.requireSignature = location.signature;
                fragment.checkOutDate = new Date();
                // Long form gives the weekday, month name, day and year; the next line gives a
                // 12-hour time with AM/PM marker.
                String dateString = DateFormatter.format("EEEE, MMMM d, yyyy", fragment.checkOutDate);
                String currentTime = DateFormatter.format("h:mm a", fragment.checkOutDate);
                // The signature popup is used only when the location requires a signature and
                // exactly one child is checked; several children, or no signature requirement, go
                // to the plain confirmation instead.
                if (fragment.requireSignature && checkedChildrenData.size() == 1) {
                    Map<String, String> selected = checkedChildrenData.get(0);
                    String selectedName = MapUtils.getValue("name", selected);
                    String selectedRoom = MapUtils.getValue("room", selected);
                    String selectedPhoto = MapUtils.getValue("photo", selected);
                    // Compared case-insensitively, so "Male" counts too; any other value,
                    // including empty, sends false.
                    boolean isMale = MapUtils.getString(selected, "gender", "").equalsIgnoreCase("male");

                    // Combined date-and-time string, with a literal "at" between the date and the
                    // time.
                    String checkOutTime = DateFormatter.format("EEEE, MMMM d, yyyy 'at' h:mm a", fragment.checkOutDate);
                    Intent intent = new Intent(fragment.getActivity(), ConfirmCheckInPopupView.class);
                    intent.putExtra("title", fragment.getString(R.string.strConfirmCheckOut));
                    intent.putExtra("description", fragment.getString(R.string.strConfirmDetailForFormat, fragment.getString(R.string.strCheck_Out)));
                    intent.putExtra("data1", selectedName);
                    intent.putExtra("data2", selectedPhoto);
                    intent.putExtra("data3", selectedRoom);
                    intent.putExtra("data4", checkOutTime);
                    intent.putExtra("gender", isMale);
                    // Popup options: confirm type 1, signature capture on, temperature and health
                    // checks off.
                    intent.putExtra("confirm_type", 1);
                    intent.putExtra("enable_signature", true);
                    intent.putExtra("enable_temp_check", false);
                    intent.putExtra("enable_health_check", false);
                    // Tag 5 marks a signature confirmation result; the plain confirmation uses 6
                    // and the move flow 10.
                    fragment.launcher.launch(
                            intent,
                            new AttendanceResultCallback2(fragment, 5)
                    );
                } else {
                    Intent confirmIntent = new Intent(fragment.requireActivity(), VisualConcernDeletePopupView.class);
                    confirmIntent.putExtra("title", fragment.getString(R.string.strConfirmCheckOut));
                    String childNames = "";
                    // One child shows its own name; otherwise the label is the group text plus a
                    // count, e.g. three children gives "<group> (3 <children>)".
                    if (checkedChildrenData.size() == 1) {
                        confirmIntent.putExtra("description", fragment.getString(R.string.strAreYouSureCheckOutChild));
                        childNames = childNames + checkedChildrenData.get(0).get("name");
                    } else {
                        confirmIntent.putExtra("description", fragment.getString(R.string.strAreYouSureCheckOutChildren));
                        childNames = fragment.getString(R.string.strGroupSelection) + " (" + checkedChildrenData.size() + " " + fragment.getString(R.string.strChildren) + ")";
                    }
                    confirmIntent.putExtra("data1", childNames);
                    // The room of the first checked child is shown, even for a group selection.
                    confirmIntent.putExtra("data2", "" + checkedChildrenData.get(0).get("room"));
                    confirmIntent.putExtra("data3", dateString);
                    confirmIntent.putExtra("data4", currentTime);
                    fragment.launcher.launch(
                            confirmIntent,
                            new AttendanceResultCallback2(fragment, 6)
                    );
                }
                break;
            default:
                // The move popup needs an attached main activity, name-to-face checking enabled
                // for the location, and at least one checked-in child id; if any is missing,
                // control falls through to the destination picker.
                if (fragment.getMainActivity() != null && location.permissions.ntf_check && !fragment.checkedInChildIds.isEmpty()) {
                    Intent checkOutIntent = new Intent(fragment.getMainActivity(), NameToFaceMovePopupView.class);

                    // The fragment's checked-in child id collection is passed whole under
                    // CHILD_LIST.
                    checkOutIntent.putExtra("CHILD_LIST", fragment.checkedInChildIds);
                    fragment.launcher.launch(
                            checkOutIntent,
                            new AttendanceResultCallback2(fragment, 10)
                    );
                    break;
                }
                fragment.showDestinationPicker();
                break;
        }
    }
}
