/*
 * Drives the staff check-in screen: it shows the signed-in user's profile and whether they are
 * checked into a room, lets them check in, move rooms, check out or log out, and lists one day's
 * attendance entries with inline edit and delete. Room choices and confirmations go through popup
 * activities started with startActivityForResult, and onActivityResult dispatches on the request
 * code (1001 check in, 1002 edit, 1003 delete, 1004 check out or log out, 1005 change room) to
 * ClassroomApi calls. When offline, or when a call fails, most actions are recorded as
 * DatabaseItem entries in MediaSelection instead. reloadPage fetches the day's entries into
 * checkInEntries, and rebuildHistoryList turns them into rows kept in historyViews, whose tags tie
 * each row back to its entry. editingId names the single row in edit mode, or is -1, and is shared
 * by the row listeners, the edit and delete result handlers and showEditStatus.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.CheckInPopupView;
import com.brivolin.androidClassroom.popup.TabPopupView;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.parent.ui.BaseParentFragment;
import app.data.LoginSession;
import app.data.LoginSessionRepository;
import app.model.RoomInfo;
import app.model.UserProfile;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.MediaSelection;
import app.util.MediaSelection.DatabaseItem;
import app.util.NetworkUtils;
import app.util.RepositoryProvider;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import marco.ColorTypefaceSpan;
import app.classroom.core.ui.avatar.AvatarDrawable;
import pickers.DateSetCallback;
import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInFragment extends BaseParentFragment {
    public static final String TAG = CheckInFragment.class.getSimpleName();
    /**
     * Day whose history is listed. It starts as now in onCreateView and is replaced by the date
     * picker; it is formatted as yyyy-MM-dd for the fetch and in the long weekday form for labels
     * and popup text.
     */
    public Date checkInDate;
    @BindView(R.id.llCheckInHistoryList)
    public LinearLayout llCheckInHistoryList;
    @BindView(R.id.txtCheckInHistory)
    public TextView txtCheckInHistory;
    @BindView(R.id.txtCheckInDate)
    public TextView txtCheckInDate;
    @BindView(R.id.rlCheckIn)
    public RelativeLayout rlCheckIn;
    @BindView(R.id.llCheckedIn)
    public LinearLayout llCheckedIn;
    @BindView(R.id.txtCheckIn)
    public TextView txtCheckIn;
    @BindView(R.id.txtCheckOut)
    public TextView txtCheckOut;
    @BindView(R.id.txtLogout)
    public TextView txtLogout;
    @BindView(R.id.txtCheckIn1)
    public TextView txtCheckIn1;
    @BindView(R.id.txtCheckIn2)
    public TextView txtCheckIn2;
    @BindView(R.id.txtCheckIn3)
    public TextView txtCheckIn3;
    @BindView(R.id.txtCheckedIn)
    public TextView txtCheckedIn;
    @BindView(R.id.txtCheckedInRoom)
    public TextView txtCheckedInRoom;
    @BindView(R.id.txtCheckInStatus)
    public TextView txtCheckInStatus;
    @BindView(R.id.txtProfileName)
    public TextView txtProfileName;
    @BindView(R.id.imgUserPhoto)
    public AvatarView imgUserPhoto;
    @BindView(R.id.txtProfileType)
    public TextView txtProfileType;
    @BindView(R.id.txtProfileCheckInTime)
    public TextView txtProfileCheckInTime;
    @BindView(R.id.llCheckOut)
    public LinearLayout llCheckOut;
    @BindView(R.id.llCheckInDetails)
    public LinearLayout llCheckInDetails;
    /**
     * Entries for checkInDate as last parsed by reloadPage. Each entryId matches the Integer tag
     * of one row in historyViews, and findEntry and findEntryView rely on that pairing.
     */
    public ArrayList<CheckInEntry> checkInEntries;
    /**
     * Row views in the same order as checkInEntries after rebuildHistoryList. A delete removes one
     * row from both this list and llCheckInHistoryList so the two stay in step.
     */
    public ArrayList<View> historyViews;
    /**
     * entryId of the row currently in edit mode, or -1 when none. The edit click refuses to start
     * while it is not -1, and the edit and delete result handlers look their entry up through it.
     */
    public int editingId;
    /**
     * Edited time texts copied from the row's two time fields when the done button is tapped, so
     * the 1002 result handler and showEditStatus can use them after the popup returns. They keep
     * the leading space the time pickers add.
     */
    public String checkInTimeText;
    public String checkOutTimeText;
    /**
     * Room lists cached when a room popup is opened. The popup returns only a tab flag and a
     * position, which onActivityResult maps back through these same lists.
     */
    public List<RoomInfo> classrooms;
    public List<RoomInfo> commonAreas;
    /**
     * Created on the first updateProfile call and afterwards only renamed and recoloured, so
     * repeated refreshes reuse one drawable.
     */
    public AvatarDrawable avatarDrawable;

    /**
     * Linear scan by id; returns the first match, or null when no entry has that id, which
     * includes editingId -1 unless an entry was parsed with id -1.
     */
    public final CheckInEntry findEntry(int entryId) {
        for (CheckInEntry checkInEntry : checkInEntries) {
            if (entryId == checkInEntry.entryId) {
                return checkInEntry;
            }
        }
        return null;
    }

    /**
     * Matches on each row's tag, which rebuildHistoryList sets to entryId; the cast expects every
     * view in historyViews to carry an Integer tag. Returns null when no row matches.
     */
    public final View findEntryView(int entryId) {
        for (View v : historyViews) {
            int viewId = (Integer) v.getTag();
            if (entryId == viewId) {
                return v;
            }
        }
        return null;
    }


    /**
     * Full logout, used after a successful check-out and when the check-out popup chooses to log
     * out. The stored session for the current account is marked expired and saved before the
     * in-memory session is cleared. The activity flags empty the task, so the login screen starts
     * on its own and Back cannot return here.
     */
    public final void logout() {
        LoginSessionRepository loginSessionDao = RepositoryProvider.getLocalRepository();

        // A missing stored session is skipped; the in-memory state is still cleared below.
        LoginSession loginSession = loginSessionDao.findByEmail(AppState.getInstance().getAccountId());
        if (loginSession != null) {
            loginSession.setExpired(true);
            loginSessionDao.saveWithTimestamp(loginSession);
        }

        AppState.getInstance().clearSession();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * On failure only an alert is shown and the view stays as it is. On success the work is posted
     * to the UI thread because it touches views: the host refreshes user info and the check-in
     * panel is redrawn, which also reloads the history.
     */
    public void onRequestResult(boolean success, String error, boolean isCheckedIn) {
        if (!success) {
            ClassroomUtils.showFragmentAlert(this, error, 1000);
        } else {
            runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfoFromServer();
                    updateCheckedInView(isCheckedIn);
                }
            });
        }
    }

    /**
     * Closes the row in edit mode after an edit or delete request was only recorded or failed. It
     * stores the edited texts into the entry, shows them in the row, restores the read-only
     * layout, labels the edit status and ends edit mode. Precondition: editingId still names a
     * row, since itemView is used without a null check.
     */
    public void showEditStatus(CheckInEntry checkInEntry, int status) {
        View itemView = findEntryView(editingId);

        // A parse failure is ignored and leaves the entry's previous time in place; the same holds
        // for the check-out time below.
        try {
            checkInEntry.checkInTime = ClassroomUtils.parseTimeOrNow(checkInTimeText);
        } catch (Exception ignored) {
        }
        try {
            checkInEntry.checkOutTime = ClassroomUtils.parseTimeOrNow(checkOutTimeText);
        } catch (Exception ignored) {
        }
        // Status 2 (pending) makes this entry's edit button dim in the loop below and makes the
        // edit click refuse it.
        checkInEntry.editStatus = status;

        // manage edit status
        TextView txtData = itemView.findViewById(R.id.txtData);
        // The row shows the edited texts exactly as typed, not the parsed times stored above.
        txtData.setText(checkInTimeText + " - " + checkOutTimeText);

        LinearLayout llEditClick = itemView.findViewById(R.id.llEditClick);
        LinearLayout llEdit = itemView.findViewById(R.id.llEdit);
        LinearLayout llEditData = itemView.findViewById(R.id.llEditData);
        TextView txtEditRequest = itemView.findViewById(R.id.txtEditRequest);
        TextView txtEditStatus = itemView.findViewById(R.id.txtEditStatus);
        llEditClick.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        txtData.setVisibility(View.VISIBLE);
        llEditData.setVisibility(View.INVISIBLE);

        // Only statuses 1 and 2 change the label; any other status leaves txtEditStatus as it was.
        txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
        if (status == 1) {
            txtEditStatus.setText(getString(R.string.strApproved));
            txtEditStatus.setTextColor(getResources().getColor(R.color.colorGreen));
        } else if (status == 2) {
            txtEditStatus.setText(getString(R.string.strPending));
            txtEditStatus.setTextColor(getResources().getColor(R.color.colorRed));
        }
        // Cleared before the alpha loop so that other rows can be edited again.
        this.editingId = -1;

        // update alpha again...
        for (int i = 0; i < historyViews.size(); i++) {
            // Pending entries stay dimmed at 0.5 alpha and every other row goes back to full
            // alpha, undoing the dimming applied when edit mode began.
            View v = historyViews.get(i);
            CheckInEntry entry = findEntry((int) v.getTag());
            ImageView imgEdit = v.findViewById(R.id.imgEdit);
            if (entry.editStatus == 2) {
                imgEdit.setAlpha(0.5f);
            } else {
                imgEdit.setAlpha(1.0f);
            }
        }
    }

    /**
     * Chooses the checked-in panel from the profile in AppState: an empty checkIn string means not
     * checked in and blanks the room name, while anything else shows the stored current room.
     * updateCheckedInView then also starts a history reload.
     */
    public void refreshCheckInState() {
        updateProfile();
        UserProfile profile = AppState.getInstance().getRoomInfo();
        if ("".equals(profile.checkIn)) {
            updateCheckedInView(false);
            txtCheckedInRoom.setText("");
        } else {
            updateCheckedInView(true);
            txtCheckedInRoom.setText(profile.currentRoomName);
        }
    }

    /**
     * Fills the profile header from AppState. When checkIn is empty the time label is blank;
     * otherwise the stored check-in time goes through toTwelveHourTime.
     */
    public final void updateProfile() {
        UserProfile profile = AppState.getInstance().getRoomInfo();
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable(profile.firstName, profile.lastName, imgUserPhoto.getShapeType());
        }
        // Names and background are set on every call, so a changed profile updates the placeholder
        // even though the drawable is created only once.
        avatarDrawable.setName(profile.firstName, profile.lastName);
        avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));
        Glide.with(getActivity())
                .asDrawable()
                .load(profile.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(avatarDrawable)
                .into(imgUserPhoto);
        // firstName and lastName are joined with one space; String.format renders a null part as
        // the text null.
        String fullName = String.format("%s %s", profile.firstName, profile.lastName);
        txtProfileName.setText(fullName);
        txtProfileType.setText(StringUtils.formatRole(profile.role));
        String checkIn = profile.checkIn;
        if ("".equals(checkIn)) {
            txtProfileCheckInTime.setText("");
        } else {
            txtProfileCheckInTime.setText(ClassroomUtils.toTwelveHourTime(checkIn));
        }
    }

    /**
     * Sizes fonts, paddings and margins through LayoutHelper and FontHelper, sets the static
     * labels, and finishes with refreshCheckInState, which replaces the placeholder name, role and
     * check-in text set here. It needs the ButterKnife fields bound and checkInDate set, both done
     * earlier in onCreateView.
     */
    public final void InitScreen(View v) {
        // bottomBarHeight is kept raw and handed to setHeightScaled further down, while the other
        // sizes are scaled through LayoutHelper.scale right here.
        int bottomBarHeight = 65, smallMargin = LayoutHelper.scale(15, 0), largeMargin = LayoutHelper.scale(18, 1), paddingWidth = LayoutHelper.scale(20, 0);
        int xPadding = LayoutHelper.scale(25, 1), yPadding = LayoutHelper.scale(30, 1), halfSepHeight = LayoutHelper.scale(2, 2), iconSize = LayoutHelper.scale(28, 0);

        llCheckInDetails.setPadding(largeMargin, paddingWidth, largeMargin, paddingWidth);

        txtCheckInStatus.setPadding(xPadding, smallMargin, xPadding, smallMargin);
        txtCheckInStatus.setText(getString(R.string.strCheckInStatus));
        FontHelper.applyFont(txtCheckInStatus, 18, 4, 3);

        int topHeight = LayoutHelper.scale(105, 3);
        LayoutHelper.setHeight(v.findViewById(R.id.llProfile), topHeight);

        imgUserPhoto.setBorderWidth(LayoutHelper.scale(5, 2));
        // The avatar's left margin reuses xPadding, the same inset given to the status text and
        // the history date, so the header lines up with the sections below.
        int iconLeftMargin = xPadding, boxIndent = largeMargin, userIcon = LayoutHelper.scale(82, 3);
        LayoutHelper.setLeftMargin(imgUserPhoto, iconLeftMargin);
        LayoutHelper.setRightMargin(imgUserPhoto, boxIndent);
        LayoutHelper.setSquareSize(imgUserPhoto, userIcon);

        FontHelper.applyFont(txtProfileName, 18, 4, 4);
        // Placeholder texts; refreshCheckInState at the end of this method overwrites them with
        // profile data.
        txtProfileName.setText("Fname Lname");

        FontHelper.applyFont(txtProfileType, 14, 0, 4);
        txtProfileType.setText("Role");
        LayoutHelper.setBottomMarginScaled(txtProfileType, 4, 5);

        FontHelper.applyFont(v.findViewById(R.id.txtProfileTime), 14, 4, 4);
        FontHelper.applyFont(txtProfileCheckInTime, 14, 4, 4);
        txtProfileCheckInTime.setText("");
        LayoutHelper.setHeight(v.findViewById(R.id.profileSeparator), halfSepHeight);

        v.findViewById(R.id.llCheckInStatus).setPadding(xPadding, largeMargin, xPadding, largeMargin);
        FontHelper.applyFont(txtCheckIn1, 18, 4, 3);
        FontHelper.applyFont(txtCheckIn2, 18, 0, 3);
        FontHelper.applyFont(txtCheckIn3, 15, 0, 3);
        LayoutHelper.setTopMarginScaled(txtCheckIn2, 4, 3);
        LayoutHelper.setTopMarginScaled(txtCheckIn3, 4, 3);

        txtCheckedIn.setText(getString(R.string.strCheckedIn));
        FontHelper.applyFont(txtCheckedIn, 18, 4, 3);
        LayoutHelper.setTopMargin(txtCheckedIn, largeMargin);
        LayoutHelper.setLeftMargin(txtCheckedIn, xPadding);

        FontHelper.applyFont(txtCheckedInRoom, 18, 0, 3);
        LayoutHelper.setBottomMargin(txtCheckedInRoom, largeMargin);
        LayoutHelper.setLeftMargin(txtCheckedInRoom, xPadding);

        LayoutHelper.setHeight(v.findViewById(R.id.statusSeparator), halfSepHeight);
        LayoutHelper.setBottomMargin(v.findViewById(R.id.shadowStatus), paddingWidth);

        txtCheckInHistory.setPadding(xPadding, smallMargin, xPadding, smallMargin);
        txtCheckInHistory.setText(getString(R.string.strCheckInHistory));
        FontHelper.applyFont(txtCheckInHistory, 18, 4, 3);

        // Shows the day whose history is listed, in the same long format used for popup text.
        String today = DateUtils.format2(checkInDate, "EEEE, MMMM dd, yyyy");
        txtCheckInDate.setPadding(xPadding, yPadding, xPadding, yPadding);
        txtCheckInDate.setText(today);
        FontHelper.applyFont(txtCheckInDate, 18, 4, 3);

        LayoutHelper.setHeightScaled(v.findViewById(R.id.llBottomContainer), bottomBarHeight, 0);

        LayoutHelper.setHeight(v.findViewById(R.id.imgCheckIn), iconSize);
        txtCheckIn.setText(getString(R.string.strCheckIn));
        FontHelper.applyFont(txtCheckIn, 12, 1, 0);

        LayoutHelper.setHeight(v.findViewById(R.id.imgCheckout), iconSize);
        txtCheckOut.setText(getString(R.string.strCheckOut));
        FontHelper.applyFont(txtCheckOut, 12, 1, 0);

        LayoutHelper.setHeight(v.findViewById(R.id.imgLogout), iconSize);
        txtLogout.setText(getString(R.string.strLogout));
        FontHelper.applyFont(txtLogout, 12, 1, 0);

        LayoutHelper.setHeight(v.findViewById(R.id.rlMenuSeparator), halfSepHeight);

        // Must run last: it reads the views configured above and triggers the first history fetch.
        refreshCheckInState();
    }

    /**
     * Same room chooser as check-in but with request code 1005, so the result is handled as a room
     * move rather than a new check-in.
     */
    @OnClick(R.id.llChangeRoom)
    public void actionChangeRoom(View v) {
        // Cached in fields so onActivityResult can map the returned tab and position back to a
        // RoomInfo.
        classrooms = AppState.getInstance().getCategory().rooms;
        commonAreas = AppState.getInstance().getCategory().commonRooms;

        ArrayList<String> classroomNames = new ArrayList<>();
        ArrayList<String> commonAreaNames = new ArrayList<>();

        for (RoomInfo room : classrooms) {
            classroomNames.add(room.roomName);
        }
        for (RoomInfo room : commonAreas) {
            commonAreaNames.add(room.roomName);
        }

        // Array order matches list order, so a position picked in the popup indexes the cached
        // list directly.
        String[] classroomArray = classroomNames.toArray(new String[0]);
        String[] commonAreaArray = commonAreaNames.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), TabPopupView.class);
        intent.putExtra("title", getString(R.string.strSelectRoomForCheckIn));
        intent.putExtra("first_tab", getString(R.string.strClassrooms));
        intent.putExtra("second_tab", getString(R.string.strCommonAreas));
        intent.putExtra("first_data", classroomArray);
        intent.putExtra("second_data", commonAreaArray);
        intent.putExtra("bottom", false);
        startActivityForResult(intent, 1005);
    }

    /**
     * Opens the two-tab room chooser (classrooms, common areas) with request code 1001; the chosen
     * room is checked into in onActivityResult.
     */
    @OnClick(R.id.txtCheckIn)
    public void actionCheckIn(View v) {
        classrooms = AppState.getInstance().getCategory().rooms;
        commonAreas = AppState.getInstance().getCategory().commonRooms;

        ArrayList<String> classroomNames = new ArrayList<>();
        ArrayList<String> commonAreaNames = new ArrayList<>();

        for (RoomInfo room : classrooms) {
            classroomNames.add(room.roomName);
        }
        for (RoomInfo room : commonAreas) {
            commonAreaNames.add(room.roomName);
        }

        String[] classroomArray = classroomNames.toArray(new String[0]);
        String[] commonAreaArray = commonAreaNames.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), TabPopupView.class);
        intent.putExtra("title", getString(R.string.strSelectRoomForCheckIn));
        intent.putExtra("first_tab", getString(R.string.strClassrooms));
        intent.putExtra("second_tab", getString(R.string.strCommonAreas));
        intent.putExtra("first_data", classroomArray);
        intent.putExtra("second_data", commonAreaArray);
        intent.putExtra("bottom", false);
        startActivityForResult(intent, 1001);
    }

    /**
     * Lets the user pick another day through MaxDateDatePickerFragment seeded with checkInDate; a
     * chosen day updates the label and reloads that day's history.
     */
    @OnClick(R.id.llCheckInDate)
    public void actionCheckInDate(View v) {
        DateSetCallback dateSetCallback = new DateSetCallback(v) {
            @Override
            public void onDateSelected(View v, DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, so month 0 becomes 1 to fit the yyyy-M-d
                // pattern; month and day are not zero-padded, which that pattern accepts.
                String date = year + "-" + (month + 1) + "-" + day;
                checkInDate = DateUtils.parseDate(date, "yyyy-M-d");
                String today = DateUtils.format2(checkInDate, "EEEE, MMMM dd, yyyy");
                txtCheckInDate.setText(today);
                // reloadPage rebuilds the list, which also drops any row left in edit mode.
                reloadPage();
            }
        };

        // Any exception while creating or showing the picker is only printed; checkInDate stays
        // unchanged.
        try {
            MaxDateDatePickerFragment pickerFragment = new MaxDateDatePickerFragment(dateSetCallback, checkInDate);
            pickerFragment.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks whether to check out or only log out; the popup's status extra decides which in the
     * 1004 branch. The description names the room currently shown in txtCheckedInRoom.
     */
    @OnClick(R.id.txtCheckOut)
    public void actionCheckOut(View v) {
        Intent intent = new Intent(getActivity(), CheckInPopupView.class);
        intent.putExtra("title", getString(R.string.strWantCheckout));
        intent.putExtra("description", getString(R.string.strCurrentlyCheckedInto_) + "\n" + txtCheckedInRoom.getText().toString());
        intent.putExtra("type", 2);
        intent.putExtra("data1", getString(R.string.strLogoutDescription));
        intent.putExtra("data2", getString(R.string.strCheckOutDescription));
        startActivityForResult(intent, 1004);
    }

    /**
     * Clears only the in-memory session before returning to login; unlike logout() it leaves the
     * stored LoginSession as it is.
     */
    @OnClick(R.id.txtLogout)
    public void actionLogout(View v) {
        AppState.getInstance().clearSession();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Rebuilds every history row from checkInEntries. It resets edit mode, empties both the
     * container and historyViews, then inflates one item_checkin row per entry, tags it with
     * entryId, sizes it and wires its edit, time, done, delete and cancel controls. Listeners
     * capture the row's own views, so each acts only on its row. Rows are added in list order;
     * with no entries the list stays empty.
     */
    public final void rebuildHistoryList() {
        // A rebuild discards any open edit, so the id is reset with it.
        this.editingId = -1;

        int verPadding = LayoutHelper.scale(15, 0), horPadding = LayoutHelper.scale(18, 1), checkinXPadding = LayoutHelper.scale(25, 1), separatorBorder = LayoutHelper.scale(1, 5);
        llCheckInHistoryList.removeAllViews();
        historyViews.clear();
        for (int i = 0; i < checkInEntries.size(); i++) {
            CheckInEntry checkInEntry = checkInEntries.get(i);
            View mainView = getActivity().getLayoutInflater().inflate(R.layout.item_checkin, null);

            // Row tag is the raw entryId; findEntryView and the alpha loops read it back as an
            // Integer.
            mainView.setTag(checkInEntry.entryId);

            historyViews.add(mainView);

            RelativeLayout rlContainer = mainView.findViewById(R.id.rlContainer);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
            layoutParams.height = LayoutHelper.scale(64, 2);
            rlContainer.setLayoutParams(layoutParams);

            TextView txtData = mainView.findViewById(R.id.txtData);
            FontHelper.applyFont(txtData, 18, 4, 3);

            RelativeLayout.LayoutParams layoutData = (RelativeLayout.LayoutParams) txtData.getLayoutParams();
            layoutData.leftMargin = checkinXPadding;
            txtData.setLayoutParams(layoutData);

            LinearLayout llEditData = mainView.findViewById(R.id.llEditData);
            TextView txtData1 = mainView.findViewById(R.id.txtData1);
            TextView txtData2 = mainView.findViewById(R.id.txtData2);

            TextView txtDataSep = mainView.findViewById(R.id.txtDataSeparator);
            LinearLayout.LayoutParams layoutData1 = (LinearLayout.LayoutParams) txtData1.getLayoutParams();
            layoutData1.width = LayoutHelper.scale(80, 0);
            layoutData1.height = LayoutHelper.scale(32, 2);
            txtData1.setLayoutParams(layoutData1);

            FontHelper.applyFont(txtData1, 18, 0, 3);
            // Tapping the check-in time opens a time picker seeded from the field's current text;
            // parseTimeOrNow falls back to the current time when the text cannot be read.
            txtData1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show time picker

                    TimeSetCallback timeSetCallback = new TimeSetCallback(txtData1) {
                        @Override
                        public void onTimeSelected(View v, TimePicker view, int hourOfDay, int minute) {
                            // The picked hour and minute are applied to the current Date through
                            // DateUtils and written back in 12-hour form with a leading space,
                            // matching how edit mode prefills the field. Only the text changes
                            // here; the entry is updated later by showEditStatus or replaced by a
                            // reload.
                            Date curTime = new Date();
                            DateUtils.setHour(curTime, hourOfDay);
                            DateUtils.setMinute(curTime, minute);
                            String time = ClassroomUtils.formatTime12Hour(curTime);
                            txtData1.setText(" " + time);
                        }
                    };
                    Date curTime = ClassroomUtils.parseTimeOrNow(txtData1.getText().toString());
                    TimePickerFragment timePickerFragment = new TimePickerFragment(timeSetCallback, curTime);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
                }
            });

            // The check-out field copies the check-in field's width and height so both time boxes
            // match.
            LinearLayout.LayoutParams layoutData2 = (LinearLayout.LayoutParams) txtData2.getLayoutParams();
            layoutData2.width = layoutData1.width;
            layoutData2.height = layoutData1.height;
            txtData2.setLayoutParams(layoutData2);

            FontHelper.applyFont(txtData2, 18, 0, 3);
            // Mirrors the check-in time listener for the check-out field.
            txtData2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show time picker

                    TimeSetCallback timeSetCallback = new TimeSetCallback(txtData2) {
                        @Override
                        public void onTimeSelected(View v, TimePicker view, int hourOfDay, int minute) {
                            Date curTime = new Date();
                            DateUtils.setHour(curTime, hourOfDay);
                            DateUtils.setMinute(curTime, minute);
                            String time = ClassroomUtils.formatTime12Hour(curTime);
                            txtData2.setText(" " + time);
                        }
                    };
                    Date curTime = ClassroomUtils.parseTimeOrNow(txtData2.getText().toString());
                    TimePickerFragment timePickerFragment = new TimePickerFragment(timeSetCallback, curTime);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
                }
            });

            LinearLayout.LayoutParams layoutDataSep = (LinearLayout.LayoutParams) txtDataSep.getLayoutParams();
            layoutDataSep.leftMargin = LayoutHelper.scale(10, 1);
            layoutDataSep.rightMargin = layoutDataSep.leftMargin;
            txtDataSep.setLayoutParams(layoutDataSep);

            FontHelper.applyFont(txtDataSep, 18, 0, 3);

            // Each row starts read-only: the time fields are hidden but keep their space
            // (INVISIBLE) and the edit controls take no space (GONE).
            llEditData.setVisibility(View.INVISIBLE);

            LinearLayout llEdit = mainView.findViewById(R.id.llEdit);
            llEdit.setVisibility(View.GONE);

            LinearLayout llEditClick = mainView.findViewById(R.id.llEditClick);
            TextView txtEditRequest = mainView.findViewById(R.id.txtEditRequest);
            TextView txtEditStatus = mainView.findViewById(R.id.txtEditStatus);
            ImageView imgEdit = mainView.findViewById(R.id.imgEdit);

            FontHelper.applyFont(txtEditRequest, 18, 0, 3);
            FontHelper.applyFont(txtEditStatus, 18, 0, 3);
            // Status 1 shows approved in green, 2 pending in red; any other value clears both
            // labels.
            if (checkInEntry.editStatus == 1) {
                txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
                txtEditStatus.setText(getString(R.string.strApproved));
                txtEditStatus.setTextColor(getResources().getColor(R.color.colorGreen));
            } else if (checkInEntry.editStatus == 2) {
                txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
                txtEditStatus.setText(getString(R.string.strPending));
                txtEditStatus.setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                txtEditRequest.setText("");
                txtEditStatus.setText("");
            }

            // offset keeps the edit button's tag apart from the row's tag
            imgEdit.setTag(checkInEntry.entryId + 0x10000000);

            // Every row's edit button is shown; alpha, not visibility, marks whether it is
            // available.
            imgEdit.setVisibility(View.VISIBLE);
            imgEdit.setPadding(horPadding, horPadding, horPadding, horPadding);

            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show edit

                    if (editingId != -1) {
                        // Another row is already in edit mode; only one row may be edited at a
                        // time.
                        return;
                    }

                    // Undoes the tag offset: an entry with id 42 was tagged 268435498 and becomes
                    // 42 again here.
                    int id = (int) v.getTag() - 0x10000000;
                    CheckInEntry entry = findEntry(id);

                    // Missing entries and entries with a pending edit request cannot be edited.
                    if (entry == null || entry.editStatus == 2) {
                        return;
                    }

                    // From here until cancel, a result handler or a rebuild, every other edit
                    // click is ignored.
                    editingId = id;

                    // update alpha again...
                    for (int i = 0; i < historyViews.size(); i++) {
                        // All edit buttons are dimmed, this row's included, while edit mode is
                        // open.
                        View view = historyViews.get(i);
                        ImageView imgEdit = view.findViewById(R.id.imgEdit);
                        imgEdit.setAlpha(0.5f);
                    }

                    // Swaps the read-only layout for the edit controls and the two time fields.
                    llEditClick.setVisibility(View.GONE);
                    llEdit.setVisibility(View.VISIBLE);
                    txtData.setVisibility(View.INVISIBLE);
                    llEditData.setVisibility(View.VISIBLE);

                    // Each time field is prefilled separately; if formatting one time throws, that
                    // field keeps its previous text.
                    try {
                        String time = ClassroomUtils.formatTime12Hour(entry.checkInTime);
                        txtData1.setText(" " + time);
                    } catch (Exception ignored) {
                    }
                    try {
                        String time = ClassroomUtils.formatTime12Hour(entry.checkOutTime);
                        txtData2.setText(" " + time);
                    } catch (Exception ignored) {
                    }
                }
            });

            ImageView imgDone = mainView.findViewById(R.id.imgDone);
            imgDone.setPadding(horPadding, horPadding, horPadding, horPadding);

            imgDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ask to confirm the edit request

                    checkInTimeText = txtData1.getText().toString();
                    // The texts are stored in fields because the popup answers through
                    // onActivityResult, which has no access to this row's views.
                    checkOutTimeText = txtData2.getText().toString();

                    Intent intent = new Intent(getActivity(), CheckInPopupView.class);
                    intent.putExtra("title", getString(R.string.strRequestCheckInEdit));
                    intent.putExtra("description", getString(R.string.strRequestCheckInEditContent));
                    intent.putExtra("type", 0);
                    intent.putExtra("submit", getString(R.string.strSubmit));
                    intent.putExtra("data1", DateUtils.format2(checkInDate, "EEEE, MMMM dd, yyyy"));
                    // data2 carries the entry's stored times and data4 the edited texts, both
                    // under the same date.
                    intent.putExtra("data2", ClassroomUtils.formatTime12Hour(checkInEntry.checkInTime) + " - " + ClassroomUtils.formatTime12Hour(checkInEntry.checkOutTime));
                    intent.putExtra("data3", DateUtils.format2(checkInDate, "EEEE, MMMM dd, yyyy"));
                    intent.putExtra("data4", checkInTimeText + " - " + checkOutTimeText);
                    // The confirmation returns to the 1002 branch, which acts on the entry named
                    // by editingId.
                    startActivityForResult(intent, 1002);
                }
            });

            ImageView imgDelete = mainView.findViewById(R.id.imgDelete);
            imgDelete.setPadding(horPadding, horPadding, horPadding, horPadding);

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ask to confirm the deletion

                    Intent intent = new Intent(getActivity(), CheckInPopupView.class);
                    // The 1003 branch resolves its entry through editingId, so this button takes
                    // effect only while a row is in edit mode; data2 shows whatever the two time
                    // fields currently hold.
                    intent.putExtra("title", getString(R.string.strDeleteCheckInEntry));
                    intent.putExtra("description", getString(R.string.strDeleteCheckInEntryContent));
                    intent.putExtra("type", 1);
                    intent.putExtra("data1", DateUtils.format2(checkInDate, "EEEE, MMMM dd, yyyy"));
                    intent.putExtra("data2", txtData1.getText().toString() + " - " + txtData2.getText().toString());
                    startActivityForResult(intent, 1003);
                }
            });

            ImageView imgCancel = mainView.findViewById(R.id.imgCancel);
            imgCancel.setPadding(horPadding, horPadding, horPadding, horPadding);

            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // edit cancel
                    editingId = -1;

                    // Restores this row's read-only layout without touching its entry, so nothing
                    // typed into the time fields is kept.
                    llEditClick.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.GONE);
                    txtData.setVisibility(View.VISIBLE);
                    llEditData.setVisibility(View.INVISIBLE);

                    // update alpha again...
                    for (int i = 0; i < historyViews.size(); i++) {
                        // Restores full alpha on every edit button, including rows whose request
                        // is pending; those are still refused by the status check in the edit
                        // click.
                        View view = historyViews.get(i);
                        ImageView imgEdit = view.findViewById(R.id.imgEdit);
                        imgEdit.setAlpha(1.0f);
                    }
                }
            });

            // Both vertical separators get the thin scaled width and the same vertical inset as
            // the row padding.
            LinearLayout.LayoutParams layoutSeperator1 = (LinearLayout.LayoutParams) mainView.findViewById(R.id.rlSeperator1).getLayoutParams();
            layoutSeperator1.width = separatorBorder;
            layoutSeperator1.topMargin = verPadding;
            layoutSeperator1.bottomMargin = verPadding;
            mainView.findViewById(R.id.rlSeperator1).setLayoutParams(layoutSeperator1);

            LinearLayout.LayoutParams layoutSeperator2 = (LinearLayout.LayoutParams) mainView.findViewById(R.id.rlSeperator2).getLayoutParams();
            layoutSeperator2.width = separatorBorder;
            layoutSeperator2.topMargin = verPadding;
            layoutSeperator2.bottomMargin = verPadding;
            mainView.findViewById(R.id.rlSeperator2).setLayoutParams(layoutSeperator2);

            RelativeLayout.LayoutParams seperatorTopParams = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.topSeperator).getLayoutParams();
            seperatorTopParams.height = separatorBorder;
            mainView.findViewById(R.id.topSeperator).setLayoutParams(seperatorTopParams);

            llCheckInHistoryList.addView(mainView);

            // When formatting yields an empty string, as for an entry with no check-out, the
            // strNow label is shown in place of the check-out time.
            String inTime = ClassroomUtils.formatTime12Hour(checkInEntry.checkInTime);
            String outTime = ClassroomUtils.formatTime12Hour(checkInEntry.checkOutTime);
            if (outTime.isEmpty()) {
                outTime = getString(R.string.strNow);
            }

            txtData.setText(inTime + " - " + outTime);
        }
    }

    /**
     * Dispatches on the request code used when each popup was started. Every branch acts only on
     * RESULT_OK, and super.onActivityResult is called at the end in all cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // check in
            if (resultCode == Activity.RESULT_OK) {
                // firstTab defaults to true and index to 0, so a result missing extras picks the
                // first classroom. The position indexes the lists cached when the chooser opened,
                // so they must still hold the same rooms.
                boolean isClassroom = data.getBooleanExtra("firstTab", true);
                int roomPos = data.getIntExtra("index", 0);
                String roomId;
                String roomName;
                if (isClassroom) {
                    RoomInfo classRoom = classrooms.get(roomPos);
                    roomId = classRoom.roomId;
                    roomName = classRoom.roomName;
                } else {
                    RoomInfo classRoom = commonAreas.get(roomPos);
                    roomId = classRoom.roomId;
                    roomName = classRoom.roomName;
                }

                // The check-in time is the device's current time in 24-hour HH:mm:ss, the same
                // pattern reloadPage parses.
                String checkInTime = DateUtils.format2(new Date(), "HH:mm:ss");

                // save checked in state and send check in request
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("checkIn", checkInTime);
                dataMap.put("roomId", roomId);

                // The room is selected in AppState and the menu refreshed before anything is sent,
                // so this happens whether the request succeeds, fails or is recorded offline.
                AppState.getInstance().selectRoom(roomId);
                refreshMenu();

                // Offline, the check-in is recorded in MediaSelection under the API operation name
                // with its payload and the room name is shown at once; the checked-in panel itself
                // is not redrawn on this path.
                if (!NetworkUtils.isConnected()) {
                    DatabaseItem des = new DatabaseItem();
                    des.name = "apiUsersAttendancePost";
                    des.payload = dataMap;
                    des.source = getString(R.string.strUser);
                    des.description = getString(R.string.strCheckIn);
                    des.index = R.mipmap.ic_common_checkin;
                    MediaSelection.getInstance().addItem(des);
                    txtCheckedInRoom.setText(roomName);
                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1006);
                } else {
                    ClassroomApi.getInstance().postUserAttendance(getActivity(), dataMap, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map result) {
                            txtCheckedInRoom.setText(roomName);

                            refreshUserInfoFromServer();
                            // Also triggers a history reload through updateCheckedInView.
                            updateCheckedInView(true);
                        }

                        @Override
                        public void onFail(String err) {
                            // A failed request is recorded the same way as in the offline case,
                            // but the room name is not shown.
                            DatabaseItem des = new DatabaseItem();
                            des.name = "apiUsersAttendancePost";
                            des.payload = dataMap;
                            des.source = getString(R.string.strUser);
                            des.description = getString(R.string.strCheckIn);
                            des.index = R.mipmap.ic_common_checkin;
                            MediaSelection.getInstance().addItem(des);
                            ClassroomUtils.showFragmentAlert(CheckInFragment.this, getString(R.string.strActionUnsuccessful), 1006);
                        }
                    });
                }
            }
        } else if (requestCode == 1004) {
            // check out or log out
            if (resultCode == Activity.RESULT_OK) {
                // checkout sends the check-out time and logs out on success; any other status logs
                // out directly without sending a check-out.
                String status = data.getStringExtra("status");
                if ("checkout".equals(status)) {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("checkOut", DateUtils.format2(new Date(), "HH:mm:ss"));
                    // Offline, the check-out is only recorded and the user stays signed in on this
                    // screen.
                    if (!NetworkUtils.isConnected()) {
                        DatabaseItem des = new DatabaseItem();
                        des.name = "apiUsersAttendancePost";
                        des.payload = dataMap;
                        des.source = getString(R.string.strUser);
                        des.description = getString(R.string.strCheckOut);
                        des.index = R.mipmap.ic_common_checkout;
                        MediaSelection.getInstance().addItem(des);
                        ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1006);
                    } else {
                        ClassroomApi.getInstance().postUserAttendance(getActivity(), dataMap, new ClassroomApi.ApiCallback<Map>() {
                            @Override
                            public void onSuccess(Map result) {
                                // Logout happens only after the server accepted the check-out.
                                logout();
                            }

                            @Override
                            public void onFail(String err) {
                                DatabaseItem des = new DatabaseItem();
                                des.name = "apiUsersAttendancePost";
                                des.payload = dataMap;
                                des.source = getString(R.string.strUser);
                                des.description = getString(R.string.strCheckOut);
                                des.index = R.mipmap.ic_common_checkout;
                                MediaSelection.getInstance().addItem(des);
                                ClassroomUtils.showFragmentAlert(CheckInFragment.this, getString(R.string.strActionUnsuccessful), 1006);
                            }
                        });
                    }
                } else {
                    logout();
                }
            }
            // edit check in times
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                String status = data.getStringExtra("status");
                // Confirmation arrives as the status value logout; any other status leaves the row
                // in edit mode with editingId still set.
                if ("logout".equals(status)) {
                    // request edit
                    CheckInEntry entry = findEntry(this.editingId);

                    // editingId can be -1 or name an entry no longer listed once edit mode has
                    // ended or the list was reloaded; then the request is logged and dropped.
                    if (entry == null) {
                        Logger.logErrorFormat(TAG, "try to complete editing by wrong id, id = %d", this.editingId);
                        return;
                    }

                    // Each time is converted from the 12-hour field text to 24-hour seconds form;
                    // a conversion failure omits that key, so the payload may carry one time or
                    // none.
                    HashMap<String, Object> dataMap = new HashMap<>();
                    try {
                        dataMap.put("checkIn", ClassroomUtils.toTwentyFourHourSeconds(checkInTimeText));
                    } catch (Exception ignored) {
                    }
                    try {
                        dataMap.put("checkOut", ClassroomUtils.toTwentyFourHourSeconds(checkOutTimeText));
                    } catch (Exception ignored) {
                    }

                    // Offline and failed edits are recorded as a PUT with the entry id in
                    // subtitle, and the row is closed with pending status so it cannot be edited
                    // again until reloaded.
                    if (!NetworkUtils.isConnected()) {
                        DatabaseItem des = new DatabaseItem();
                        des.name = "apiUsersAttendanceAttendanceIdPut";
                        des.payload = dataMap;
                        des.subtitle = entry.entryId + "";
                        des.source = getString(R.string.strRequestCheckInEdit);
                        des.description = getString(R.string.strCheckInHistory);
                        des.index = R.mipmap.checkin;
                        MediaSelection.getInstance().addItem(des);
                        showEditStatus(entry, 2); // pending
                        ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1006);
                    } else {
                        ClassroomApi.getInstance().putUserAttendance(getActivity(), dataMap, entry.entryId + "", new ClassroomApi.ApiCallback<Map>() {
                            @Override
                            public void onSuccess(Map result) {
                                // On success the whole list is fetched again, which shows the
                                // server's copy of the edited entry and its edit status.
                                editingId = -1;
                                reloadPage();
                            }

                            @Override
                            public void onFail(String err) {
                                DatabaseItem des = new DatabaseItem();
                                des.name = "apiUsersAttendanceAttendanceIdPut";
                                des.payload = dataMap;
                                des.subtitle = entry.entryId + "";
                                des.source = getString(R.string.strRequestCheckInEdit);
                                des.description = getString(R.string.strCheckInHistory);
                                des.index = R.mipmap.checkin;
                                MediaSelection.getInstance().addItem(des);
                                showEditStatus(entry, 2); // pending
                                ClassroomUtils.showFragmentAlert(CheckInFragment.this, getString(R.string.strActionUnsuccessful), 1006);
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                String status = data.getStringExtra("status");
                if ("logout".equals(status)) {
                    // request delete
                    CheckInEntry entry = findEntry(this.editingId);

                    if (entry == null) {
                        Logger.logErrorFormat(TAG, "try to delete by wrong id, id = %d", this.editingId);
                        return;
                    }

                    // The offline record has no payload; the entry id in subtitle is all a delete
                    // carries. The row is marked pending rather than removed.
                    if (!NetworkUtils.isConnected()) {
                        DatabaseItem des = new DatabaseItem();
                        des.name = "apiUsersAttendanceAttendanceIdDelete";
                        des.subtitle = entry.entryId + "";
                        des.source = getString(R.string.strDelete);
                        des.description = getString(R.string.strCheckInHistory);
                        des.index = R.mipmap.checkin_delete;
                        MediaSelection.getInstance().addItem(des);
                        showEditStatus(entry, 2); // pending
                        ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1006);
                    } else {
                        ClassroomApi.getInstance().deleteUserAttendance(getActivity(), entry.entryId + "", new ClassroomApi.ApiCallback<Map>() {
                            @Override
                            public void onSuccess(Map result) {
                                // Looks the entry and row up again through editingId, so edit mode
                                // must not change while the request is in flight. Entry and row
                                // leave checkInEntries, the container and historyViews together to
                                // keep the tag pairing intact.
                                CheckInEntry entry = findEntry(editingId);
                                checkInEntries.remove(entry);
                                View view = findEntryView(editingId);
                                llCheckInHistoryList.removeView(view);
                                historyViews.remove(view);
                                editingId = -1;
                                // Reapplies the rule that only pending entries keep a dimmed edit
                                // button.
                                for (View v : historyViews) {
                                    CheckInEntry historyEntry = findEntry((Integer) v.getTag());
                                    ImageView imgEdit = v.findViewById(R.id.imgEdit);
                                    if (historyEntry.editStatus == 2) {
                                        imgEdit.setAlpha(0.5f);
                                    } else {
                                        imgEdit.setAlpha(1.0f);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String err) {
                                DatabaseItem des = new DatabaseItem();
                                des.name = "apiUsersAttendanceAttendanceIdDelete";
                                des.subtitle = entry.entryId + "";
                                des.source = getString(R.string.strDelete);
                                des.description = getString(R.string.strCheckInHistory);
                                des.index = R.mipmap.checkin_delete;
                                MediaSelection.getInstance().addItem(des);
                                showEditStatus(entry, 2); // pending
                                ClassroomUtils.showFragmentAlert(CheckInFragment.this, getString(R.string.strActionUnsuccessful), 1006);
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                boolean isClassroom = data.getBooleanExtra("firstTab", true);
                int roomPos = data.getIntExtra("index", 0);
                String roomId;
                String roomName;
                if (isClassroom) {
                    RoomInfo classRoom = classrooms.get(roomPos);
                    roomId = classRoom.roomId;
                    roomName = classRoom.roomName;
                } else {
                    RoomInfo classRoom = commonAreas.get(roomPos);
                    roomId = classRoom.roomId;
                    roomName = classRoom.roomName;
                }

                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("roomId", roomId);

                if (!NetworkUtils.isConnected()) {
                    DatabaseItem des = new DatabaseItem();
                    des.name = "apiUsersMovePost";
                    des.payload = dataMap;
                    des.source = getString(R.string.strUser);
                    des.description = roomName;
                    des.index = R.mipmap.noprofilepicboy;
                    MediaSelection.getInstance().addItem(des);
                    txtCheckedInRoom.setText(roomName);
                } else {
                    ClassroomApi.getInstance().postUserMove(getActivity(), dataMap, new ClassroomApi.ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            txtCheckedInRoom.setText(roomName);
                        }

                        @Override
                        public void onFail(String err) {
                            ClassroomUtils.showFragmentAlert(CheckInFragment.this, err, 1006);
                        }
                    });
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife must bind before InitScreen, which uses the bound views. checkInDate,
     * historyViews and editingId are set first because InitScreen formats the date and its refresh
     * path ends in reloadPage, whose success callback fills checkInEntries and rebuilds rows into
     * historyViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkin, container, false);

        ButterKnife.bind(this, view);

        checkInDate = new Date();
        historyViews = new ArrayList<>();
        editingId = -1;

        InitScreen(view);
        // Assigned after InitScreen; reloadPage's success callback, which clears this list, needs
        // it to exist by the time that callback runs.
        checkInEntries = new ArrayList<>();
        return view;
    }

    /**
     * Fetches attendance for checkInDate and the current user's uid. On success it replaces
     * checkInEntries wholesale and rebuilds the rows; on failure it only shows the error and
     * leaves the list as it was.
     */
    public final void reloadPage() {
        String date = DateUtils.format2(checkInDate, "yyyy-MM-dd");
        String uid = AppState.getInstance().getRoomInfo().uid;
        ClassroomApi.getInstance().getUserAttendanceByUid(getActivity(), uid, date, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList result) {
                checkInEntries.clear();
                for (int i = 0; i < result.size(); i++) {
                    Map entryMap = (Map) result.get(i);
                    CheckInEntry entry = new CheckInEntry();
                    // A missing id defaults to 0; check-in and check-out are parsed with the
                    // HH:mm:ss pattern.
                    entry.entryId = JsonValues.optIntegerValue(entryMap, "id", 0);
                    entry.checkInTime = JsonValues.getDateValue(entryMap, "checkIn", "HH:mm:ss");
                    entry.checkOutTime = JsonValues.getDateValue(entryMap, "checkOut", "HH:mm:ss");
                    // lastEditRequest maps to editStatus: Pending gives 2, Approved gives 1, and
                    // anything else, including a missing value, gives 0.
                    String lastEditRequest = JsonValues.optStringValue(entryMap, "lastEditRequest", "");
                    if (lastEditRequest.equals("Pending")) {
                        entry.editStatus = 2;
                    } else if (lastEditRequest.equals("Approved")) {
                        entry.editStatus = 1;
                    } else {
                        entry.editStatus = 0;
                    }
                    checkInEntries.add(entry);
                }
                rebuildHistoryList();
            }

            @Override
            public void onFail(String err) {
                ClassroomUtils.showFragmentAlert(CheckInFragment.this, err, 1000);
            }
        });
    }

    /**
     * Switches the status panel between checked in and not checked in, and always starts a history
     * reload first, so every caller of this method also refreshes the list. The bold font is
     * loaded from assets on each call.
     */
    public final void updateCheckedInView(boolean isCheckedIn) {
        Typeface robotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        reloadPage();
        if (isCheckedIn) {
            // INVISIBLE keeps the space of the check-in control while the check-out control is
            // shown.
            rlCheckIn.setVisibility(View.INVISIBLE);
            llCheckOut.setVisibility(View.VISIBLE);

            // Highlights the keyword within the sentence; the keyword resource must be a substring
            // of the sentence resource, since its indexOf result sets the span bounds. With
            // SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the keyword would take its
            // style.
            String des = getString(R.string.strLoggedInCheckedIn), keyword = getString(R.string.strLoggedInCheckedInFind);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(des);
            int index = des.indexOf(keyword), len = keyword.length();
            spanBuilder.setSpan(new ColorTypefaceSpan(robotoBold, getResources().getColor(R.color.colorGreen, null)), index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtCheckIn1.setText(spanBuilder);

            txtCheckIn2.setText(getString(R.string.strTapChangeRoom));
            // Checked in: the change-room hint replaces the second line and the third line is
            // hidden.
            txtCheckIn3.setVisibility(View.GONE);

            llCheckedIn.setVisibility(View.VISIBLE);
        } else {
            rlCheckIn.setVisibility(View.VISIBLE);
            llCheckOut.setVisibility(View.INVISIBLE);

            String des = getString(R.string.strLoggedInNotCheckedIn), keyword = getString(R.string.strLoggedInNotCheckedInFind);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(des);
            int index = des.indexOf(keyword), len = keyword.length();
            spanBuilder.setSpan(new ColorTypefaceSpan(robotoBold, getResources().getColor(R.color.colorRed, null)), index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtCheckIn1.setText(spanBuilder);

            // Not checked in: three highlighted lines are shown, each with its own colour, and the
            // same substring rule holds for each sentence and keyword pair.
            des = getString(R.string.strClickCheckInButton);
            keyword = getString(R.string.strClickCheckInButtonFind);
            spanBuilder = new SpannableStringBuilder(des);
            index = des.indexOf(keyword);
            len = keyword.length();
            spanBuilder.setSpan(new ColorTypefaceSpan(robotoBold, getResources().getColor(R.color.colorGreen, null)), index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtCheckIn2.setText(spanBuilder);

            des = getString(R.string.strContinueWithoutCheckingIn);
            keyword = getString(R.string.strContinueWithoutCheckingInFind);
            spanBuilder = new SpannableStringBuilder(des);
            index = des.indexOf(keyword);
            len = keyword.length();
            spanBuilder.setSpan(new ColorTypefaceSpan(robotoBold, getResources().getColor(R.color.colorHeader, null)), index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtCheckIn3.setText(spanBuilder);

            txtCheckIn3.setVisibility(View.VISIBLE);

            llCheckedIn.setVisibility(View.GONE);
        }
    }

    /**
     * One attendance entry for the listed day as parsed by reloadPage; entryId is the server id
     * used in edit and delete requests and as the row tag.
     */
    public static class CheckInEntry {
        /**
         * Times are filled by getDateValue and shown through formatTime12Hour; an empty formatted
         * check-out is shown as the strNow label.
         */
        public Date checkInTime;
        public Date checkOutTime;
        public int editStatus; // 0: none, 1: approved, 2: pending
        public int entryId;
    }
}
