/*
 * Shows the children of the current room as sectioned rows and runs every classroom action through
 * one floating action menu, whose buttons change with a numeric mode. Each setup method calls
 * menu_add.removeAllMenuButtons(), adds a fresh set of FloatingActionButton buttons and records the mode it leaves in previousMode.
 * The menu button handler in onActivityCreated uses that pair to walk back to an earlier menu.
 * Room data comes from ClassroomApi in reloadPage, which also saves it to PreferenceStore for offline use,
 * or from loadRoomsForDate for a previewed date; both group it into sections for ClassroomAdapter.
 * Confirmations run in popup activities with request codes, and onActivityResult posts the outcome
 * or, when offline or after a failure, adds it to MediaSelection.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.ClassroomAdapter;
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.DestinationPopupView;
import com.brivolin.androidClassroom.popup.RoomConflictPopupView;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.parent.ui.BaseParentFragment;
import app.parent.ui.ParentScreenFragment;
import app.model.Classroom;
import app.model.RoomInfo;
import app.util.StringUtils;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.model.ContactInfo;
import pickers.RangeDatePickerFragment;
import pickers.MinDateDatePickerFragment;
import pickers.DateSetCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.util.AppState;
import app.api.AppHelper;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.ClassroomApi;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import app.util.PreferenceStore;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseParentFragment. runOnParentUiThread, getAnalyticsInstance and the other helpers
 * called here without a qualifier are not declared in this class, so they come from that
 * superclass.
 */
public class ClassroomFragment extends BaseParentFragment {

    public static final String TAG = ClassroomFragment.class.getSimpleName();

    /**
     * The child maps that the menus here build (keys id, photo, fname, lname, gender, room_id,
     * location_id, checkIn "yes" for a child present, and the room data's contacts) as the
     * ChildProcessItems that the child-pager screens and the message screen take. The maps carry
     * no birth date, so dob is the time of the call, as ChildShortInfo.fromProfile does for a dob
     * it cannot read.
     */
    public static ArrayList<ChildProcessItem> toChildProcessItems(List<Map> children) {
        ArrayList<ChildProcessItem> items = new ArrayList<>();
        for (Map child : children) {
            ArrayList<ContactInfo> contacts = new ArrayList<>();
            if (child.get("contacts") instanceof List) for (Object contact : (List) child.get("contacts")) {
                contacts.add(new ContactInfo(StringUtils.getInt(0, (Map) contact, "recipient_id"),
                        MapUtils.getString((Map) contact, "recipient_email", ""), MapUtils.getString((Map) contact, "recipient_type", "")));
            }
            ChildShortInfo info = new ChildShortInfo(
                    StringUtils.getInt(0, child, "id"),
                    MapUtils.getString(child, "photo", ""),
                    new Date(),
                    MapUtils.getString(child, "fname", ""),
                    MapUtils.getString(child, "lname", ""),
                    0, 0,
                    MapUtils.getString(child, "gender", ""),
                    "",
                    StringUtils.getInt(0, child, "room_id"),
                    StringUtils.getInt(0, child, "location_id"),
                    child.containsKey("checkIn") ? MapUtils.getString(child, "checkIn", "") : null,
                    null, null, contacts, null);
            items.add(new ChildProcessItem(info, false));
        }
        return items;
    }
    /**
     * Set from NetworkUtils.isOnline when the view is created, and again on resume if connectivity
     * has changed. It decides whether reloadPage reads the PreferenceStore copy or calls the server, and
     * whether onActivityResult posts an action or queues it. It also decides which server-backed
     * buttons are created disabled.
     */
    public boolean offline = false;
    public int currentMode = 0; //0 - Nothing selected, 1 - root Menu, 2 - Single Child Menu, 3 - MultiChild Menu, 4 - Attendance Menu, 5 - Daily Menu, 6 - Reports Menu, 7 - Profile Menu, 8 - Room Preview
    /**
     * Holds the mode that was current when a setup method was last called with isRoot false. The
     * menu button handler reads 1, 2 or 3 here to choose the menu to return to. The attendance and
     * daily menus add their single-child buttons only when it is 2.
     */
    public int previousMode = 0;
    @BindView(R.id.llRoomTitleContent)
    public LinearLayout llRoomTitleContent;
    @BindView(R.id.ivTitleIcon)
    public ImageView ivTitleIcon;
    @BindView(R.id.txtRoomTitle)
    public TextView txtRoomTitle;
    @BindView(R.id.txtPreviewTitle)
    public TextView txtPreviewTitle;
    /**
     * A pull-to-refresh wrapper. Its refreshableView is the RecyclerView that holds the adapter.
     * Every load path ends by calling onRefreshComplete, whether the load succeeded or failed.
     */
    @BindView(R.id.recyclerView)
    public PullToRefreshRecyclerView recyclerView;
    /**
     * The one floating action menu shared by all modes. Every setup method replaces its buttons,
     * and onActivityCreated gives its main button a click handler that also acts as a back button.
     */
    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;
    @BindView(R.id.rlHeader)
    public RelativeLayout rlHeader;

    /**
     * The last view this fragment inflated. onCreateView returns it once, without inflating again,
     * when ClassroomUtils.enabled or AppHelper.flag is set.
     */
    public View cachedView;
    /**
     * Holds the sections and each child's checked state. Button handlers keep no selection of
     * their own: they read it from here on every tap through getSectionCount, getChildCountAt,
     * isChildValid and getChildData.
     */
    public ClassroomAdapter adapter;

    /**
     * The date shown in room preview mode. It starts as the current moment when the view is
     * created and is replaced by each date the picker returns. The root menu's Preview Room button
     * resets it to DateUtils.today() before opening the picker.
     */
    public Date selectedDate;

    /**
     * Room lists captured when the destination popup opens. The 1001 result turns the returned tab
     * and index back into a RoomInfo by indexing these lists, so they must stay as they were
     * between opening the popup and handling its result.
     */
    public List<RoomInfo> firstTabData;
    public List<RoomInfo> secondTabData;
    /**
     * The moment the check-in or check-out button was tapped. The 1002 and 1004 check-in results
     * format the recorded time from it, so a check-in carries the tap time rather than the moment
     * the popup was confirmed.
     */
    public Date currentTime;
    /**
     * Copied from the classroom on every check-in and check-out tap. Check-in passes it to the
     * single-child popup as enable_signature. Check-out uses it, when exactly one child is
     * selected, to choose the signature popup (1006) over the plain one (1005).
     */
    public boolean signatureEnabled;

    /**
     * Check-in options copied from classroom.checkinOptions when Check In is tapped, then passed
     * to the single-child confirmation popup. enableHealthCheck is read again later, when the
     * server approves a 1004 check-in, to decide whether the health check details open.
     */
    public boolean enableTempCheck;
    public boolean enableHealthCheck;
    public float allowedTemp;
    public String allowedTempUnit;

    /**
     * Parses the string saved under PreferenceStore.keyClassroomDataExtra back into the map of section names
     * to section tags. The anonymous subclass of TypeToken is declared with HashMap<String,
     * String> as its type argument, so the full generic type reaches fromJson; a class literal cannot
     * carry that. The result is cast to HashMap without a check.
     */
    public static HashMap<String, String> jsonToStringMap(String json) {
        return (HashMap)
                new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
    }

    /**
     * Does the same for the map of section names to child lists saved under
     * PreferenceStore.keyClassroomData, and only the offline branch of reloadPage calls it. The ArrayList
     * values are raw, so later code reads each element as an untyped Map.
     */
    public static HashMap<String, ArrayList> jsonToArrayMap(String json) {
        return (HashMap)
                new Gson().fromJson(json, new TypeToken<HashMap<String, ArrayList>>() {
                }.getType());
    }

    /**
     * Builds the root menu (mode 1) with Select All and Preview Room. Every setup method treats
     * isRoot the same way: false saves the old mode into previousMode, while true, used by
     * refreshOnConnectivityChange, rebuilds the menu and keeps previousMode as it was. This method
     * also runs after every successful reload and after each attendance, absence or move result,
     * so it is the usual reset point.
     */
    public void setupRootMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 1;

        menu_add.setClosedOnTouchOutside(true);
        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorHeader));
        menu_add.setMenuButtonPlus(true);
        // Every button follows the same steps: create a FloatingActionButton on the activity, set the mini size, colour,
        // label and icon, add it with menu_add.addMenuButton, then attach the click handler. The buttons
        // appear in the order they are added.
        final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
        fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab1.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab1.setLabelText(getString(R.string.strSelectAll));
        fab1.setImageResource(R.mipmap.ic_root_selectall);
        menu_add.addMenuButton(fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list has nothing to select, so the tap is ignored and the menu stays in
                // root mode.
                if (adapter.getItemCount() == 0) return;

                // Switches to the multi-child menu (mode 3) first, with previousMode 1, and only
                // then marks every child checked, so the group actions there apply to the whole
                // room.
                setupMultiChildMenu(false);
                menu_add.open(false);
                adapter.setAllChildrenChecked(true);
            }
        });
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab2.setLabelText(getString(R.string.strPreviewRoom));
        fab2.setImageResource(R.mipmap.ic_root_previewroom);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview always starts from today, whatever date was previewed before.
                // actionRoomPreview gets null because it never reads its view argument.
                selectedDate = DateUtils.today();
                actionRoomPreview(null);
            }
        });
    }

    // Menu for a single selected child
    public void setupChildMenu(boolean isRoot) {
        // Builds the single-child menu (mode 2). Buttons that need the server are created disabled
        // when offline. Their state is fixed when the menu is built, so
        // refreshOnConnectivityChange rebuilds this mode when connectivity changes. Each per-child
        // action here uses the first child that adapter.isChildValid accepts, which these handlers
        // treat as the selection.
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 2;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorHeader));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(true);
        final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
        fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab1.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab1.setLabelText(getString(R.string.strChildDetails));
        fab1.setImageResource(R.mipmap.ic_childdetails_profile);
        // Equivalent to setEnabled(!offline). The value is fixed at build time and does not follow
        // later changes in connectivity by itself.
        if (!offline)
            fab1.setEnabled(true);
        else
            fab1.setEnabled(false);
        menu_add.addMenuButton(fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child Details opens the profile menu with previousMode 2, so a tap on the menu
                // button from there comes back to this menu.
                setupProfileMenu(false);
                menu_add.open(false);
            }
        });
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab2.setLabelText(getString(R.string.strDailySummary));
        fab2.setImageResource(R.mipmap.ic_root_daily_summary);
        if (!offline)
            fab2.setEnabled(true);
        else
            fab2.setEnabled(false);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans the sections in order and acts only on the first accepted child. The
                // return sits outside the id check: if that first child has no id, the tap opens
                // nothing, even when a later child has one.
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                DailySummaryFragment dailySummaryFragment = DailySummaryFragment.newInstanceForChild(MapUtils.getIntStringValue(mapChild, "id"));
                                showFragment(dailySummaryFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab3.setLabelText(getString(R.string.strAttendance));
        fab3.setImageResource(R.mipmap.ic_root_attendance);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening Attendance or Daily from here leaves 2 in previousMode. Those menus
                // check for 2 before adding single-child buttons such as Mark Absent, History,
                // Activity History and Baby Bulletin.
                setupAttendanceMenu(false);
                menu_add.open(false);
            }
        });
        final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
        fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab4.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab4.setLabelText(getString(R.string.strDailyActivity));
        fab4.setImageResource(R.mipmap.ic_root_daily);
        menu_add.addMenuButton(fab4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupDailyMenu(false);
                menu_add.open(false);
            }
        });

        final FloatingActionButton fab5 = new FloatingActionButton(getActivity());
        fab5.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab5.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab5.setLabelText(getString(R.string.strMilestones));
        fab5.setImageResource(R.mipmap.ic_root_milestones);
        if (!offline)
            fab5.setEnabled(true);
        else
            fab5.setEnabled(false);
        menu_add.addMenuButton(fab5);
        fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                MilestonesBFragment milestonesFragment = new MilestonesBFragment();
                                milestonesFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(milestonesFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });

        final FloatingActionButton fab6 = new FloatingActionButton(getActivity());
        fab6.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab6.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab6.setLabelText(getString(R.string.strReports));
        fab6.setImageResource(R.mipmap.ic_root_reports);
        menu_add.addMenuButton(fab6);
        fab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupReportsMenu(false);
                menu_add.open(false);
            }
        });

        // The Messages button depends on the permissions read while the menu is built, so a change
        // of permission shows only after the next rebuild.
        Classroom classroom = AppState.getInstance().getCategory();
        if (classroom.permissions.messagesEnabled) { //Show Messages
            final FloatingActionButton fab7 = new FloatingActionButton(getActivity());
            fab7.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab7.setColorNormal(getResources().getColor(R.color.colorHeader));
            fab7.setLabelText(getString(R.string.strMessage));
            fab7.setImageResource(R.mipmap.ic_root_messages);
            menu_add.addMenuButton(fab7);
            fab7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds one receiver map for each accepted child that has an id. A child
                    // without an id is skipped and the loop goes on, unlike the single-child
                    // actions, which stop at the first accepted child.
                    ArrayList<Map> receivers = new ArrayList<>();
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map dict = adapter.getChildData(i, j);
                                HashMap<String, Object> receiver = new HashMap<>();

                                if (!dict.containsKey("id"))
                                    continue;

                                String cid = MapUtils.getIntStringValue(dict, "id");

                                String photo = MapUtils.optStringValue(dict, "photo", "");
                                String gender = MapUtils.optStringValue(dict, "gender", "");
                                String fname = MapUtils.optStringValue(dict, "fname", "");
                                String lname = MapUtils.optStringValue(dict, "lname", "");
                                // The order of the two removals matters. Removing "<null>" first
                                // leaves an empty string, while the other order would turn
                                // "<null>" into "<>", which is not empty and would pass as a
                                // check-in time. Any other "null" inside the value is removed as
                                // well.
                                String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                                String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                                String room_id = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                                String location_id = MapUtils.optIntStringValue(dict, "locationId", "");
                                // A child counts as present only when it has a check-in time and
                                // no check-out time. For example, checkIn "8:15:00" with an empty
                                // checkOut adds checkIn=yes; when both are set, the key is left
                                // out.
                                if (!"".equals(checkin) && "".equals(checkout))
                                    receiver.put("checkIn", "yes");

                                receiver.put("id", cid);
                                receiver.put("photo", photo);
                                receiver.put("fname", lname.isEmpty() ? fname : fname);
                                receiver.put("lname", lname);
                                receiver.put("gender", gender);

                                receiver.put("room_id", room_id);
                                receiver.put("location_id", location_id);

                                // contacts is put in as the same object the adapter's map holds,
                                // so MessageReplyFragment receives whatever structure the room
                                // data carries under that key.
                                receiver.put("contacts", dict.get("contacts"));

                                receivers.add(receiver);
                            }
                        }
                    }

                    // An empty list opens nothing, for example when no accepted child has an id.
                    if (receivers.size() < 1)
                        return;
                    MessageReplyFragment messageReplyFragment = MessageReplyFragment.newInstanceForReceivers(receivers);
                    showFragment(messageReplyFragment);
                }
            });
        }
        // Select All here turns the single choice into a whole-room selection and moves to the
        // multi-child menu, which records 2 as previousMode.
        final FloatingActionButton fab8 = new FloatingActionButton(getActivity());
        fab8.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab8.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab8.setLabelText(getString(R.string.strSelectAll));
        fab8.setImageResource(R.mipmap.ic_root_selectall);
        menu_add.addMenuButton(fab8);
        fab8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupMultiChildMenu(false);
                menu_add.open(false);
                adapter.setAllChildrenChecked(true);
            }
        });
        final FloatingActionButton fab9 = new FloatingActionButton(getActivity());
        fab9.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab9.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab9.setLabelText(getString(R.string.strSelectNone));
        fab9.setImageResource(R.mipmap.ic_root_selectnone);
        menu_add.addMenuButton(fab9);
        fab9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select None unchecks every child and returns to the root menu.
                // setupRootMenu(false) stores the mode being left, 2 here or 3 in the multi-child
                // menu, as previousMode.
                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        });
    }

    /**
     * Builds the group menu (mode 3): daily summary, attendance, daily activity, optional messages
     * and Select None. Attendance and Daily open from here with previousMode 3, so their
     * single-child extras stay hidden. Only the daily summary depends on connectivity, which is
     * why refreshOnConnectivityChange rebuilds this mode.
     */
    public void setupMultiChildMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 3;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorHeader));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(true);
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab2.setLabelText(getString(R.string.strDailySummary));
        fab2.setImageResource(R.mipmap.ic_root_daily_summary);
        if (!offline)
            fab2.setEnabled(true);
        else
            fab2.setEnabled(false);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the id of every accepted child, skipping any child without one. If none
                // has an id, the tap opens nothing.
                ArrayList<String> cids = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (!mapChild.containsKey("id"))
                                continue;

                            cids.add(MapUtils.getIntStringValue(mapChild, "id"));
                        }
                    }
                }

                if (cids.size() > 0) {
                    DailySummaryFragment dailySummaryFragment = DailySummaryFragment.newInstanceWithChildren(cids);
                    showFragment(dailySummaryFragment);
                }
            }
        });
        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab3.setLabelText(getString(R.string.strAttendance));
        fab3.setImageResource(R.mipmap.ic_root_attendance);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupAttendanceMenu(false);
                menu_add.open(false);
            }
        });
        final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
        fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab4.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab4.setLabelText(getString(R.string.strDailyActivity));
        fab4.setImageResource(R.mipmap.ic_root_daily);
        menu_add.addMenuButton(fab4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupDailyMenu(false);
                menu_add.open(false);
            }
        });

        Classroom classroom = AppState.getInstance().getCategory();
        if (classroom.permissions.messagesEnabled) { //Show Messages
            final FloatingActionButton fab7 = new FloatingActionButton(getActivity());
            fab7.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab7.setColorNormal(getResources().getColor(R.color.colorHeader));
            fab7.setLabelText(getString(R.string.strMessage));
            fab7.setImageResource(R.mipmap.ic_root_messages);
            menu_add.addMenuButton(fab7);
            fab7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the same receiver shape as the single-child Messages handler, so
                    // MessageReplyFragment gets identical keys from either menu.
                    ArrayList<Map> receivers = new ArrayList<>();
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map dict = adapter.getChildData(i, j);
                                HashMap<String, Object> receiver = new HashMap<>();

                                if (!dict.containsKey("id"))
                                    continue;

                                String cid = MapUtils.getIntStringValue(dict, "id");
                                String photo = MapUtils.optStringValue(dict, "photo", "");
                                String gender = MapUtils.optStringValue(dict, "gender", "");
                                String fname = MapUtils.optStringValue(dict, "fname", "");
                                String lname = MapUtils.optStringValue(dict, "lname", "");
                                String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                                String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                                String room_id = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                                String location_id = MapUtils.optIntStringValue(dict, "locationId", "");
                                if (!"".equals(checkin) && "".equals(checkout))
                                    receiver.put("checkIn", "yes");

                                receiver.put("id", cid);
                                receiver.put("photo", photo);
                                receiver.put("fname", fname);
                                receiver.put("lname", lname);
                                receiver.put("gender", gender);
                                receiver.put("room_id", room_id);
                                receiver.put("location_id", location_id);

                                receiver.put("contacts", dict.get("contacts"));

                                receivers.add(receiver);
                            }
                        }
                    }

                    if (receivers.size() < 1)
                        return;
                    MessageReplyFragment messageReplyFragment = MessageReplyFragment.newInstanceForReceivers(receivers);
                    showFragment(messageReplyFragment);
                }
            });
        }
        final FloatingActionButton fab9 = new FloatingActionButton(getActivity());
        fab9.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab9.setColorNormal(getResources().getColor(R.color.colorHeader));
        fab9.setLabelText(getString(R.string.strSelectNone));
        fab9.setImageResource(R.mipmap.ic_root_selectnone);
        menu_add.addMenuButton(fab9);
        fab9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        });
    }

    /**
     * Builds the attendance menu (mode 4). It first classifies the accepted children by attendance
     * state. It then adds Check In and Check Out only when that state allows them, always adds
     * Destination, and adds Mark Absent and History only when the menu was opened from the
     * single-child menu. The classification is taken at build time, so which buttons are enabled
     * changes only when the menu is rebuilt.
     */
    public void setupAttendanceMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 4;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorDarkerBlue));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(false);
        // Set to 1 when an accepted child sits in the section titled R.string.strAbsentToday. That
        // is the title loadRoomsForDate and reloadPage give the Absences list, so both sides must
        // use the same string.
        int absentToday = 0;
        // -1: no selection, 1: all checked in, 2: none checked in, 3: mixed
        int checkEnableFlag = -1;
        // Example: with three accepted children, the first present and the second not, the first
        // sets the flag to 1. The second turns it to 3, and the inner break ends that section. The
        // outer check then stops the whole scan, so the third child is never read.
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                if (adapter.isChildValid(i, j)) {
                    Map dict = adapter.getChildData(i, j);
                    String section = adapter.getSectionName(i);
                    if (section.equals(getString(R.string.strAbsentToday)))
                        absentToday = 1;

                    String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                    String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                    // Uses the same present test as the other menus: a check-in time and no
                    // check-out time, after "<null>" and "null" are removed.
                    if (!"".equals(checkin) && "".equals(checkout)) {
                        if (checkEnableFlag == -1)
                            checkEnableFlag = 1;
                        else if (checkEnableFlag == 2) {
                            checkEnableFlag = 3;
                            break;
                        }
                    } else {
                        if (checkEnableFlag == -1)
                            checkEnableFlag = 2;
                        else if (checkEnableFlag == 1) {
                            checkEnableFlag = 3;
                            break;
                        }
                    }
                }
            }
            if (checkEnableFlag == 3)
                break;
        }

        // Check In appears when no accepted child is present. It also appears, disabled, for a
        // mixed group not reached from the single-child menu. A flag of -1 (no accepted child)
        // shows neither button. Example: three children, two of them present, give flag 3 and
        // previousMode 3, so both buttons show and both are disabled.
        if (checkEnableFlag == 2 || (checkEnableFlag == 3 && previousMode != 2)) {
            final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
            fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab1.setColorNormal(getResources().getColor(R.color.colorDarkerBlue));
            fab1.setLabelText(getString(R.string.strCheckIn));
            fab1.setImageResource(R.mipmap.ic_attendance_checkin);
            menu_add.addMenuButton(fab1);
            if (checkEnableFlag != 2)
                fab1.setEnabled(false);
            fab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<Map> selection = new ArrayList<>();
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map dict = adapter.getChildData(i, j);
                                selection.add(dict);
                            }
                        }
                    }
                    // The tap time is stored in currentTime because the 1002 and 1004 handlers
                    // format the recorded check-in time from it after the popup closes.
                    currentTime = new Date();
                    // Three renderings of the same moment: a one-line form for the single-child
                    // popup, and a separate date and time for the group confirmation.
                    String checkinDetail = DateUtils.format2(currentTime, "EEEE, MMMM d, yyyy 'at' h:mm a");
                    String checkinDate = DateUtils.format2(currentTime, "EEEE, MMMM dd, yyyy");
                    String checkinTime = DateUtils.format2(currentTime, "h:mm a");

                    // Reached only if the selection changed after the menu was built. The tap is
                    // logged and ignored.
                    if (selection.size() == 0) {
                        Logger.logError(TAG, "Error: pressed without child selection ");
                        return;
                    }

                    // Name, room, photo and gender come from the first accepted child. A group
                    // confirmation uses only its room, so children in different rooms are shown
                    // under the first child's room.
                    Map dict = selection.get(0);
                    String fullname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                    String room = MapUtils.optStringValue(dict, "currentRoomName", "");
                    String photo = MapUtils.optStringValue(dict, "photo", "");
                    // A missing gender defaults to male, so the popup's boolean gender extra is
                    // true in that case. Only the exact lowercase string male gives true.
                    String gender = MapUtils.optStringValue(dict, "gender", "male");
                    Classroom classroom = AppState.getInstance().getCategory();
                    // The options are copied into fields at tap time. enableHealthCheck must keep
                    // its value until the 1004 result arrives, because that handler reads it.
                    signatureEnabled = classroom.signature;
                    enableTempCheck = classroom.checkinOptions.enableTempCheck;
                    enableHealthCheck = classroom.checkinOptions.enableHealthCheck;
                    allowedTemp = classroom.checkinOptions.maxTemp;
                    allowedTempUnit = classroom.checkinOptions.tempUnit;

                    // One child goes through ConfirmCheckInPopupView with the signature,
                    // temperature and health options, and its result arrives as 1004. More than
                    // one child gets the plain confirmation, which carries none of those options,
                    // and its result arrives as 1002. has_parent_sign is always false here.
                    if (selection.size() == 1) {
                        Intent intent = new Intent(getActivity(), ConfirmCheckInPopupView.class);
                        intent.putExtra("title", getString(R.string.strConfirmCheckIn));
                        intent.putExtra("description", getString(R.string.strConfirmDetailForFormat, getString(R.string.strCheck_In)));
                        intent.putExtra("data1", fullname);
                        intent.putExtra("data2", photo);
                        intent.putExtra("data3", room);
                        intent.putExtra("data4", checkinDetail);
                        intent.putExtra("gender", "male".equals(gender));
                        intent.putExtra("enable_signature", signatureEnabled);
                        intent.putExtra("enable_temp_check", enableTempCheck);
                        intent.putExtra("enable_health_check", enableHealthCheck);
                        intent.putExtra("has_parent_sign", false);
                        intent.putExtra("allowed_temp", allowedTemp);
                        intent.putExtra("allowed_temp_unit", allowedTempUnit);
                        startActivityForResult(intent, 1004);
                    } else {
                        Intent intent = new Intent(getActivity(), VisualConcernDeletePopupView.class);
                        intent.putExtra("title", getString(R.string.strConfirmCheckIn));
                        if (selection.size() == 1) {
                            intent.putExtra("description", getString(R.string.strAreYouSureCheckInChild));
                            intent.putExtra("data1", fullname);
                        } else {
                            intent.putExtra("description", getString(R.string.strAreYouSureCheckInChildren));
                            String name = getString(R.string.strGroupSelection) + " (" + selection.size() + " " + getString(R.string.strChildren) + ")";
                            intent.putExtra("data1", name);
                        }
                        intent.putExtra("data2", room);
                        intent.putExtra("data3", checkinDate);
                        intent.putExtra("data4", checkinTime);
                        startActivityForResult(intent, 1002);
                    }
                }
            });
        }
        // Check Out mirrors Check In. It appears when every accepted child is present, and appears
        // disabled for a mixed group outside the single-child path.
        if (checkEnableFlag == 1 || (checkEnableFlag == 3 && previousMode != 2)) {
            final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
            fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab2.setColorNormal(getResources().getColor(R.color.colorDarkerBlue));
            fab2.setLabelText(getString(R.string.strCheckOut));
            fab2.setImageResource(R.mipmap.ic_attendance_checkout);
            menu_add.addMenuButton(fab2);
            if (checkEnableFlag != 1)
                fab2.setEnabled(false);
            fab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String checkout = DateUtils.format2(new Date(), "H:mm:ss");
                    // selection holds summary maps built here (name, room, cid, photo, gender),
                    // not the adapter's own maps. The 1005 and 1006 handlers scan the adapter
                    // again and never see this list.
                    ArrayList<Map> selection = new ArrayList<>();
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map dict = adapter.getChildData(i, j);
                                String fullname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                                String room = MapUtils.optStringValue(dict, "currentRoomName", "");
                                String cid = MapUtils.optIntStringValue(dict, "id", "");
                                String photo = MapUtils.optStringValue(dict, "photo", "");
                                String gender = MapUtils.optStringValue(dict, "gender", "male");

                                Map<String, Object> dict2 = new HashMap<>();
                                dict2.put("name", fullname);
                                dict2.put("room", room);
                                dict2.put("cid", cid);
                                dict2.put("photo", photo);
                                dict2.put("gender", gender);
                                dict2.put("checkOut", checkout);
                                selection.add(dict2);
                            }
                        }
                    }
                    Classroom classroom = AppState.getInstance().getCategory();
                    signatureEnabled = classroom.signature;

                    currentTime = new Date();
                    String checkoutDate = DateUtils.format2(currentTime, "EEEE, MMMM dd, yyyy");
                    String checkoutTime = DateUtils.format2(currentTime, "h:mm a");
                    // The signature popup is used only when the classroom requires a signature and
                    // exactly one child is selected. Every other check-out, single or group, goes
                    // through the plain confirmation with result 1005. For example, with signature
                    // on and two children, the result is still 1005.
                    if (!signatureEnabled || selection.size() != 1) {
                        Intent checkOutIntent = new Intent(getActivity(), VisualConcernDeletePopupView.class);
                        checkOutIntent.putExtra("title", getString(R.string.strConfirmCheckOut));
                        if (selection.size() == 1) {
                            checkOutIntent.putExtra("description", getString(R.string.strAreYouSureCheckOutChild));
                            checkOutIntent.putExtra("data1", "" + selection.get(0).get("name"));
                        } else {
                            checkOutIntent.putExtra("description", getString(R.string.strAreYouSureCheckOutChildren));
                            String name = getString(R.string.strGroupSelection) + " (" + selection.size() + " " + getString(R.string.strChildren) + ")";
                            checkOutIntent.putExtra("data1", name);
                        }
                        // The room line always shows the first child's room, even for a group.
                        checkOutIntent.putExtra("data2", selection.get(0).get("room") + "");
                        checkOutIntent.putExtra("data3", checkoutDate);
                        checkOutIntent.putExtra("data4", checkoutTime);
                        startActivityForResult(checkOutIntent, 1005);
                    } else {
                        Map dict = selection.get(0);
                        String fullname = MapUtils.getStringValue("name", dict);
                        String room = MapUtils.getStringValue("room", dict);
                        String photo = MapUtils.getStringValue("photo", dict);
                        String gender = MapUtils.getStringValue("gender", dict);
                        // Compares case-insensitively, unlike the check-in path, which needs the
                        // exact string male.
                        boolean male = gender.equalsIgnoreCase("male");
                        String checkoutDetail = DateUtils.format2(currentTime, "EEEE, MMMM d, yyyy 'at' h:mm a");
                        Intent intent = new Intent(getActivity(), ConfirmCheckInPopupView.class);
                        intent.putExtra("title", getString(R.string.strConfirmCheckOut));
                        intent.putExtra("description", getString(R.string.strConfirmDetailForFormat, getString(R.string.strCheck_Out)));
                        intent.putExtra("data1", fullname);
                        intent.putExtra("data2", photo);
                        intent.putExtra("data3", room);
                        intent.putExtra("data4", checkoutDetail);
                        intent.putExtra("gender", male);
                        // Reuses ConfirmCheckInPopupView for a signed check-out: confirm_type 1,
                        // signature forced on, temperature and health checks off. The result
                        // arrives as 1006.
                        intent.putExtra("confirm_type", 1);
                        intent.putExtra("enable_signature", true);
                        intent.putExtra("enable_temp_check", false);
                        intent.putExtra("enable_health_check", false);
                        startActivityForResult(intent, 1006);
                    }
                }
            });
        }
        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorDarkerBlue));
        fab3.setLabelText(getString(R.string.strDestination));
        fab3.setImageResource(R.mipmap.ic_attendance_destination);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Classroom classroom = AppState.getInstance().getCategory();
                // The room lists are stored in fields, and the title arrays are built from them in
                // the same order. That keeps the index the popup returns for a tab a valid index
                // into firstTabData or secondTabData.
                firstTabData = classroom.rooms;
                secondTabData = classroom.commonRooms;

                ArrayList<String> firstTabArray = new ArrayList<>();
                ArrayList<String> secondTabArray = new ArrayList<>();
                for (RoomInfo r : firstTabData)
                    firstTabArray.add(r.roomName);
                for (RoomInfo r : secondTabData)
                    secondTabArray.add(r.roomName);

                String[] firstTitle = firstTabArray.toArray(new String[0]);
                String[] secondTitle = secondTabArray.toArray(new String[0]);

                // Collects each distinct current room name among the accepted children and passes
                // them as disable_data. For example, two children in one room and one in another
                // give two names.
                ArrayList<String> disablearray = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);
                            String currentRoomName = MapUtils.optStringValue(dict, "currentRoomName", "");
                            if (!disablearray.contains(currentRoomName))
                                disablearray.add(currentRoomName);
                        }
                    }
                }
                String[] disableTitle = disablearray.toArray(new String[0]);

                Intent intent = new Intent(getActivity(), DestinationPopupView.class);
                intent.putExtra("title", getString(R.string.strSelectDestination));
                intent.putExtra("first_tab", getString(R.string.strClassrooms));
                intent.putExtra("second_tab", getString(R.string.strCommonAreas));
                intent.putExtra("first_data", firstTitle);
                intent.putExtra("second_data", secondTitle);
                intent.putExtra("disable_data", disableTitle);
                startActivityForResult(intent, 1001);
            }
        });
        // Only the single-child path gets Mark Absent and History. Mark Absent is left out when
        // the child already sits in the absent-today section.
        if (previousMode == 2) {

            if (absentToday == 0) {
                final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
                fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
                fab4.setColorNormal(getResources().getColor(R.color.colorDarkerBlue));
                fab4.setLabelText(getString(R.string.strMarkAbsent));
                fab4.setImageResource(R.mipmap.ic_attendance_absent);
                menu_add.addMenuButton(fab4);
                fab4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // _fname ends as the name of the last accepted child, which is that child
                        // when one child is selected. The date shown is always today.
                        String dateString = DateUtils.format2(new Date(), "EEEE, MMMM dd, yyyy");
                        String _fname = "";

                        for (int i = 0; i < adapter.getSectionCount(); i++) {
                            for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                                if (adapter.isChildValid(i, j)) {
                                    Map dict = adapter.getChildData(i, j);
                                    String fname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                                    _fname = fname;
                                }
                            }
                        }

                        // The absence popup's result (1003) returns a date and a reason, which the
                        // 1003 branch of onActivityResult posts for the first accepted child of
                        // each section.
                        Intent intent = AbsenceDetailsPopupView.createIntent(getActivity(), getString(R.string.strAbsenceDetails), getString(R.string.strAbsenceDetailsDescription), _fname, dateString);
                        startActivityForResult(intent, 1003);
                    }
                });

            }
            final FloatingActionButton fab5 = new FloatingActionButton(getActivity());
            fab5.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab5.setColorNormal(getResources().getColor(R.color.colorDarkerBlue));
            fab5.setLabelText(getString(R.string.strHistory));
            if (!offline)
                fab5.setEnabled(true);
            else
                fab5.setEnabled(false);
            fab5.setImageResource(R.mipmap.ic_attendance_history);
            menu_add.addMenuButton(fab5);
            fab5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map mapChild = adapter.getChildData(i, j);

                                if (mapChild.containsKey("id")) {
                                    AttendanceHistoryFragment attendanceHistoryFragment = new AttendanceHistoryFragment();
                                    attendanceHistoryFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                    showFragment(attendanceHistoryFragment);
                                }
                                return;
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Builds the daily activity menu (mode 5). Activity History and Baby Bulletin are added only
     * when previousMode is 2, which both setupChildMenu's Daily button and showDailyMenu arrange.
     * Each remaining button gathers every accepted child with an id into a list of string maps and
     * passes it to its fragment through the childList field.
     */
    public void setupDailyMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 5;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorGreen));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(false);

        if (previousMode == 2) {
            final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
            fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab1.setColorNormal(getResources().getColor(R.color.colorGreen));
            fab1.setLabelText(getString(R.string.strActivityHistory));
            fab1.setImageResource(R.mipmap.ic_attendance_history);
            menu_add.addMenuButton(fab1);
            fab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map mapChild = adapter.getChildData(i, j);
                                if (mapChild.containsKey("id")) {
                                    DailyActivityBFragment dailyActivityBFragment = new DailyActivityBFragment();
                                    dailyActivityBFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                    dailyActivityBFragment.activityFilter = "0";
                                    showFragment(dailyActivityBFragment);
                                }
                                return;
                            }
                        }
                    }
                }
            });
            final FloatingActionButton fab10 = new FloatingActionButton(getActivity());
            fab10.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab10.setColorNormal(getResources().getColor(R.color.colorGreen));
            fab10.setLabelText(getString(R.string.strBabyBulletin));
            fab10.setImageResource(R.mipmap.ic_daily_babybulletin);
            menu_add.addMenuButton(fab10);
            fab10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < adapter.getSectionCount(); i++) {
                        for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                            if (adapter.isChildValid(i, j)) {
                                Map mapChild = adapter.getChildData(i, j);
                                if (mapChild.containsKey("id")) {
                                    DailyBabyBulletinFragment dailyBabyBulletinFragment = new DailyBabyBulletinFragment();
                                    dailyBabyBulletinFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                    showFragment(dailyBabyBulletinFragment);
                                }
                                return;
                            }
                        }
                    }
                }
            });
        }
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab2.setLabelText(getString(R.string.strFood));
        fab2.setImageResource(R.mipmap.ic_daily_food);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // childList is rebuilt from the adapter's selection on every tap. A child without
                // an id is skipped, and an empty list opens nothing.
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");

                            // room_id is taken from homeRoomId, while the attendance results send
                            // currentRoomId. The two keys are read separately and may differ for a
                            // child visiting another room.
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);

                            childList.add(selectedDict);
                        }
                    }
                }

                if (childList.size() < 1)
                    return;


                // The fragment is held as a ParentScreenFragment. The childList assignment
                // resolves against that declared type, so the field has to be reachable from
                // ParentScreenFragment.
                ParentScreenFragment dailyFoodFragment = new DailyFoodFragment();
                dailyFoodFragment.childList = childList;
                showFragment(dailyFoodFragment);
            }
        });

        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab3.setLabelText(getString(R.string.strDrink));
        fab3.setImageResource(R.mipmap.ic_daily_drink);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);
                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                ParentScreenFragment dailyDrinkFragment = new DailyDrinkFragment();
                dailyDrinkFragment.childList = childList;
                showFragment(dailyDrinkFragment);
            }
        });
        final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
        fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab4.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab4.setLabelText(getString(R.string.strDiaperChanges));
        fab4.setImageResource(R.mipmap.ic_common_diaper2);
        menu_add.addMenuButton(fab4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            // Diaper changes also pass the subscription flag and default size,
                            // both read with an empty default, so a child without them still gets
                            // both keys.
                            String diaperSubscription = MapUtils.optIntStringValue(dict, "diaperSubscription", "");
                            String ds = MapUtils.optIntStringValue(dict, "diaperDefaultSize", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("diaperSubscription", diaperSubscription);
                            selectedDict.put("diaperDefaultSize", ds);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);
                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                DailyDiaperChangeFragment dailyDiaperChangeFragment = DailyDiaperChangeFragment.newInstance(toChildProcessItems(childList), null, null, null);
                showFragment(dailyDiaperChangeFragment);

            }
        });
        final FloatingActionButton fab5 = new FloatingActionButton(getActivity());
        fab5.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab5.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab5.setLabelText(getString(R.string.strToiletTraining));
        fab5.setImageResource(R.mipmap.ic_common_toilet2);
        menu_add.addMenuButton(fab5);
        fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);

                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);
                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                ParentScreenFragment dailyToiletTrainingFragment = new DailyToiletTrainingFragment();
                dailyToiletTrainingFragment.childList = childList;
                showFragment(dailyToiletTrainingFragment);
            }
        });
        final FloatingActionButton fab6 = new FloatingActionButton(getActivity());
        fab6.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab6.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab6.setLabelText(getString(R.string.strMyDay));
        fab6.setImageResource(R.mipmap.ic_daily_myday);
        menu_add.addMenuButton(fab6);
        fab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);
                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                ParentScreenFragment dailyMydayFragment = new DailyMydayFragment();
                dailyMydayFragment.childList = childList;
                showFragment(dailyMydayFragment);
            }
        });
        final FloatingActionButton fab7 = new FloatingActionButton(getActivity());
        fab7.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab7.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab7.setLabelText(getString(R.string.strNaps));
        fab7.setImageResource(R.mipmap.ic_daily_naps);
        menu_add.addMenuButton(fab7);
        fab7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);

                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                ParentScreenFragment dailyNapsFragment = new DailyNapsFragment();
                dailyNapsFragment.childList = childList;
                showFragment(dailyNapsFragment);
            }
        });
        final FloatingActionButton fab8 = new FloatingActionButton(getActivity());
        fab8.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab8.setColorNormal(getResources().getColor(R.color.colorGreen));
        fab8.setLabelText(getString(R.string.strSupplies));
        fab8.setImageResource(R.mipmap.ic_daily_supplies);
        menu_add.addMenuButton(fab8);
        fab8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Map> childList = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            HashMap<String, String> selectedDict = new HashMap<>();
                            if (!dict.containsKey("id"))
                                continue;

                            String cid = MapUtils.getIntStringValue(dict, "id");
                            String photo = MapUtils.optStringValue(dict, "photo", "");
                            String gender = MapUtils.optStringValue(dict, "gender", "");
                            String fname = MapUtils.optStringValue(dict, "fname", "");
                            String lname = MapUtils.optStringValue(dict, "lname", "");
                            String checkin = MapUtils.optStringValue(dict, "checkIn", "").replaceAll("<null>", "").replaceAll("null", "");
                            String checkout = MapUtils.optStringValue(dict, "checkOut", "").replaceAll("<null>", "").replaceAll("null", "");
                            String roomId = MapUtils.optIntStringValue(dict, "homeRoomId", "");
                            String locationId = MapUtils.optIntStringValue(dict, "locationId", "");
                            if (!"".equals(checkin.replaceAll("null", "")) && "".equals(checkout))
                                selectedDict.put("checkIn", "yes");

                            selectedDict.put("id", cid);
                            selectedDict.put("photo", photo);
                            selectedDict.put("fname", fname);
                            selectedDict.put("lname", lname);
                            selectedDict.put("gender", gender);
                            selectedDict.put("room_id", roomId);
                            selectedDict.put("location_id", locationId);

                            childList.add(selectedDict);
                        }
                    }
                }
                if (childList.size() < 1)
                    return;

                DailySuppliesFragment dailySuppliesFragment = new DailySuppliesFragment();
                dailySuppliesFragment.children = toChildProcessItems(childList);
                showFragment(dailySuppliesFragment);

            }
        });

    }

    /**
     * Builds the reports menu (mode 6) for the first accepted child. Unlike attendance and daily,
     * it does not check previousMode. Only Report History depends on connectivity, which is why
     * refreshOnConnectivityChange rebuilds this mode.
     */
    public void setupReportsMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 6;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorRed));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(false);

        final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
        fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab1.setColorNormal(getResources().getColor(R.color.colorRed));
        fab1.setLabelText(getString(R.string.strReportHistory));
        fab1.setImageResource(R.mipmap.ic_attendance_history);
        if (!offline)
            fab1.setEnabled(true);
        else
            fab1.setEnabled(false);
        menu_add.addMenuButton(fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                ReportsSingleFragment reportsSingleFragment = new ReportsSingleFragment();
                                reportsSingleFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                reportsSingleFragment.filterType = "all";
                                showFragment(reportsSingleFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorRed));
        fab2.setLabelText(getString(R.string.strIncidentReport));
        fab2.setImageResource(R.mipmap.ic_reports_incident);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                ReportsSingleIncident reportsSingleIncident = new ReportsSingleIncident();
                                reportsSingleIncident.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(reportsSingleIncident);
                            }
                            return;
                        }
                    }
                }
            }
        });

        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorRed));
        fab3.setLabelText(getString(R.string.strAccidentReport));
        fab3.setImageResource(R.mipmap.ic_reports_accident);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                ReportsSingleAccident reportsSingleAccident = new ReportsSingleAccident();
                                reportsSingleAccident.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(reportsSingleAccident);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
        fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab4.setColorNormal(getResources().getColor(R.color.colorRed));
        fab4.setLabelText(getString(R.string.strIllnessReport));
        fab4.setImageResource(R.mipmap.ic_reports_illness);
        menu_add.addMenuButton(fab4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                ReportsSingleIllness reportsSingleIllness = new ReportsSingleIllness();
                                reportsSingleIllness.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(reportsSingleIllness);
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the child details menu (mode 7), reached only through the single-child menu's Child
     * Details button. None of its buttons depends on connectivity, so refreshOnConnectivityChange
     * leaves this mode alone. The menu button then returns to the child menu, because previousMode
     * is 2.
     */
    public void setupProfileMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 7;

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorPurple2));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(false);

        final FloatingActionButton fab1 = new FloatingActionButton(getActivity());
        fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab1.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab1.setLabelText(getString(R.string.strProfile));
        fab1.setImageResource(R.mipmap.ic_childdetails_profile);
        menu_add.addMenuButton(fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                ProfileFragment profileFragment = new ProfileFragment();
                                profileFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(profileFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab2 = new FloatingActionButton(getActivity());
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab2.setLabelText(getString(R.string.strNotes));
        fab2.setImageResource(R.mipmap.ic_childdetails_notes);
        menu_add.addMenuButton(fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                NotesFragment notesFragment = new NotesFragment();
                                notesFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(notesFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });

        final FloatingActionButton fab3 = new FloatingActionButton(getActivity());
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab3.setLabelText(getString(R.string.strForms));
        fab3.setImageResource(R.mipmap.ic_childdetails_forms);
        menu_add.addMenuButton(fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                FormsFragment formsFragment = new FormsFragment();
                                formsFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(formsFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab4 = new FloatingActionButton(getActivity());
        fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab4.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab4.setLabelText(getString(R.string.strImmunizations));
        fab4.setImageResource(R.mipmap.ic_childdetails_immunization);
        menu_add.addMenuButton(fab4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                // Immunizations and Health Check build their fragment through
                                // newInstance with the id. The other buttons here create the
                                // fragment and set childId afterwards.
                                ImmunizationFragment immunizationFragment = ImmunizationFragment.newInstance(MapUtils.getIntStringValue(mapChild, "id"));
                                showFragment(immunizationFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
        final FloatingActionButton fab5 = new FloatingActionButton(getActivity());
        fab5.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab5.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab5.setLabelText(getString(R.string.strMedications));
        fab5.setImageResource(R.mipmap.ic_childdetails_medications);
        menu_add.addMenuButton(fab5);
        fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                MedicationFragment medicationFragment = new MedicationFragment();
                                medicationFragment.childId = MapUtils.getIntStringValue(mapChild, "id");
                                showFragment(medicationFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });

        final FloatingActionButton fab6 = new FloatingActionButton(getActivity());
        fab6.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab6.setColorNormal(getResources().getColor(R.color.colorPurple2));
        fab6.setLabelText(getString(R.string.strHealthCheck));
        fab6.setImageResource(R.mipmap.ic_healthcheck);
        menu_add.addMenuButton(fab6);
        fab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map mapChild = adapter.getChildData(i, j);

                            if (mapChild.containsKey("id")) {
                                HealthCheckFragment healthCheckFragment = HealthCheckFragment.newInstance(MapUtils.getIntStringValue(mapChild, "id"));
                                showFragment(healthCheckFragment);
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Switches to room preview (mode 8) without adding any buttons. updateTitleViews runs after
     * currentMode changes, so the preview title replaces the room title. The menu button handler
     * treats mode 8 like any other submenu and, with previousMode 1, returns to the root menu and
     * reloads the room.
     */
    public void setupPreviewMenu(boolean isRoot) {
        if (!isRoot)
            previousMode = currentMode;
        currentMode = 8;

        updateTitleViews();
        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorHeader));
        // Preview is the only mode where a touch outside does not close the menu.
        menu_add.setClosedOnTouchOutside(false);
        menu_add.setMenuButtonPlus(false);
    }

    /**
     * Applies scaled margins, paddings and fonts through LayoutHelper and FontHelper to views
     * bound just before. The menu padding set here is overwritten by the padding onCreateView sets
     * after InitScreen returns.
     */
    public void InitScreen(View view) {
        int side = LayoutHelper.scale(16.0F, 1);
        int bottom = LayoutHelper.scale(19.0F, 0);

        LayoutHelper.setTopMarginScaled(rlHeader, 2.0F, 0);
        LayoutHelper.setHeightScaled(rlHeader, 45.0F, 2);

        LayoutHelper.setPaddingRect(txtPreviewTitle, side, 0, 0, 0);
        FontHelper.setScaledFont(txtPreviewTitle, 15.0F, 0, 5);

        // Sets an initial title. updateTitleViews, which onCreateView calls right after, replaces
        // it with the location and schedule label.
        txtRoomTitle.setText(getString(R.string.strClassroom));
        FontHelper.setScaledFont(txtRoomTitle, 17.0F, 4, 2);
        LayoutHelper.setLeftMarginScaled(txtRoomTitle, 6.0F, 0);

        LayoutHelper.setPaddingRect(recyclerView, side, 0, side, 0);
        menu_add.setPadding(0, 0, bottom, bottom);
    }

    /**
     * Maps the selected tab to the program type it filters on. An index outside 0 to 4 falls back
     * to All: 3 gives After School, while 7 or -1 give All. The labels are compared with each
     * program's type in the room data and also shown in titles, so their spelling must match that
     * data exactly.
     */
    public final String getScheduleLabel(int tabIndex) {
        String tabs[] = {"All", "Before School", "Daytime", "After School", "Custom"};
        return tabIndex >= 0 && tabIndex < 5 ? tabs[tabIndex] : tabs[0];
    }

    /**
     * Builds the preview heading from selectedDate, using the weekday, month name, two-digit day
     * and year.
     */
    public final void updatePreviewTitle() {
        String title = String.format("Room Preview for %s", DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy"));
        txtPreviewTitle.setText(title);
    }

    /**
     * Opens the daily menu as if from the single-child menu. Forcing currentMode to 2 first makes
     * setupDailyMenu record previousMode 2. That adds the single-child buttons and makes the menu
     * button return to the child menu.
     */
    public void showDailyMenu() {
        currentMode = 2;
        setupDailyMenu(false);
        menu_add.open(false);
    }

    /**
     * Loads the room's children for one date, for the preview, and groups them with the same rules
     * as reloadPage, with two differences. The classroom section is titled with the first child's
     * room name and the schedule label. Nothing is written to PreferenceStore and the menu is left alone.
     * forceRefresh goes straight through to ClassroomApi.
     */
    public void loadRoomsForDate(Date date, boolean forceRefresh) {
        String dateString = DateUtils.format2(date, "yyyy-MM-dd");
        String roomId = AppState.getInstance().getCurrentRoomId();

        ClassroomApi.getInstance().getRoomChildrenFuture(getActivity(), roomId, dateString, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map dictData) {
                // The callback can arrive after the fragment has been detached. getString and the
                // views need an attached fragment, so the result is dropped in that case.
                if (getActivity() == null || !ClassroomFragment.this.isAdded())
                    return;

                int selectedTab = AppState.getInstance().getSelectedTab();
                String scheduleLabel = getScheduleLabel(selectedTab);

                // A LinkedHashMap keeps insertion order, and that order becomes the section order:
                // classroom, common rooms, visiting sections, absent today, then not scheduled.
                Map<String, ArrayList> sectionDict = new LinkedHashMap<>();
                // Tags each section by kind: 1 classroom, 2 common room, 3 visiting, 4 absent
                // today, 5 not scheduled. The adapter receives the tags together with the
                // sections.
                HashMap<String, String> specialSectionDict = new HashMap<>();

                ArrayList unscheduledChildArray = new ArrayList();
                // Unscheduled children are always collected, but their section is shown only when
                // the response's Unscheduled flag is true. Otherwise those children do not appear
                // at all.
                boolean showUnscheduledSection = MapUtils.getBooleanValue(dictData, "Unscheduled");

                ArrayList classroom = MapUtils.getArrayValue(dictData, "Classroom");
                if (classroom != null && classroom.size() > 0) {
                    // The title comes from the first child's currentRoomName. For example, a room
                    // named Toddlers on tab 2 gives Toddlers (Daytime).
                    String sectionTitle = MapUtils.optStringValue((Map) classroom.get(0), "currentRoomName", "") + " (" + scheduleLabel + ")";
                    ArrayList sortedChildren = new ArrayList();
                    for (int i = 0; i < classroom.size(); i++) {
                        Map clsObj = (Map) classroom.get(i);

                        // A child with additionalDay 1 joins the section whatever its programs
                        // say, and its programs are never read.
                        int additionalDay = MapUtils.optIntegerValue(clsObj, "additionalDay", 0);
                        if (additionalDay == 1) {
                            sortedChildren.add(clsObj);
                            continue;
                        }

                        ArrayList programs = MapUtils.getArrayValue(clsObj, "programs");
                        // On the All tab, a child counts as scheduled if any program has schedule
                        // 1. Schedules [0, 1] keep the child in the section; [0], [2] or an empty
                        // list send it to the unscheduled list.
                        if (scheduleLabel.equals("All")) {
                            boolean hasScheduled = false;
                            for (int j = 0; j < programs.size(); j++)
                                if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                    hasScheduled = true;
                                    break;
                                }

                            if (!hasScheduled) {
                                unscheduledChildArray.add(clsObj);
                                continue;
                            }
                        } else {
                            // Only the first program of the selected type decides; children without one are left out
                            for (int j = 0; j < programs.size(); j++) {
                                Map program = (Map) programs.get(j);
                                if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                    // A matching program with schedule 0 marks the child
                                    // unscheduled, and any other value keeps it. So schedule 2
                                    // counts as scheduled here but not on the All tab. Example on
                                    // the Daytime tab: Before School with 1 and Daytime with 0
                                    // send the child to unscheduled; a child with only Before
                                    // School is dropped.
                                    String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";
                                    if (schedule.equals("0"))
                                        unscheduledChildArray.add(clsObj);
                                    else
                                        sortedChildren.add(clsObj);
                                    break;
                                }
                            }
                            // The continue skips the add below, which only the All path reaches.
                            continue;
                        }

                        sortedChildren.add(clsObj);
                    }

                    if (sortedChildren.size() > 0) {
                        sectionDict.put(sectionTitle, sortedChildren);
                        specialSectionDict.put(sectionTitle, "1");
                    }
                }

                Map commonroom = MapUtils.getMapValue(dictData, "Common Rooms");
                if (commonroom != null) {
                    // Each common room key becomes its own section, titled with the key and tagged
                    // 2, in the order the keys are returned. An empty room, or one whose children
                    // all fail the filter, gets no section.
                    String keys[] = (String[]) commonroom.keySet().toArray(new String[0]);
                    for (String key : keys) {
                        ArrayList commonArray = MapUtils.getArrayValue(commonroom, key);
                        if (commonArray.size() > 0) {
                            ArrayList sortedChildren = new ArrayList();
                            for (int i = 0; i < commonArray.size(); i++) {
                                Map cmmObj = (Map) commonArray.get(i);

                                int additionalDay = MapUtils.optIntegerValue(cmmObj, "additionalDay", 0);
                                if (additionalDay == 1) {
                                    sortedChildren.add(cmmObj);
                                    continue;
                                }

                                ArrayList programs = MapUtils.getArrayValue(cmmObj, "programs");
                                if (scheduleLabel.equals("All")) {
                                    boolean hasScheduled = false;
                                    for (int j = 0; j < programs.size(); j++)
                                        if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                            hasScheduled = true;
                                            break;
                                        }

                                    if (!hasScheduled) {
                                        unscheduledChildArray.add(cmmObj);
                                        continue;
                                    }
                                } else {
                                    for (int j = 0; j < programs.size(); j++) {
                                        Map program = (Map) programs.get(j);
                                        if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                            String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";
                                            if (schedule.equals("0"))
                                                unscheduledChildArray.add(cmmObj);
                                            else
                                                sortedChildren.add(cmmObj);
                                            break;
                                        }
                                    }
                                    continue;
                                }

                                sortedChildren.add(cmmObj);
                            }

                            if (sortedChildren.size() > 0) {
                                sectionDict.put(key, sortedChildren);
                                specialSectionDict.put(key, "2");
                            }
                        }
                    }
                }

                // Visiting children arrive as one list and are grouped by their current room under
                // a Visiting title, so two children visiting the same room end up in one section.
                ArrayList otherroom = MapUtils.getArrayValue(dictData, "Visiting Other Rooms");
                if (otherroom != null) {
                    for (int m = 0; m < otherroom.size(); m++) {
                        Map orobj = (Map) otherroom.get(m);
                        String currentRoomName = MapUtils.optStringValue(orobj, "currentRoomName", "");
                        String orTitle = getString(R.string.strVisiting) + " " + currentRoomName;
                        // When that title already exists, the child is added to the existing list.
                        // Putting the list back under the same key keeps the section's original
                        // position in the LinkedHashMap.
                        if (sectionDict.containsKey(orTitle)) {
                            ArrayList oRoomArray = MapUtils.getArrayValue(sectionDict, orTitle);

                            int additionalDay = MapUtils.optIntegerValue(orobj, "additionalDay", 0);
                            if (additionalDay == 1) {
                                oRoomArray.add(orobj);
                            } else {
                                ArrayList programs = MapUtils.getArrayValue(orobj, "programs");
                                if (scheduleLabel.equals("All")) {
                                    boolean hasScheduled = false;
                                    for (int j = 0; j < programs.size(); j++)
                                        if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                            hasScheduled = true;
                                            break;
                                        }

                                    if (!hasScheduled) {
                                        unscheduledChildArray.add(orobj);
                                    } else {
                                        oRoomArray.add(orobj);
                                    }
                                } else {
                                    for (int j = 0; j < programs.size(); j++) {
                                        Map program = (Map) programs.get(j);
                                        if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                            String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                            if (schedule.equals("0"))
                                                unscheduledChildArray.add(orobj);
                                            else
                                                oRoomArray.add(orobj);
                                            break;
                                        }
                                    }
                                }
                            }

                            sectionDict.put(orTitle, oRoomArray);
                            specialSectionDict.put(orTitle, "3");
                        } else {
                            // A new visiting section is created only if this child passes the
                            // schedule filter; otherwise a later child in the same room can start
                            // it.
                            ArrayList oRoomArray = new ArrayList();

                            int additionalDay = MapUtils.optIntegerValue(orobj, "additionalDay", 0);

                            if (additionalDay == 1) {
                                oRoomArray.add(orobj);
                            } else {
                                ArrayList programs = MapUtils.getArrayValue(orobj, "programs");
                                if (scheduleLabel.equals("All")) {
                                    boolean hasScheduled = false;
                                    for (int j = 0; j < programs.size(); j++)
                                        if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                            hasScheduled = true;
                                            break;
                                        }

                                    if (!hasScheduled) {
                                        unscheduledChildArray.add(orobj);
                                    } else {
                                        oRoomArray.add(orobj);
                                    }
                                } else {
                                    for (int j = 0; j < programs.size(); j++) {
                                        Map program = (Map) programs.get(j);
                                        if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                            String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                            if (schedule.equals("0"))
                                                unscheduledChildArray.add(orobj);
                                            else
                                                oRoomArray.add(orobj);
                                            break;
                                        }
                                    }
                                }
                            }

                            if (oRoomArray.size() > 0) {
                                sectionDict.put(orTitle, oRoomArray);
                                specialSectionDict.put(orTitle, "3");
                            }
                        }
                    }
                }

                ArrayList absences = MapUtils.getArrayValue(dictData, "Absences");
                if (absences != null && absences.size() > 0) {
                    // Absences are shown as received, without the schedule filter, under the title
                    // the attendance menu checks to hide Mark Absent.
                    sectionDict.put(getString(R.string.strAbsentToday), absences);
                    specialSectionDict.put(getString(R.string.strAbsentToday), "4");
                }

                if (showUnscheduledSection && unscheduledChildArray.size() > 0) {
                    sectionDict.put(getString(R.string.strNotScheduledToday), unscheduledChildArray);
                    specialSectionDict.put(getString(R.string.strNotScheduledToday), "5");
                }

                adapter.updateDataOnUiThread(sectionDict, specialSectionDict);

                // Ends the pull-to-refresh after the data has been handed to the adapter.
                recyclerView.onRefreshComplete();
            }

            // A failed preview load keeps the rows already shown and only ends the
            // pull-to-refresh.
            @Override
            public void onFail(String errorMsg) {
                recyclerView.onRefreshComplete();
            }
        }, forceRefresh);
    }

    /**
     * Re-checks connectivity and acts only when the offline state has changed. It then rebuilds
     * the current menu with isRoot true, so previousMode survives. Modes 2, 3, 4 and 6 are rebuilt
     * because only they contain buttons whose enabled state was fixed from offline.
     */
    public void refreshOnConnectivityChange() {
        boolean nowOffline = !NetworkUtils.isOnline();
        if (offline != nowOffline) {
            offline = nowOffline;
            switch (currentMode) {
                case 2:
                    setupChildMenu(true);
                    break;
                case 3:
                    setupMultiChildMenu(true);
                    break;
                case 4:
                    setupAttendanceMenu(true);
                    break;
                case 6:
                    setupReportsMenu(true);
                    break;
            }
        }
    }

    /**
     * Reloads the current room. It resets to the root menu unless already there and updates the
     * title. It then fills the adapter from the saved PreferenceStore copy when offline, or from the server
     * otherwise. A successful server load saves the sections for the next offline reload and
     * rebuilds the root menu.
     */
    public void reloadPage(final boolean forceRefresh) {
        Logger.logError(TAG, "~~~ reloadPage");
        // Resetting before updateTitleViews matters when leaving preview: currentMode is already 1
        // by then, so the room title replaces the preview title.
        if (currentMode != 1) {
            menu_add.close(false);
            adapter.setAllChildrenChecked(false);
            setupRootMenu(false);
        }

        updateTitleViews();

        // HomeActivity closes its own drawer when it shows a screen; getMainActivity() is null there.
        if (getMainActivity() != null) getMainActivity().mDrawerLayout.closeDrawer(getMainActivity().mMenuContainer);

        // Offline reloads show the sections and tags saved by the last successful online reload.
        if (offline) {
            String strClassroomData = PreferenceStore.getString(getActivity(), PreferenceStore.keyClassroomData);
            String strClassroomDataExtra = PreferenceStore.getString(getActivity(), PreferenceStore.keyClassroomDataExtra);

            HashMap<String, ArrayList> sectionDict = jsonToArrayMap(strClassroomData);
            HashMap<String, String> specialSectionDict = jsonToStringMap(strClassroomDataExtra);
            menu_add.close(false);
            adapter.updateDataOnUiThread(sectionDict, specialSectionDict);
            recyclerView.onRefreshComplete();
        } else {
            String roomId = AppState.getInstance().getCurrentRoomId();

            ClassroomApi.getInstance().getRoomChildren(getActivity(), roomId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map dictData) {
                    if (getActivity() == null || !ClassroomFragment.this.isAdded())
                        return;

                    int selectedTab = AppState.getInstance().getSelectedTab();
                    String scheduleLabel = getScheduleLabel(selectedTab);

                    Map<String, ArrayList> sectionDict = new LinkedHashMap<>();
                    HashMap<String, String> specialSectionDict = new HashMap<>();

                    ArrayList unscheduledChildArray = new ArrayList();
                    boolean showUnscheduledSection = MapUtils.getBooleanValue(dictData, "Unscheduled");

                    ArrayList classroom = MapUtils.getArrayValue(dictData, "Classroom");
                    if (classroom != null && classroom.size() > 0) {
                        // Unlike the preview, the current room's section uses the fixed
                        // R.string.strTitleCurrentRoom title.
                        String sectionTitle = getString(R.string.strTitleCurrentRoom);

                        ArrayList sortedChildren = new ArrayList();
                        // The sorting below follows the same additionalDay, All-tab and per-tab
                        // rules as loadRoomsForDate. A change to how schedules are read has to be
                        // made in both places.
                        for (int i = 0; i < classroom.size(); i++) {
                            Map clsObj = (Map) classroom.get(i);

                            int additionalDay = MapUtils.optIntegerValue(clsObj, "additionalDay", 0);
                            if (additionalDay == 1) {
                                sortedChildren.add(clsObj);
                                continue;
                            }

                            ArrayList programs = MapUtils.getArrayValue(clsObj, "programs");
                            if (scheduleLabel.equals("All")) {
                                boolean hasScheduled = false;
                                for (int j = 0; j < programs.size(); j++)
                                    if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                        hasScheduled = true;
                                        break;
                                    }
                                if (!hasScheduled) {
                                    unscheduledChildArray.add(clsObj);
                                    continue;
                                }
                            } else {
                                // Only the first program of the selected type decides; children without one are left out
                                for (int j = 0; j < programs.size(); j++) {
                                    Map program = (Map) programs.get(j);
                                    if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                        String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                        if (schedule.equals("0"))
                                            unscheduledChildArray.add(clsObj);
                                        else
                                            sortedChildren.add(clsObj);
                                        break;
                                    }
                                }
                                continue;
                            }

                            sortedChildren.add(clsObj);

                        }

                        if (sortedChildren.size() > 0) {
                            sectionDict.put(sectionTitle, sortedChildren);
                            specialSectionDict.put(sectionTitle, "1");
                        }
                    }

                    Map commonroom = MapUtils.getMapValue(dictData, "Common Rooms");
                    if (commonroom != null) {
                        String keys[] = (String[]) commonroom.keySet().toArray(new String[0]);
                        for (String key : keys) {
                            ArrayList commonArray = MapUtils.getArrayValue(commonroom, key);
                            if (commonArray != null && commonArray.size() > 0) {
                                ArrayList sortedChildren = new ArrayList();
                                for (int i = 0; i < commonArray.size(); i++) {
                                    Map cmmObj = (Map) commonArray.get(i);

                                    int additionalDay = MapUtils.optIntegerValue(cmmObj, "additionalDay", 0);
                                    if (additionalDay == 1) {
                                        sortedChildren.add(cmmObj);
                                        continue;
                                    }

                                    ArrayList programs = MapUtils.getArrayValue(cmmObj, "programs");
                                    if (scheduleLabel.equals("All")) {
                                        boolean hasScheduled = false;
                                        for (int j = 0; j < programs.size(); j++)
                                            if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                                hasScheduled = true;
                                                break;
                                            }
                                        if (!hasScheduled) {
                                            unscheduledChildArray.add(cmmObj);
                                            continue;
                                        }
                                    } else {
                                        for (int j = 0; j < programs.size(); j++) {
                                            Map program = (Map) programs.get(j);
                                            if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                                String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                                if (schedule.equals("0"))
                                                    unscheduledChildArray.add(cmmObj);
                                                else
                                                    sortedChildren.add(cmmObj);
                                                break;
                                            }
                                        }
                                        continue;
                                    }

                                    sortedChildren.add(cmmObj);
                                }

                                if (sortedChildren.size() > 0) {
                                    sectionDict.put(key, sortedChildren);
                                    specialSectionDict.put(key, "2");
                                }
                            }
                        }
                    }

                    ArrayList otherroom = MapUtils.getArrayValue(dictData, "Visiting Other Rooms");
                    if (otherroom != null) {
                        for (int m = 0; m < otherroom.size(); m++) {
                            Map orobj = (Map) otherroom.get(m);
                            String currentRoomName = MapUtils.optStringValue(orobj, "currentRoomName", "");

                            String orTitle = getString(R.string.strVisiting) + " " + currentRoomName;
                            if (sectionDict.containsKey(orTitle)) {
                                ArrayList oRoomArray = MapUtils.getArrayValue(sectionDict, orTitle);

                                int additionalDay = MapUtils.optIntegerValue(orobj, "additionalDay", 0);
                                if (additionalDay == 1) {
                                    oRoomArray.add(orobj);
                                } else {
                                    ArrayList programs = MapUtils.getArrayValue(orobj, "programs");

                                    if (scheduleLabel.equals("All")) {
                                        boolean hasScheduled = false;
                                        for (int j = 0; j < programs.size(); j++)
                                            if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                                hasScheduled = true;
                                                break;
                                            }

                                        if (!hasScheduled)
                                            unscheduledChildArray.add(orobj);
                                        else
                                            oRoomArray.add(orobj);
                                    } else {

                                        for (int j = 0; j < programs.size(); j++) {
                                            Map program = (Map) programs.get(j);
                                            if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                                String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                                if (schedule.equals("0"))
                                                    unscheduledChildArray.add(orobj);
                                                else
                                                    oRoomArray.add(orobj);
                                                break;
                                            }
                                        }
                                    }
                                }

                                sectionDict.put(orTitle, oRoomArray);
                                specialSectionDict.put(orTitle, "3");
                            } else {
                                ArrayList oRoomArray = new ArrayList();

                                int additionalDay = MapUtils.optIntegerValue(orobj, "additionalDay", 0);

                                if (additionalDay == 1) {
                                    oRoomArray.add(orobj);
                                } else {
                                    ArrayList programs = MapUtils.getArrayValue(orobj, "programs");
                                    if (scheduleLabel.equals("All")) {
                                        boolean hasScheduled = false;
                                        for (int j = 0; j < programs.size(); j++)
                                            if (MapUtils.optIntegerValue((Map) programs.get(j), "schedule", 0) == 1) {
                                                hasScheduled = true;
                                                break;
                                            }

                                        if (!hasScheduled)
                                            unscheduledChildArray.add(orobj);
                                        else
                                            oRoomArray.add(orobj);
                                    } else {
                                        for (int j = 0; j < programs.size(); j++) {
                                            Map program = (Map) programs.get(j);
                                            if (MapUtils.optStringValue(program, "type", "").equals(scheduleLabel)) {
                                                String schedule = MapUtils.optIntegerValue(program, "schedule", 0) + "";

                                                if (schedule.equals("0"))
                                                    unscheduledChildArray.add(orobj);
                                                else
                                                    oRoomArray.add(orobj);
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (oRoomArray.size() > 0) {
                                    sectionDict.put(orTitle, oRoomArray);
                                    specialSectionDict.put(orTitle, "3");
                                }
                            }
                        }
                    }

                    ArrayList absences = MapUtils.getArrayValue(dictData, "Absences");
                    if (absences != null && absences.size() > 0) {
                        sectionDict.put(getString(R.string.strAbsentToday), absences);
                        specialSectionDict.put(getString(R.string.strAbsentToday), "4");
                    }

                    if (showUnscheduledSection && unscheduledChildArray.size() > 0) {
                        sectionDict.put(getString(R.string.strNotScheduledToday), unscheduledChildArray);
                        specialSectionDict.put(getString(R.string.strNotScheduledToday), "5");
                    }

                    // Both maps pass through Gson.toJson, and the strings it returns are stored under
                    // the PreferenceStore keys that the offline branch reads back with jsonToArrayMap and
                    // jsonToStringMap.
                    Gson gson = new Gson();
                    String jsonSectionDict = gson.toJson(sectionDict);
                    String jsonSpecialSectionDict = gson.toJson(specialSectionDict);

                    PreferenceStore.setString(getActivity(), PreferenceStore.keyClassroomData, jsonSectionDict);
                    PreferenceStore.setString(getActivity(), PreferenceStore.keyClassroomDataExtra, jsonSpecialSectionDict);
                    menu_add.close(false);

                    adapter.updateDataOnUiThread(sectionDict, specialSectionDict);
                    // The root menu is rebuilt after every successful load, so previousMode
                    // becomes whatever mode was current before, usually 1.
                    setupRootMenu(false);

                    recyclerView.onRefreshComplete();
                }

                // On failure the rows stay as they were, but the root menu is still rebuilt and
                // the spinner ended.
                @Override
                public void onFail(String errorMsg) {
                    if (getActivity() == null || !ClassroomFragment.this.isAdded())
                        return;
                    setupRootMenu(false);
                    recyclerView.onRefreshComplete();
                }
            }, forceRefresh);
        }
    }

    /**
     * On failure, shows the message in an alert with code 1000, which onActivityResult has no
     * branch for. On success, schedules a reload without forceRefresh through runOnParentUiThread.
     */
    public void handleConnectionResult(boolean success, String message) {
        if (!success) {
            ClassroomUtils.showFragmentAlert(this, message, 1000);
        } else {
            runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadPage(false);
                }
            });
        }
    }

    /**
     * Opens the preview date picker, either from the root menu's Preview Room button or from a tap
     * on the preview title. selectedDate goes to MinDateDatePickerFragment together with the
     * callback. A chosen date enters preview mode if needed, updates the title and loads that date
     * with forceRefresh true.
     */
    @OnClick(R.id.txtPreviewTitle)
    public void actionRoomPreview(final View view) {
        DateSetCallback callback = new DateSetCallback(txtPreviewTitle) {
            @Override
            public void onDateSelected(View root, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // DatePicker months start at 0, so one is added. For example, monthOfYear 0
                    // and dayOfMonth 5 become month 1 and day 5 with no zero padding, which the
                    // pattern yyyy-M-d accepts.
                    String dateString = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    selectedDate = DateUtils.parseDate(dateString, "yyyy-M-d");
                    // When the preview title is tapped while already in preview, currentMode is 8.
                    // The mode and previousMode then stay as they are, and only the date reloads.
                    if (currentMode != 8) {
                        setupPreviewMenu(false);
                        menu_add.open(false);
                    }
                    updateTitleViews();
                    loadRoomsForDate(selectedDate, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            MinDateDatePickerFragment fragment = new MinDateDatePickerFragment(callback, selectedDate);
            fragment.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every popup and alert started here, by request code: 1001 destination, 1002 and 1004
     * check-in, 1005 and 1006 check-out, 1003 absence, and 1007 to 1010 for the alerts and
     * conflict popup that follow. Online, each posting branch sends through ClassroomApi. Offline
     * or after a failure, it adds a MediaSelection.MediaRecord with the API name and the same
     * payload. Every branch rereads the selection from the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String roomId;
        String roomname;
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The popup returns which tab was used and the index within it. change marks a
                // choice that also switches the selected room in AppState.
                boolean firstTab = data.getBooleanExtra("firstTab", true);
                int dataIndex = data.getIntExtra("index", 0);
                boolean change = data.getBooleanExtra("change", false);
                if (firstTab) {
                    RoomInfo info = firstTabData.get(dataIndex);
                    roomId = info.roomId;
                    roomname = info.roomName;
                } else {
                    RoomInfo info = secondTabData.get(dataIndex);
                    roomId = info.roomId;
                    roomname = info.roomName;
                }

                // An empty room id ends handling with nothing posted and the menu and selection
                // left as they were.
                if ("".equals(roomId))
                    return;

                ArrayList<Map> arrayData = new ArrayList<>();
                ArrayList<String> confirms = new ArrayList<>();
                String name = "";

                // Every accepted child gets a {cid, roomId} entry. name ends as the last child's
                // name and becomes the source of any record.
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            Map dict = adapter.getChildData(i, j);

                            name = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            String cid = MapUtils.optIntStringValue(dict, "id", "");
                            Map<String, Object> datadict = new HashMap<>();
                            datadict.put("cid", cid);
                            datadict.put("roomId", roomId);
                            arrayData.add(datadict);

                            String currentRoomName = MapUtils.optStringValue(dict, "currentRoomName", "");
                            // Children already in the chosen room are collected, comparing room
                            // names without regard to case. For example, moving two children to
                            // Toddlers when one is already there lists that one.
                            if (roomname.equalsIgnoreCase(currentRoomName))
                                confirms.add(name);
                        }
                    }
                }

                // Any such child sends the flow to RoomConflictPopupView (1009), and nothing is
                // moved or queued for this choice.
                if (confirms.size() > 0) {
                    Intent intent = RoomConflictPopupView.buildIntent(getActivity(), confirms);
                    startActivityForResult(intent, 1009);
                    return;
                }

                // A room change is applied to AppState and reported, then added to MediaSelection
                // as an apiUsersMovePost record. This runs whether or not the fragment is offline.
                if (change) {
                    AppState.getInstance().selectRoom(roomId);
                    getCrashlyticsInstance().setCustomKey("room_id", roomId);
                    getAnalyticsInstance().setUserProperty("room_id", roomId);
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "bm_destination");
                    bundle.putString("location_id", AppState.getInstance().getCurrentLocationId());
                    bundle.putString("room_id", roomId);
                    getAnalyticsInstance().logEvent("update_room", bundle);

                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("roomId", roomId);

                    MediaSelection.MediaRecord roomMoveRecord = new MediaSelection.MediaRecord();
                    roomMoveRecord.name = "apiUsersMovePost";
                    roomMoveRecord.payload = payload;
                    roomMoveRecord.source = name;
                    roomMoveRecord.description = roomname;
                    roomMoveRecord.index = R.mipmap.noprofilepicboy;
                    MediaSelection.getInstance().addItem(roomMoveRecord);
                }
                // The selection is cleared before the move is sent; arrayData already holds the
                // ids it needs.
                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                adapter.updateSelectionState();

                // Offline, the move is queued and an alert follows. Code 1008 (room changed)
                // refreshes the activity menu and reloads; code 1007 returns to the root menu.
                if (offline) {
                    MediaSelection.MediaRecord childrenMoveRecord = new MediaSelection.MediaRecord();
                    childrenMoveRecord.name = "apiChildrenMove";
                    childrenMoveRecord.payload = arrayData;
                    childrenMoveRecord.source = name;
                    childrenMoveRecord.description = "Move to " + roomname;
                    childrenMoveRecord.index = R.mipmap.noprofilepicboy;
                    MediaSelection.getInstance().addItem(childrenMoveRecord);

                    if (change)
                        ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1008);
                    else
                        ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1007);

                } else {
                    final boolean bchange = change;

                    final ArrayList<Map> arrayData2 = arrayData;
                    final String rname = roomname;
                    final String bname = name;

                    ClassroomApi.getInstance().postChildrenMove(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            // refreshMenu runs whenever the activity still exists, before the
                            // isAdded check, which guards only the reload.
                            if (bchange && getActivity() != null) {
                                refreshMenu();
                            }
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            reloadPage(true);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord childrenMoveRecord = new MediaSelection.MediaRecord();
                            childrenMoveRecord.name = "apiChildrenMove";
                            childrenMoveRecord.payload = arrayData2;
                            childrenMoveRecord.source = bname;
                            childrenMoveRecord.description = "Move to " + rname;
                            childrenMoveRecord.index = R.mipmap.noprofilepicboy;
                            MediaSelection.getInstance().addItem(childrenMoveRecord);

                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            if (bchange)
                                ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1008);
                            else
                                ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1007);
                        }
                    });
                }
            }
        } else if (requestCode == 1009) {
            // After a conflict nothing was posted. setAllChildrenChecked is not called, so the
            // children keep their checks, and the adapter only refreshes its selection state.
            menu_add.close(false);
            adapter.updateSelectionState();
        } else if (requestCode == 1008) {
            refreshMenu();
            // Follows the alert shown after a move that changed the room, so the activity's menu
            // is refreshed before the forced reload.
            reloadPage(true);
        } else if (requestCode == 1007) {
            // Follows the alert shown after a move within the same room choice. It only clears the
            // selection and returns to the root menu, with no reload.
            menu_add.close(false);
            adapter.setAllChildrenChecked(false);
            setupRootMenu(false);
        } else if (requestCode == 1002) { //CheckIn Confirm without Signature

            if (resultCode == Activity.RESULT_OK) {
                // The recorded time is the tap time kept in currentTime, in the form H:mm:ss, for
                // example 8:05:00 for 8:05 in the morning.
                String checkin = DateUtils.format2(currentTime, "H:mm:ss");
                String fname = "";
                String cid = "";

                ArrayList<Map> changedlist = new ArrayList<>();
                ArrayList<Map> arrayData = new ArrayList<>();

                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            final Map dict = adapter.getChildData(i, j);

                            final int _i = i;
                            final int _j = j;
                            fname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            cid = MapUtils.optIntStringValue(dict, "id", "");
                            // roomId here is currentRoomId, the room the child is in now, not
                            // homeRoomId.
                            String room_id = MapUtils.optIntStringValue(dict, "currentRoomId", "");
                            Map<String, Object> datadict = new HashMap<>();
                            datadict.put("cid", cid);
                            datadict.put("roomId", room_id);
                            datadict.put("checkIn", checkin);
                            arrayData.add(datadict);
                            // Each entry is an anonymous HashMap subclass filled in its
                            // initializer with the section, the row and the adapter's own map. A
                            // success can then update that map in place and redraw just that row.
                            // The positions must still match the adapter when the response
                            // arrives.
                            changedlist.add(new HashMap<String, Object>() {{
                                put("block_index", _i);
                                put("child_index", _j);
                                put("child_data", dict);
                            }});
                        }
                    }
                }
                // The record's source is the single child's name, or for a group the count
                // followed by the localized word for children, for example 3 and that word.
                String name = fname;
                if (arrayData.size() > 1)
                    name = arrayData.size() + " " + getString(R.string.strChildren);

                if (offline) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiChildrenAttendance";
                    record.payload = arrayData;
                    record.source = name;
                    record.description = getString(R.string.strCheckIn);
                    record.index = R.mipmap.checkin;
                    MediaSelection.getInstance().addItem(record);

                    // Alert code 1000 has no branch in onActivityResult, so dismissing it changes
                    // nothing more.
                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
                } else {
                    final String bname = name;
                    final ArrayList<Map> arrayData2 = arrayData;

                    ClassroomApi.getInstance().postChildrenAttendance(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;

                            // Rows are updated locally instead of reloaded: checkIn gets the tap
                            // time and checkOut is cleared, matching the present test the menus
                            // use.
                            String currenttime_str = DateUtils.format2(currentTime, "H:mm:ss");
                            for (Map changed : changedlist) {
                                int i = (int) changed.get("block_index");
                                int j = (int) changed.get("child_index");
                                Map dict = (Map) changed.get("child_data");
                                dict.put("checkIn", currenttime_str);
                                dict.put("checkOut", "");
                                adapter.refreshChildAt(i, j);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiChildrenAttendance";
                            record.payload = arrayData2;
                            record.source = bname;
                            record.description = getString(R.string.strCheckIn);
                            record.index = R.mipmap.checkin;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                        }
                    });
                }

                // The selection reset and root menu rebuild run as soon as the request starts, not
                // when it completes, and also in the offline case.
                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        } else if (requestCode == 1004) { //CheckIn Confirm with Signature
            if (resultCode == Activity.RESULT_OK) {
                String checkin = DateUtils.format2(currentTime, "H:mm:ss");
                String signatureIn = data.getStringExtra("signature");
                Date date = (Date) (data.getSerializableExtra("signature_date"));

                String temperature = data.getStringExtra("temperature");
                String temperature_unit = data.getStringExtra("temperature_unit");
                data.getBooleanExtra("result", true);
                String fname = "";
                String cid = "";


                ArrayList<Map> changedlist = new ArrayList<>();
                ArrayList<Map> arrayData = new ArrayList<>();
                // Takes the first selected child of each section
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            final Map dict = adapter.getChildData(i, j);
                            final int _i = i;
                            final int _j = j;
                            fname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            cid = MapUtils.optIntStringValue(dict, "id", "");
                            String room_id = MapUtils.optIntStringValue(dict, "currentRoomId", "");
                            Map<String, Object> datadict = new HashMap<>();
                            datadict.put("cid", cid);
                            datadict.put("roomId", room_id);
                            datadict.put("checkIn", checkin);
                            // Signature and temperature keys are added only when the popup
                            // returned them, and temperatureUnit is always sent together with
                            // temperature.
                            if (signatureIn != null)
                                datadict.put("signatureIn", signatureIn);
                            if (temperature != null) {
                                datadict.put("temperature", temperature);
                                datadict.put("temperatureUnit", temperature_unit);
                            }
                            arrayData.add(datadict);
                            changedlist.add(new HashMap<String, Object>() {{
                                put("block_index", _i);
                                put("child_index", _j);
                                put("child_data", dict);
                            }});
                            break;
                        }
                    }
                }

                if (offline) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiChildrenAttendance";
                    record.payload = arrayData;
                    // Unlike 1002, the record's source is always a child's name, never a count.
                    record.source = fname;
                    record.description = getString(R.string.strCheckIn);
                    record.index = R.mipmap.checkin;
                    MediaSelection.getInstance().addItem(record);

                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
                } else {

                    final String bname = fname;
                    final String blastid = cid;
                    final ArrayList<Map> arrayData2 = arrayData;

                    ClassroomApi.getInstance().postChildrenAttendance(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            // The server decides through check_in. denied opens the health check
                            // details with the reasons. approved either opens the details or
                            // updates the rows. Anything else shows an alert whose code, 1010,
                            // later forces a reload.
                            String result = MapUtils.optStringValue(dictData, "check_in", "");

                            if ("denied".equalsIgnoreCase(result)) {

                                String note = MapUtils.optStringValue(dictData, "denied_instructions", "");
                                String conclusion = MapUtils.optStringValue(dictData, "denied_note", "");

                                // A denial without a note gets a fixed explanation, so the details
                                // screen always has a conclusion.
                                if (conclusion.isEmpty())
                                    conclusion = "High temperature recorded.";

                                float temperatureValue = ClassroomUtils.parseFloatOrZero(temperature);
                                ArrayList<String> concerns = new ArrayList<String>() {{
                                    add("High Temperature");
                                }};
                                // blastid is the id of the last child added to arrayData, and the
                                // details screen opens for that child.
                                HealthCheckDetailsFragment healthCheckDetailsFragment = HealthCheckDetailsFragment.newInstanceWithDetails(blastid, null,
                                        "Abnormal Temperature", concerns, temperatureValue, conclusion, note);

                                showFragment(healthCheckDetailsFragment);

                            } else if ("approved".equalsIgnoreCase(result)) {

                                // With health checks on, approval opens the details screen for the
                                // child and leaves the rows as they were.
                                if (enableHealthCheck) {
                                    float temperatureValue = ClassroomUtils.parseFloatOrZero(temperature);
                                    HealthCheckDetailsFragment healthCheckDetailsFragment = HealthCheckDetailsFragment.newInstanceWithDetails(blastid, null,
                                            "", null, temperatureValue, "", null);
                                    showFragment(healthCheckDetailsFragment);
                                } else {
                                    String currenttime_str = DateUtils.format2(currentTime, "H:mm:ss");
                                    for (Map changed : changedlist) {
                                        int i = (int) changed.get("block_index");
                                        int j = (int) changed.get("child_index");
                                        Map dict = (Map) changed.get("child_data");
                                        dict.put("checkIn", currenttime_str);
                                        dict.put("checkOut", "");
                                        adapter.refreshChildAt(i, j);
                                    }
                                }

                            } else {
                                ClassroomUtils.showFragmentAlert(ClassroomFragment.this, "Your check-in request is not accepted now. Please contact support", 1010);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiChildrenAttendance";
                            record.payload = arrayData2;
                            record.source = bname;
                            record.description = getString(R.string.strCheckIn);
                            record.index = R.mipmap.checkin;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                        }
                    });
                }

                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        } else if (requestCode == 1005) { //CheckOut Confirm without Signature
            if (resultCode == Activity.RESULT_OK) {
                // Check-out uses the moment the popup result is handled, unlike check-in, which
                // uses the earlier tap time.
                Date date = new Date();
                String checkout = DateUtils.format2(date, "H:mm:ss");
                String fname = "";
                String cid = "";

                ArrayList<Map> changedlist = new ArrayList<>();
                ArrayList<Map> arrayData = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            final Map dict = adapter.getChildData(i, j);
                            final int _i = i;
                            final int _j = j;
                            fname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            cid = MapUtils.optIntStringValue(dict, "id", "");

                            Map<String, Object> dict2 = new HashMap<>();
                            dict2.put("cid", cid);
                            dict2.put("checkOut", checkout);
                            arrayData.add(dict2);
                            changedlist.add(new HashMap<String, Object>() {{
                                put("block_index", _i);
                                put("child_index", _j);
                                put("child_data", dict);
                            }});
                        }
                    }
                }

                String name = fname;
                if (arrayData.size() > 1)
                    name = arrayData.size() + " " + getString(R.string.strChildren);

                if (offline) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiChildrenAttendance";
                    record.payload = arrayData;
                    record.source = name;
                    record.description = getString(R.string.strCheckOut);
                    record.index = R.mipmap.checkout;
                    MediaSelection.getInstance().addItem(record);

                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
                } else {
                    final String Bname = name;
                    final ArrayList<Map> arrayData2 = arrayData;

                    ClassroomApi.getInstance().postChildrenAttendance(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            String currentTime_str = DateUtils.format2(date, "H:mm:ss");
                            for (Map changed : changedlist) {
                                int i = (int) changed.get("block_index");
                                int j = (int) changed.get("child_index");
                                Map dict = (Map) changed.get("child_data");
                                // checkIn is cleared and checkOut set, so the present test reads
                                // the child as not present the next time the attendance menu is
                                // built.
                                dict.put("checkIn", "");
                                dict.put("checkOut", currentTime_str);
                                adapter.refreshChildAt(i, j);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiChildrenAttendance";
                            record.payload = arrayData2;
                            record.source = Bname;
                            record.description = getString(R.string.strCheckOut);
                            record.index = R.mipmap.checkout;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                        }
                    });
                }

                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        } else if (requestCode == 1006) { //CheckOut Confirm with Signature
            if (resultCode == Activity.RESULT_OK) {
                // The returned signature is added to every entry, although this popup opens only
                // for a single child.
                String signatureOut = data.getStringExtra("signature");
                Date date = new Date();
                String checkout = DateUtils.format2(date, "H:mm:ss");
                String fname = "";
                String cid = "";

                ArrayList<Map> changedlist = new ArrayList<>();
                ArrayList<Map> arrayData = new ArrayList<>();
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            final Map dict = adapter.getChildData(i, j);
                            final int _i = i;
                            final int _j = j;
                            fname = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            cid = MapUtils.optIntStringValue(dict, "id", "");

                            Map<String, Object> dict2 = new HashMap<>();
                            dict2.put("cid", cid);
                            dict2.put("checkOut", checkout);
                            dict2.put("signatureOut", signatureOut);

                            arrayData.add(dict2);
                            changedlist.add(new HashMap<String, Object>() {{
                                put("block_index", _i);
                                put("child_index", _j);
                                put("child_data", dict);
                            }});
                        }
                    }
                }
                String name = fname;
                if (arrayData.size() > 1)
                    name = arrayData.size() + " " + getString(R.string.strChildren);

                if (offline) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiChildrenAttendance";
                    record.payload = arrayData;
                    record.source = name;
                    record.description = getString(R.string.strCheckOut);
                    record.index = R.mipmap.checkout;
                    MediaSelection.getInstance().addItem(record);

                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
                } else {
                    final String Bname = name;
                    final ArrayList<Map> arrayData2 = arrayData;
                    final Date date2 = date;

                    ClassroomApi.getInstance().postChildrenAttendance(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            String currentTime_str = DateUtils.format2(date2, "H:mm:ss");
                            for (Map changed : changedlist) {
                                int i = (int) changed.get("block_index");
                                int j = (int) changed.get("child_index");
                                Map dict = (Map) changed.get("child_data");
                                dict.put("checkIn", "");
                                dict.put("checkOut", currentTime_str);
                                adapter.refreshChildAt(i, j);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiChildrenAttendance";
                            record.payload = arrayData2;
                            record.source = Bname;
                            record.description = getString(R.string.strCheckOut);
                            record.index = R.mipmap.checkout;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                        }
                    });
                }

                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        } else if (requestCode == 1003) {

            if (resultCode == Activity.RESULT_OK) {
                // A yyyy-MM-dd date is rewritten with formatLongDate before sending. Any other
                // text, such as the long date the popup shows, fails to parse, the exception is
                // ignored and the original string is sent.
                String datevalue = data.getStringExtra("date");
                String descr = data.getStringExtra("reason");
                ArrayList<Map> arrayData = new ArrayList<>();

                try {
                    Date dateVal = DateUtils.parseDate(datevalue, "yyyy-MM-dd");
                    datevalue = DateUtils.formatLongDate(dateVal);
                } catch (Exception e) {
                }

                String name = "";
                // Takes the first selected child of each section
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    for (int j = 0; j < adapter.getChildCountAt(i); j++) {
                        if (adapter.isChildValid(i, j)) {
                            final Map dict = adapter.getChildData(i, j);
                            name = MapUtils.optStringValue(dict, "fname", "") + " " + MapUtils.optStringValue(dict, "lname", "");
                            final String cid = MapUtils.optIntStringValue(dict, "id", "");

                            Map<String, Object> dict2 = new HashMap<>();
                            dict2.put("cid", cid);
                            dict2.put("date", datevalue);
                            dict2.put("reason", descr);

                            arrayData.add(dict2);
                            break;
                        }
                    }

                }
                if (offline) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiChildrenAbsencePost";
                    record.payload = arrayData;
                    record.source = name;
                    record.description = "Child Absence";
                    record.index = R.mipmap.tabattend_medalertbox;
                    MediaSelection.getInstance().addItem(record);

                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1000);
                } else {
                    final ArrayList<Map> arrayData2 = arrayData;
                    final String bname = name;

                    ClassroomApi.getInstance().postChildrenAbsence(getActivity(), arrayData, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map dictData) {
                            if (getActivity() == null || !ClassroomFragment.this.isAdded())
                                return;
                            // Success reloads with forceRefresh instead of updating rows in place
                            // as the attendance results do.
                            reloadPage(true);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiChildrenAbsencePost";
                            record.payload = arrayData2;
                            record.source = bname;
                            record.description = "Child Absence";
                            record.index = R.mipmap.tabattend_abbox;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(ClassroomFragment.this, getString(R.string.strActionUnsuccessful), 1000);
                        }
                    });
                }
                // As with attendance, the selection is cleared and the root menu rebuilt before
                // any response arrives.
                menu_add.close(false);
                adapter.setAllChildrenChecked(false);
                setupRootMenu(false);
            }
        } else if (requestCode == 1010) {
            // Code 1010 comes from the alert shown when check_in is neither approved nor denied.
            // The forced reload brings the rows back in line with the server.
            reloadPage(true);
        }
    }

    /**
     * Shows the location name with the schedule label, for example North (Daytime) when tab 2 is
     * selected, and hides the title icon.
     */
    public final void updateRoomTitle() {
        String strRoom = String.format("%s (%s)", AppState.getInstance().getLocation().roomName, getScheduleLabel(AppState.getInstance().getSelectedTab()));
        txtRoomTitle.setText(strRoom);
        ivTitleIcon.setVisibility(View.GONE);
    }

    /**
     * Chooses between the room title row and the preview title by mode. Callers must set
     * currentMode first, as setupPreviewMenu and reloadPage do.
     */
    public final void updateTitleViews() {
        if (currentMode == 8) {
            llRoomTitleContent.setVisibility(View.GONE);
            txtPreviewTitle.setVisibility(View.VISIBLE);
            updatePreviewTitle();
        } else {
            llRoomTitleContent.setVisibility(View.VISIBLE);
            txtPreviewTitle.setVisibility(View.GONE);
            updateRoomTitle();
        }
    }

    /**
     * Builds the view, wires the list, pull-to-refresh and menu, then starts a forced reload. The
     * order matters: offline is known before the first menu and reload read it, and the adapter
     * exists before setupRootMenu and reloadPage use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ClassroomUtils.enabled and AppHelper.flag (one pass under the two names the forms set)
        // work as a one-time pass. When either is set and a view exists, the old view is returned
        // and both are cleared, so the next call inflates a new view.
        if (cachedView != null && (ClassroomUtils.enabled || AppHelper.flag)) {
            ClassroomUtils.enabled = false;
            AppHelper.flag = false;
            return cachedView;
        }

        View view = inflater.inflate(R.layout.fragment_classroom, container, false);
        ButterKnife.bind(this, view);
        offline = !NetworkUtils.isOnline();

        selectedDate = new Date();
        InitScreen(view);
        updateTitleViews();
        // A GridLayoutManager with one span lays the rows out as a single column.
        final int spanCount = 1;
        adapter = new ClassroomAdapter(this);
        final int paddingTop = LayoutHelper.scale(14.0F, 0);
        recyclerView.getRefreshableView().setPadding(0, paddingTop, 0, 0);
        recyclerView.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // Each item gets a bottom offset equal to the list's top padding, so the space between
        // rows matches the space above the first one.
        recyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, paddingTop);
            }
        });
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Only a pull from the top refreshes. In preview mode the chosen date is reloaded;
                // otherwise the room is reloaded. Neither forces a refresh.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (currentMode == 8)
                        loadRoomsForDate(selectedDate, false);
                    else
                        reloadPage(false);
                }
            }
        });
        recyclerView.getRefreshableView().setAdapter(adapter);

        // This padding replaces the one InitScreen set a few lines earlier.
        int fabSpace = LayoutHelper.scale(30.0F, 1);
        menu_add.setPadding(0, 0, fabSpace, fabSpace);
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
        // In attendance and the later modes (4 and above), a touch outside the menu makes the
        // adapter refresh its selection state.
        menu_add.setOnMenuCloseOutsideListener(new FloatingActionMenu.OnMenuCloseOutsideListener() {
            @Override
            public void onMenuCloseOutside() {
                if (currentMode >= 4)
                    adapter.updateSelectionState();
            }
        });
        menu_add.showMenuButton(true);
        // The root menu is built before the first reload, so reloadPage finds mode 1 and skips its
        // own reset.
        setupRootMenu(false);

        reloadPage(true);

        // The view is cached only after setup is complete, so a later onCreateView that returns it
        // gets a fully wired view.
        cachedView = view;
        return view;
    }

    /**
     * Wires the main menu button, which also serves as back in submenus. In root, child and
     * multi-child modes (below 4) the tap goes to menu_add.toggle(true). From mode 4 up, previousMode
     * picks the menu to return to. Each setup call here passes false, so the mode being left
     * becomes the new previousMode.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        menu_add.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode < 4) {
                    menu_add.toggle(true);
                    return;
                }
                // Any other previousMode falls through and nothing happens. For example, Child
                // Details (mode 7 with previousMode 2) returns to the child menu, and attendance
                // opened from the group menu returns to mode 3.
                switch (previousMode) {
                    case 1:
                        // preview is read before setupRootMenu changes currentMode. Leaving
                        // preview then reloads the current room instead of keeping the previewed
                        // date's rows.
                        boolean preview = currentMode == 8;
                        setupRootMenu(false);
                        updateTitleViews();
                        if (preview) {
                            menu_add.close(false);
                            reloadPage(true);
                        } else
                            menu_add.open(false);
                        break;
                    case 2:
                        setupChildMenu(false);
                        menu_add.open(false);
                        break;
                    case 3:
                        setupMultiChildMenu(false);
                        menu_add.open(false);
                        break;
                }
            }
        });
    }

    /**
     * Re-checks connectivity each time the fragment resumes, so buttons disabled while offline
     * become enabled again without a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOnConnectivityChange();
    }
}
