/*
 * Lets a teacher record naps for the selected child on one date: view a nap's start and end times
 * and notes, save them, and list or delete that day's naps. fetchNaps loads the day's records for
 * module 4 into naps. It sets ongoing from whether the latest record lacks an end time, fills the
 * form, and rebuilds the history rows through populateHistoryList. actionSave then either POSTs a
 * new record or, when ongoing, PUTs only the end time into the latest record. The saving flag
 * blocks repeat saves until a callback or an alert result clears it. Requests that cannot be sent
 * are handed to MediaSelection as MediaRecord entries carrying the request name and payload.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.parent.ui.ParentScreenFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * childList, selectedIndex and childProfile are inherited fields; every save and fetch reads the
 * child at childList.get(selectedIndex).
 */
public class DailyNapsFragment extends ParentScreenFragment {

    @BindView(R.id.llFoodHistoryContainer)
    public LinearLayout llFoodHistoryContainer;
    @BindView(R.id.tChildNameData)
    public TextView tChildNameData;
    @BindView(R.id.tNotesData)
    public EditText tNotesData;
    @BindView(R.id.tStartedData)
    public TextView tStartedData;
    @BindView(R.id.tEndedData)
    public TextView tEndedData;
    @BindView(R.id.imgFoodHistoryArrow)
    public ImageView imgFoodHistoryArrow;

    /**
     * Set only by fetchNaps: true when the latest record for the day has no end time (activity
     * 11). It switches actionSave from POST to PUT and locks the start-time picker.
     */
    public boolean ongoing;
    /**
     * Mirrors whether the history container is shown; onCreateView always resets it to collapsed.
     */
    public boolean historyExpanded;

    /**
     * Date whose naps are fetched and posted; onCreateView sets it to now only if it is still
     * null.
     */
    public Date selectedDate;

    /**
     * Raw list of record maps from the last successful fetch, oldest first by position; the last
     * element is treated as the latest nap.
     */
    public ArrayList naps;

    /**
     * True from the start of a save until a success callback or an alert result resets it, so
     * repeated taps on Save send nothing more.
     */
    public boolean saving;

    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionHistoryExpand() {
        // Flips the stored state first, so the branch below shows the new state: collapsed goes to
        // visible with the down arrow, expanded goes to gone with the right arrow.
        historyExpanded = !historyExpanded;
        if (historyExpanded) {
            llFoodHistoryContainer.setVisibility(View.VISIBLE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.downarrow_gray);
        } else {
            llFoodHistoryContainer.setVisibility(View.GONE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        }
    }

    @OnClick
    public void actionNapStarted() {

        // While a nap is ongoing its start time comes from the server record, so the start picker
        // will not open.
        if (ongoing) return;

        TimeSetCallback callback =
                new TimeSetCallback(this.tStartedData) {
                    @Override
                    public void onTimeSelected(View view, TimePicker timePicker, int hours, int minutes) {
                        // The picked hours and minutes are applied to a fresh Date through
                        // DateUtils, then shown in 12-hour form; the field's text is what
                        // actionSave later converts and sends.
                        Date date = new Date();
                        DateUtils.setHour(date, hours);
                        DateUtils.setMinute(date, minutes);

                        tStartedData.setText(ClassroomUtils.formatTime12Hour(date));
                    }
                };

        // Opens the picker at the time already in the field, or at the current time if the text
        // cannot be parsed, for example when it is empty.
        String selectedTimeText = this.tStartedData.getText().toString();
        Date date = ClassroomUtils.parseTimeOrNow(selectedTimeText);

        TimePickerFragment newFragment = new TimePickerFragment(callback, date);
        newFragment.show(this.getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
    }

    @OnClick
    public void actionNapsEnded() {

        // Same flow as the start picker but with no ongoing guard, because the end time is the
        // value the PUT path sends.
        TimeSetCallback callback =
                new TimeSetCallback(this.tEndedData) {
                    @Override
                    public void onTimeSelected(View view, TimePicker timePicker, int hours, int minutes) {
                        Date date = new Date();

                        DateUtils.setHour(date, hours);
                        DateUtils.setMinute(date, minutes);

                        tEndedData.setText(ClassroomUtils.formatTime12Hour(date));
                    }
                };

        String selectedTimeText = this.tEndedData.getText().toString();
        Date date = ClassroomUtils.parseTimeOrNow(selectedTimeText);

        TimePickerFragment newFragment = new TimePickerFragment(callback, date);
        newFragment.show(this.getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
    }

    @OnClick
    public void actionSave() {

        // Ignores taps while an earlier save is still in flight or awaiting its alert.
        if (saving) return;

        // The child map is shared with the parent screen's list, so putting "done" into it below
        // marks the child there as well.
        Map child = childList.get(selectedIndex);
        String childid = MapUtils.optIntStringValue(child, "id", "");

        // Not ongoing means a new record: build a POST whose body is {"data": [record]}, carrying
        // one record with ids, date, time, the two times and the notes.
        if (!ongoing) {
            saving = true;
            // POST
            Map message =  new HashMap<>();
            ArrayList data = new ArrayList<>();
            Map obj = new HashMap<>();
            obj.put("child_id", childid);
            obj.put("room_id",MapUtils.optIntStringValue(child, "room_id", ""));
            obj.put("location_id", MapUtils.optIntStringValue(child, "location_id", ""));
            // Uses the same module id that fetchNaps passes to getDailyActivityModuleChild, so the
            // saved nap shows up in the next fetch.
            obj.put("module_id","4");
            // The record is dated by selectedDate, while at_time below takes the current clock
            // time, not the nap times.
            obj.put("at_date", DateUtils.format2(selectedDate, "yyyy-MM-dd"));
            try {
                obj.put("at_time", DateUtils.format2(new Date(), "HH:mm"));
            } catch (Exception e) {
            }

            Map value = new HashMap<>();
            try {
                // Key "10" carries the start time and key "11" the end time, matching the activity
                // ids fetchNaps reads back. A time that fails to convert, such as an empty end
                // field, is sent as an empty string rather than aborting the save.
                value.put("10",ClassroomUtils.toTwentyFourHourMinutes(tStartedData.getText().toString()));
            } catch (Exception e) {
                value.put("10","");
            }
            try {
                value.put("11",ClassroomUtils.toTwentyFourHourMinutes(tEndedData.getText().toString()));
            } catch (Exception e) {
                value.put("11","");
            }

            obj.put("values",value);
            obj.put("notes",tNotesData.getText().toString());

            data.add(obj);
            message.put("data",data);
            // Offline, no request is made. The built message goes to MediaSelection under the POST
            // request name, the child is marked done, and an alert with request code 1005 is
            // shown; saving stays true until onActivityResult handles that code.
            if (!NetworkUtils.isOnline()) {

                final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
                mr.name = "apiDailyactivityActivityPost";
                mr.payload = message;
                mr.source = tChildNameData.getText().toString();
                mr.description = "Naps Post";
                mr.index = R.mipmap.ic_common_nap;
                MediaSelection.getInstance().addItem(mr);

                child.put("done", "done");
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1005);
            } else {
                // POST day activity
                final Map payload = message;
                // payload is kept as a final reference so onFail can store the same message that
                // was sent.
                ClassroomApi.getInstance().postDailyActivity(getActivity(), message, new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map sender) {
                        // On success the child is marked done and the parent's selection state is
                        // refreshed. Any exception from the refresh is swallowed so that saving is
                        // still reset.
                        child.put("done","done");
                        try {
                            refreshSelectionState();
                        }catch (Exception e){}
                        saving = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed POST is handled like the offline case: the same payload is
                        // handed to MediaSelection, the child is marked done, and the 1005 alert's
                        // result resets saving.
                        final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
                        mr.name = "apiDailyactivityActivityPost";
                        mr.payload = payload;
                        mr.source = tChildNameData.getText().toString();
                        mr.description = "Naps Post";
                        mr.index = R.mipmap.ic_common_nap;
                        MediaSelection.getInstance().addItem(mr);

                        child.put("done", "done");
                        ClassroomUtils.showFragmentAlert(DailyNapsFragment.this, getString(R.string.strActionUnsuccessful), 1005);
                    }
                });
            }

        } else {
            saving = true;
            // PUT
            Map lastActivity = (Map) naps.get(naps.size() - 1);
            ArrayList activities = (ArrayList) lastActivity.get("daily_activities_values");
            String dailyid = "";
            // Scans every entry and keeps the daily_id of the last one whose activity_id is 11. If
            // none matches, dailyid stays an empty string and is still sent.
            for (int i = 0; i < activities.size(); i++) {
                Map dailyActivity = (Map) activities.get(i);
                int activityid = MapUtils.optIntegerValue(dailyActivity,"activity_id", 0);
                if (activityid == 11) {
                    dailyid = MapUtils.optIntStringValue(dailyActivity, "daily_id", "");
                }
            }

            final Map message =  new HashMap<>();
            // The PUT body holds only the daily id, activity 11 and the converted end time. The
            // notes and start time edited on screen are not part of it.
            message.put("daily_id",dailyid);
            message.put("activity_id","11");
            try {
                // Example: an end field of 2:15 PM is converted by toTwentyFourHourMinutes; a
                // conversion failure sends an empty value.
                message.put("value",ClassroomUtils.toTwentyFourHourMinutes(tEndedData.getText().toString()));
            } catch (Exception e) {
                message.put("value","");
            }

            // Offline or failed PUTs are stored under the PUT request name with the same message,
            // mirroring the POST handling, and both show the 1005 alert.
            if (!NetworkUtils.isOnline()) {

                final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
                mr.name = "apiDailyactivityActivityPut";
                mr.payload = message;
                mr.source = tChildNameData.getText().toString();
                mr.description = "Naps Put";
                mr.index = R.mipmap.ic_common_nap;
                MediaSelection.getInstance().addItem(mr);

                child.put("done", "done");
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1005);
            }
            else {

                ClassroomApi.getInstance().putDailyActivityPut(getActivity(), message, new ClassroomApi.ApiCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer sender) {
                        child.put("done","done");
                        try {
                            refreshSelectionState();
                        }catch (Exception e){}
                        // Cleared only after the refresh attempt, so a second save cannot start in
                        // between.
                        saving = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
                        mr.name = "apiDailyactivityActivityPut";
                        mr.payload = message;
                        mr.source = tChildNameData.getText().toString();
                        mr.description = "Naps put";
                        mr.index = R.mipmap.ic_common_nap;
                        MediaSelection.getInstance().addItem(mr);

                        child.put("done", "done");
                        ClassroomUtils.showFragmentAlert(DailyNapsFragment.this, getString(R.string.strActionUnsuccessful), 1005);
                    }
                });
            }
        }

    }

    @Override
    public void updateSingleChildScreen() {
        // Shows the success popup with the nap label and the current time; its result arrives in
        // onActivityResult under request code 10000.
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1",getString(R.string.strNap) + " " + getString(R.string.strActivity));
        intent.putExtra("data2",ClassroomUtils.formatTime12Hour(new Date()));
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onSelectionChanged() {
        // Shows the newly selected child's first and last name and reloads that child's naps with
        // a progress indicator.
        Map uc = childList.get(selectedIndex);
        String firstName = MapUtils.optStringValue(uc, "fname","");
        String lastName = MapUtils.optStringValue(uc, "lname","");
        tChildNameData.setText(firstName + " " + lastName);

        fetchNaps(true);
    }

    public final void InitScreen(View v) {

        // Sizes every view from scaled constants and sets the label texts. It relies on
        // ButterKnife fields already being bound, so onCreateView must call bind before this.
        TextView tv = (TextView) v.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lp.height = LayoutHelper.scale(45.0f, 2);
        lp.topMargin = LayoutHelper.scale(2.0f, 0);
        tv.setLayoutParams(lp);
        tv.setText(getString(R.string.strNaps));
        FontHelper.setScaledFont(tv, 17.0f, 4, 2);

        // The parent screen is set up after the header is styled and before the back area is
        // resized.
        InitParentScreen(v);

        View rl = v.findViewById(R.id.rlBack);
        lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        lp.width = LayoutHelper.scale(98.0f, 1);
        rl.setLayoutParams(lp);

        View iv = v.findViewById(R.id.imgBack);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // The back icon is a fraction of the back area's 98-unit width. Example: if the area
        // scales to 196 px, the icon is 196 × 55 / 98 = 110 px on a tablet and 196 × 60 / 98 = 120
        // px otherwise.
        float mul = ClassroomUtils.isTablet() ? 55f : 60f;
        lp1.width = (int) (lp.width * mul / 98.0f);
        iv.setLayoutParams(lp1);

        View bc = v.findViewById(R.id.llBottomContainer);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) bc.getLayoutParams();
        lp2.height = LayoutHelper.scale(65.0f, 0);
        bc.setLayoutParams(lp2);

        View im = v.findViewById(R.id.imgCancel);
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) im.getLayoutParams();
        lp4.width = LayoutHelper.scale(28.0f, 0);
        im.setLayoutParams(lp4);

        tv = (TextView) v.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(tv, 12.0f, 1, 0);
        tv.setText(getString(R.string.strCancel));

        im = v.findViewById(R.id.imgSave);
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) im.getLayoutParams();
        // Save uses the cancel icon's width, so both bottom icons always match.
        lp5.width = lp4.width;
        im.setLayoutParams(lp5);

        tv = (TextView) v.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(tv, 12.0f, 1, 0);
        tv.setText(getString(R.string.strSubmit));

        // padding is the vertical and padding2 the horizontal inset shared by every form row.
        // padding2 is later reassigned to a larger value for the history header only.
        int padding = LayoutHelper.scale(28.0f, 1);
        int padding2 = LayoutHelper.scale(16.0f, 1);
        View ll = v.findViewById(R.id.llChildName);
        ll.setPadding(padding2, padding, padding2, padding);

        tv = (TextView) v.findViewById(R.id.tChildName);
        FontHelper.setScaledFont(tv, 18.0f, 4, 3);
        tv.setText(getString(R.string.strChildsName));

        FontHelper.setScaledFont(tChildNameData, 18.0f, 0, 3);
        LinearLayout.LayoutParams lpll1 = (LinearLayout.LayoutParams) tChildNameData.getLayoutParams();
        lpll1.topMargin = LayoutHelper.scale(2.0f, 1);
        tChildNameData.setLayoutParams(lpll1);
        // the other data fields reuse the child name's top margin
        int dataTopMargin = lpll1.topMargin;

        View rln = v.findViewById(R.id.rlSeparatorChildName);
        LinearLayout.LayoutParams lpll2 = (LinearLayout.LayoutParams) rln.getLayoutParams();
        lpll2.height = LayoutHelper.scale(1.0f, 5);
        rln.setLayoutParams(lpll2);
        // the other separators reuse the child name separator's height
        int separatorHeight = lpll2.height;

        // started
        ll = v.findViewById(R.id.llStarted);
        ll.setPadding(padding2, padding, padding2, padding);

        tv = (TextView) v.findViewById(R.id.tStarted);
        FontHelper.setScaledFont(tv, 18.0f, 4, 3);
        tv.setText(getString(R.string.strNapStarted) + ":");

        FontHelper.setScaledFont(tStartedData , 18.0f, 0, 3);
        lpll1 = (LinearLayout.LayoutParams) tStartedData.getLayoutParams();
        lpll1.topMargin = dataTopMargin;
        tStartedData.setLayoutParams(lpll1);

        rln = v.findViewById(R.id.rlSeparatorStarted);
        lpll2 = (LinearLayout.LayoutParams) rln.getLayoutParams();
        lpll2.height = separatorHeight;
        rln.setLayoutParams(lpll2);

        // ended
        ll = v.findViewById(R.id.llEnded);
        ll.setPadding(padding2, padding, padding2, padding);

        tv = (TextView) v.findViewById(R.id.tEnded);
        FontHelper.setScaledFont(tv, 18.0f, 4, 3);
        tv.setText(getString(R.string.strNapEnded) + ":");

        FontHelper.setScaledFont(tEndedData , 18.0f, 0, 3);
        lpll1 = (LinearLayout.LayoutParams) tEndedData.getLayoutParams();
        lpll1.topMargin = dataTopMargin;
        tEndedData.setLayoutParams(lpll1);

        rln = v.findViewById(R.id.rlSeparatorEnded);
        lpll2 = (LinearLayout.LayoutParams) rln.getLayoutParams();
        lpll2.height = separatorHeight;
        rln.setLayoutParams(lpll2);

        // notes
        ll = v.findViewById(R.id.llNotes);
        ll.setPadding(padding2, padding, padding2, padding);

        tv = (TextView) v.findViewById(R.id.tNotes);
        FontHelper.setScaledFont(tv, 18.0f, 4, 3);
        tv.setText(getString(R.string.strInternalNote_));

        FontHelper.setScaledFont(tNotesData, 18.0f, 0, 3);
        tNotesData.setHint(getString(R.string.strEnterNotesHere));

        lpll1 = (LinearLayout.LayoutParams) tNotesData.getLayoutParams();
        lpll1.topMargin = dataTopMargin;
        // The notes field gets an explicit scaled height, unlike the single-line data fields.
        lpll1.height = LayoutHelper.scale(118.f, 1);
        tNotesData.setLayoutParams(lpll1);

        rln = v.findViewById(R.id.rlSeparatorNotes);
        lpll2 = (LinearLayout.LayoutParams) rln.getLayoutParams();
        lpll2.height = separatorHeight;
        rln.setLayoutParams(lpll2);

        lpll1 = (LinearLayout.LayoutParams) v.findViewById(R.id.rlFoodHistory).getLayoutParams();
        lpll1.height = LayoutHelper.scale(66.0f, 3);
        v.findViewById(R.id.rlFoodHistory).setLayoutParams(lpll1);

        padding2 = LayoutHelper.scale(20.0f, 1);
        v.findViewById(R.id.rlFoodHistory).setPadding(padding2, 0, padding2, 0);

        tv = (TextView) v.findViewById(R.id.txtFoodHistory);
        FontHelper.setScaledFont(tv, 18.0f, 4, 3);
        // The history title fills the nap label into the strTodaysHistory format string.
        String s = String.format(getString(R.string.strTodaysHistory), getString(R.string.strNap));
        tv.setText(s);

        lp1 = (RelativeLayout.LayoutParams) imgFoodHistoryArrow.getLayoutParams();
        lp1.width = LayoutHelper.scale(18f, 1);
        lp1.height = lp1.width;
        imgFoodHistoryArrow.setLayoutParams(lp1);

        rln = v.findViewById(R.id.rlSeparatorFoodHistory);
        lpll2 = (LinearLayout.LayoutParams) rln.getLayoutParams();
        lpll2.height = separatorHeight;
        rln.setLayoutParams(lpll2);

        // This screen saves one child at a time, so the bulk-submit bar is always hidden.
        v.findViewById(R.id.rlSubmitAll).setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 1005 is the save alert: confirming it clears saving and leaves the screen. 1004 only
        // leaves. 10000 is the success popup: OK re-enables ClassroomUtils and leaves, while any
        // other result opens the classroom screen instead. Other codes, such as the 1000 fetch
        // alert, do nothing here.
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                saving = false;
                popBackStackOrHideKeyboard();
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                popBackStackOrHideKeyboard();
            }
        } else if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                saving = false;
                ClassroomUtils.enabled = Boolean.TRUE;
                popBackStackOrHideKeyboard();
            } else {
                saving = false;
                showFragment(new ClassroomFragment());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_naps, container, false);

        // Keeps a date set before the view was created and defaults to today otherwise.
        if (selectedDate == null) {
            selectedDate = new Date();
        }

        // Binding has to come before InitScreen and the visibility calls below, which use the
        // bound fields.
        ButterKnife.bind(this, v);

        InitScreen(v);

        // The history always starts collapsed, matching historyExpanded being false.
        llFoodHistoryContainer.setVisibility(View.GONE);
        imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        historyExpanded = false;


        final View root = v;

        // With a profile already loaded, the name comes from the parent header. Otherwise a
        // single-child list first loads that child's profile, then shows the name and fetches. If
        // childList is null, nothing is fetched.
        if (this.childProfile != null) {
            setChildNameFromView(v);
            if (childList != null) {
                fetchNaps(true);
            }
        } else {

            if (childList != null) {
                // Get children
                if (childList.size() == 1) {
                    // root is captured so that the async success callback can fill the name from
                    // this view.
                    String userid = MapUtils.optIntStringValue(childList.get(selectedIndex), "id", "");
                    ClassroomApi.getInstance().getChildren(getActivity(), userid, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map child) {
                            childProfile = child;
                            setChildNameFromView(root);
                            fetchNaps(true);
                        }

                        @Override
                        public void onFail(String reason) {
                            ClassroomUtils.showFragmentAlert(DailyNapsFragment.this, reason, 1000);
                        }
                    });
                } else {
                    fetchNaps(true);
                }
            }
        }

        return v;
    }

    public final void setChildNameFromView(View view) {
        // The parent updates its header first, so txtChildName already holds the name that is
        // copied into this form.
        UpdateParentScreen(view);
        TextView label = (TextView) view.findViewById(R.id.txtChildName);
        tChildNameData.setText(label.getText());
    }

    public final void fetchNaps(boolean showProgress) {
        // Fetches only the records dated selectedDate, formatted yyyy-MM-dd to match the at_date
        // sent by actionSave.
        final String dstr = DateUtils.format2(selectedDate, "yyyy-MM-dd");
        String userid = MapUtils.optStringValue(childList.get(selectedIndex), "id", "");

        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), userid, "4", dstr, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList sender) {

                // Replaces naps even when null. In that case the form is left as it was, but
                // populateHistoryList still runs.
                naps = sender;

                if (naps != null) {
                    if (naps.size() > 0) {
                        // Only the last record decides the form state. Its activity 10 value is
                        // taken as the start and its activity 11 value as the end; entries with
                        // other ids are ignored.
                        Map latest = (Map) naps.get(naps.size() - 1);

                        ArrayList activities = (ArrayList) latest.get("daily_activities_values");
                        String endedat = "";
                        String startedat = "";

                        for (int j = 0; j < activities.size(); j++) {

                            Map activity = (Map) activities.get(j);
                            int activityid = MapUtils.optIntegerValue(activity,"activity_id", 0);
                            if (activityid == 11) {
                                endedat = MapUtils.optStringValue(activity, "value","");
                            } else if (activityid == 10) {
                                startedat = MapUtils.optStringValue(activity, "value","");
                            }
                        }
                        // Example: the latest values hold activity 10 with no activity 11, so
                        // endedat stays empty. ongoing becomes true, the stored start is shown,
                        // the end is prefilled with selectedDate's time, and the record's notes
                        // are loaded for the PUT.
                        if ("".equals(endedat)) {
                            ongoing = true;
                            try {
                                tStartedData.setText(ClassroomUtils.toTwelveHourTimeShort(startedat));
                            } catch (Exception e) {}
                            tEndedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
                            String notes = MapUtils.optStringValue(latest, "notes","");
                            tNotesData.setText(notes);
                        } else {
                            // A finished latest nap or an empty day both reset the form for a new
                            // nap: start prefilled with selectedDate's time, end and notes
                            // cleared.
                            ongoing = false;
                            tStartedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
                            tEndedData.setText("");
                            tNotesData.setText("");
                        }
                    } else {
                        ongoing = false;
                        tStartedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
                        tEndedData.setText("");
                        tNotesData.setText("");
                    }
                }
                populateHistoryList();
            }

            @Override
            public void onFail(String reason) {
                ClassroomUtils.showFragmentAlert(DailyNapsFragment.this, reason, 1000);
            }
        }, showProgress);
    }

    /**
     * On success, refetches without a progress indicator on the parent's UI thread. On failure,
     * shows the reason with the 1000 alert.
     */
    public void onFetchResult(boolean ok, String reason) {
        if (!ok) {
            ClassroomUtils.showFragmentAlert(this, reason, 1000);
        } else {
            runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchNaps(false);
                }
            });
        }
    }

    public final void populateHistoryList() {

        // Clears the old rows first, so each fetch rebuilds the list from naps rather than
        // appending to it.
        llFoodHistoryContainer.removeAllViews();

        if (naps == null) return;

        for (int i = 0; i < naps.size(); i++) {

            // Each row is inflated without a parent and gets its sizes set by hand before it is
            // added.
            View el = getActivity().getLayoutInflater().inflate(R.layout.item_foodhistory, null);
            // setting fixed sizes
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) el.findViewById(R.id.rlContainer).getLayoutParams();
            rlp.height = LayoutHelper.scale(89.0f, 0);
            el.findViewById(R.id.rlContainer).setLayoutParams(rlp);

            rlp = (RelativeLayout.LayoutParams) el.findViewById(R.id.imgItem).getLayoutParams();
            rlp.width = LayoutHelper.scale(45.0f, 0);
            rlp.leftMargin = LayoutHelper.scale(20.0f, 1);
            rlp.rightMargin = rlp.leftMargin;
            el.findViewById(R.id.imgItem).setLayoutParams(rlp);
            ((ImageView) el.findViewById(R.id.imgItem)).setImageResource(R.mipmap.ic_common_nap);
            // The arrow's right margin reuses the item image's left margin, so the row's insets
            // are symmetric.
            int itemMargin = rlp.leftMargin;

            rlp = (RelativeLayout.LayoutParams) el.findViewById(R.id.imgRightArrow).getLayoutParams();
            rlp.width = LayoutHelper.scale(30.0f, 0);
            rlp.rightMargin = itemMargin;
            el.findViewById(R.id.imgRightArrow).setLayoutParams(rlp);

            TextView tv = (TextView) el.findViewById(R.id.txtItem);
            FontHelper.setScaledFont(tv, 18.0f, 4, 3);
            tv.setTextColor(getResources().getColor(R.color.colorPurple));
            tv.setText(getString(R.string.strNapEntry));

            tv = (TextView) el.findViewById(R.id.txtStatus);
            FontHelper.setScaledFont(tv, 18.0f, 0, 3);
            tv.setText("");

            tv = (TextView) el.findViewById(R.id.txtTime);
            FontHelper.setScaledFont(tv, 18.0f, 0, 3);
            LinearLayout.LayoutParams lpll1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lpll1.topMargin = LayoutHelper.scale(2.0f, 1);
            tv.setLayoutParams(lpll1);

            View rln = el.findViewById(R.id.rlSeparator);
            RelativeLayout.LayoutParams lpll2 = (RelativeLayout.LayoutParams) rln.getLayoutParams();
            lpll2.height = LayoutHelper.scale(1.0f, 5);
            rln.setLayoutParams(lpll2);

            llFoodHistoryContainer.addView(el);

            // The row is added before its text is filled. From here on, tv is the time label,
            // which receives the time range.
            final Map lst = (Map) naps.get(i);// history
            ArrayList activities = (ArrayList) lst.get("daily_activities_values");
            String endedat = "";
            String startedat = "";

            // Same 10 and 11 lookup as fetchNaps, applied to every record rather than only the
            // latest.
            for (int j = 0; j < activities.size(); j++) {

                Map activity = (Map) activities.get(j);
                int activityid = MapUtils.optIntegerValue(activity,"activity_id", 0);
                if (activityid == 11) {
                    endedat = MapUtils.optStringValue(activity,"value","");
                } else if (activityid == 10) {
                    startedat = MapUtils.optStringValue(activity,"value","");
                }
            }

            // A time that fails to convert stays empty. Example: a nap with no end yet reads as
            // "<slept from> 9:30 AM - ".
            String se = "";
            String ee = "";
            try {
                se = ClassroomUtils.toTwelveHourTimeShort(startedat);
            } catch (Exception e) {
            }
            try {
                ee = ClassroomUtils.toTwelveHourTimeShort(endedat);
            } catch (Exception e) {
            }
            try {
                tv.setText(getString(R.string.strSleptFrom) + " " +  se + " - " + ee);
            } catch (Exception e) {
                tv.setText("");
            }

            // The arrow deletes this record; the listener keeps the record map and the row view so
            // it can remove the row.
            el.findViewById(R.id.imgRightArrow).setOnClickListener(new NapsDeleteClickListener(this, lst, el));
        }

    }
}
