/*
 * Records toilet-training entries for a child. The screen lays out a form where the user picks a
 * time, a status and a set of Successful At values through popup activities, then sends the entry
 * to the server. With an activityId the entry is sent as an update of one existing record;
 * otherwise it is posted as new, either for the selected child or, through Submit All, for every
 * child not yet marked done. onCreateView binds views, sizes the layout and starts asynchronous
 * loads of the child profile, the day's history and the module's option lists. Popup and alert
 * results return through onActivityResult keyed by request code, and the saving flag blocks
 * overlapping submissions until a result handler clears it. When offline, or when a call fails,
 * the request body is queued in MediaSelection instead.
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
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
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
 * Uses childList, selectedIndex, childProfile, InitParentScreen and UpdateParentScreen from
 * ParentScreenFragment, so the parent must have the list and index in place before the screen is
 * built.
 */
public class DailyToiletTrainingFragment extends ParentScreenFragment {
    /**
     * Toggled by actionHistoryExpand. onCreateView resets it to false with the container hidden,
     * so the flag and the arrow image start out matching.
     */
    public boolean historyExpanded = false;
    @BindView(R.id.imgFoodHistoryArrow)
    public ImageView  imgFoodHistoryArrow;
    @BindView(R.id.llFoodHistoryContainer)
    public LinearLayout  llFoodHistoryContainer;
    @BindView(R.id.llSuccessful)
    public LinearLayout  llSuccessful;
    @BindView(R.id.rlSeparatorSuccessful)
    public RelativeLayout  rlSeparatorSuccessful;
    @BindView(R.id.tStatusData)
    public TextView  tStatusData;
    @BindView(R.id.tSuccessfulData)
    public TextView  tSuccessfulData;
    @BindView(R.id.tNotesData)
    public EditText  tNotesData;
    @BindView(R.id.tTimeData)
    public TextView  tTimeData;
    @BindView(R.id.tChildNameData)
    public TextView  tChildNameData;

    /**
     * Option records from the module-options call, each a map carrying "option_name". They start
     * as empty lists in onCreateView and are replaced when that call succeeds, so until then the
     * pickers offer nothing.
     */
    public ArrayList statusOptions;
    public ArrayList successfulOptions;
    /**
     * The day's activity records for the selected child; loadFoodHistory sets them and
     * renderFoodHistory draws them.
     */
    public ArrayList foodHistory;
    /**
     * Supplies at_date for every request and the default time text. onCreateView sets it to now if
     * the caller left it null.
     */
    public Date selectedDate;
    /**
     * When non-null, the screen edits that record: Save sends an update and the button reads as an
     * update. When null, Save posts a new entry.
     */
    public String activityId;
    /**
     * Record being edited. If the caller supplies it, initRecord applies it directly; otherwise
     * initRecord looks it up by activityId among the day's records.
     */
    public Map     existingRecord;

    /**
     * Back and Cancel behave the same: they leave through the activity's back-stack helper without
     * saving anything.
     */
    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionStatus() {
        // Unnamed options are dropped, so the index the popup returns is a position in this
        // filtered list; onActivityResult treats index 0 as the choice that reveals the Successful
        // At row.
        ArrayList optionArray = new ArrayList();
        for(int i = 0; i < statusOptions.size(); i++) {
            Map record = (Map)statusOptions.get(i);
            String name = MapUtils.optStringValue( record, "option_name", "");
            if("".equals(name))
                continue;
            optionArray.add(name);
        }
        String args[] = (String[]) optionArray.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", args);
        intent.putExtra("title", getString(R.string.strStatus));
        // The answer comes back in onActivityResult under 1001, with the chosen text in "title"
        // and its position in "index".
        startActivityForResult(intent, 1001);
    }

    @OnClick
    public void actionTime(){
        // Runs when the picker closes. It starts from the current date, applies the chosen hour
        // with DateUtils.setHour and the minute with setMinute, then writes
        // 12-hour text to tTimeData. That label is the only place the chosen time is kept, and
        // saving parses it back.
        TimeSetCallback callback = new TimeSetCallback(tTimeData) {
            @Override
            public void onTimeSelected(View view, TimePicker timePicker, int hour, int minute) {
                Date date = new Date();
                DateUtils.setHour(date, hour);
                DateUtils.setMinute(date, minute);
                tTimeData.setText(ClassroomUtils.formatTime12Hour(date));
            }
        };

        // The picker opens on the time currently shown and falls back to now when the text cannot
        // be parsed.
        Date time = ClassroomUtils.parseTimeOrNow(tTimeData.getText().toString());
        TimePickerFragment picker = new TimePickerFragment(callback, time);
        picker.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
    }

    @OnClick
    public void actionSuccessfulat() {
        // Named successfulOptions are offered in a multi-select popup; the answer returns under
        // 1002 as a boolean array.
        ArrayList optionArray = new ArrayList();
        for(int i = 0; i < successfulOptions.size(); i++) {
            Map record = (Map)successfulOptions.get(i);
            String name = MapUtils.optStringValue( record, "option_name", "");
            if("".equals(name))
                continue;
            optionArray.add(name);
        }
        String args[] = (String[]) optionArray.toArray(new String[0]);

        Intent intent = CheckboxPopup.createIntentHideAll(getActivity(), getString(R.string.strSuccessfulAt), args);
        startActivityForResult(intent, 1002);
    }

    @OnClick
    public void actionHistoryExpand() {
        historyExpanded = !historyExpanded;
        if(historyExpanded) {
            llFoodHistoryContainer.setVisibility(View.VISIBLE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.downarrow_gray);
        } else {
            llFoodHistoryContainer.setVisibility(View.GONE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        }
    }

    @OnClick
    public void actionSubmitAll() {
        // Ignored while a save is in flight. The confirmation dialog reports back under 1006,
        // where the actual Submit All work happens.
        if(saving) return;
        ClassroomUtils.showFragmentAlertDialog(this, getString(R.string.strSubmitAll), getString(R.string.strAreyousureSubmitALl), "default", getString(R.string.strOK), getString(R.string.strCancel), 1006);
    }

    /**
     * Set when a submission starts and cleared only by a result handler: the success callbacks, or
     * alert codes 1003, 1007, 1009 and 10000. While it is set, Save and Submit All return at once.
     */
    public boolean saving = false;

    @OnClick
    public void actionSave() {
        if(saving) return;
        // Update path: the form goes out as a change to activityId, without the field checks used
        // for new entries.
        if(activityId != null) {
            saving = true;

            final Map requestBody = new HashMap();
            Map data = new HashMap();
            data.put("notes", tNotesData.getText().toString());
            String temp = "";
            // A time that cannot be converted leaves at_time empty instead of stopping the update.
            try {
                temp = ClassroomUtils.toTwentyFourHourSeconds(tTimeData.getText().toString());
            } catch (Exception e) {
            }
            data.put("at_time", temp);
            ArrayList values = new ArrayList();

            temp = tStatusData.getText().toString();
            // If the label still shows the Select One text, the name of the first entry in
            // statusOptions is sent in its place; a Successful At never chosen is sent empty.
            if(temp.equals(getString(R.string.strSelectOne))) {
                temp = MapUtils.optStringValue((Map)statusOptions.get(0), "option_name", "");
            }
            Map statusValue = new HashMap();
            // The update body carries values as a list of {activity_id, value} maps, while the
            // post bodies below use one map keyed by the id.
            statusValue.put("activity_id","15");     //Status ID
            statusValue.put("value", temp);
            values.add(statusValue);
            temp = tSuccessfulData.getText().toString();
            if(temp.equals(getString(R.string.strSelectOne))) {
                temp = "";
            }
            Map successfulValue = new HashMap();
            successfulValue.put("activity_id","16");     //Successful At ID
            successfulValue.put("value", temp);
            values.add(successfulValue);

            data.put("values", values);
            requestBody.put("data",data);

            // Offline, the body is queued under the update name with activityId as subtitle.
            // saving stays true until alert 1003 returns and closes the screen.
            if(!NetworkUtils.isConnected()) {
                MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
                media.name = "apiDailyactivityIdPut";
                media.payload = requestBody;
                media.subtitle = activityId;
                media.source = tChildNameData.getText().toString();
                media.description = "Toilet Put";
                media.index = R.mipmap.ic_common_toilet;
                MediaSelection.getInstance().addItem(media);
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1003);
                return;
            }
            ClassroomApi.getInstance().putDailyActivity(getActivity(), activityId, requestBody, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    saving = false;
                    popBackStackOrHideKeyboard();
                }

                @Override
                public void onFail(String message) {
                    // A failed update is queued exactly as in the offline case, and the same alert
                    // code 1003 closes the screen afterwards.
                    MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
                    media.name = "apiDailyactivityIdPut";
                    media.payload = requestBody;
                    media.subtitle = activityId;
                    media.source = tChildNameData.getText().toString();
                    media.description = "Toilet put";
                    media.index = R.mipmap.ic_common_toilet;
                    MediaSelection.getInstance().addItem(media);
                    ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, getString(R.string.strActionUnsuccessful), 1003);
                }
            });
            return;
        }
        saving = true;

        // New-entry path for the one child at selectedIndex; the map is kept so that it can be
        // flagged done after sending.
        final Map record = childList.get(selectedIndex);
        String childId = MapUtils.optIntStringValue(record, "id", "");

        String atTime = "";
        boolean failed = false;
        // A conversion exception and an empty result both count as a missing time.
        try {
            atTime = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
        } catch (Exception e) {
            failed = true;
        }

        String status = tStatusData.getText().toString();
        String successful = tSuccessfulData.getText().toString();

        if("".equals(atTime)) failed = true;
        // Status must be chosen. Successful At is required only while its row is visible, which
        // happens after picking status index 0 or loading a record whose status matches
        // strSuccessful.
        if(getString(R.string.strSelectOne).equals(status) || "".equals(status)) failed = true;
        if(("".equals(successful) || getString(R.string.strSelectOne).equals(successful))  && llSuccessful.getVisibility() == View.VISIBLE) failed = true;

        // Alert 1009 leads to highlightInvalidFields and clears saving, so the user can correct
        // the form and try again.
        if(failed) {
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1009);
            return;
        }

        // The date comes from selectedDate, formatted yyyy-MM-dd, while the time comes from the
        // form label.
        String atDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");
        final Map requestBody = new HashMap();
        // data is a list holding one member here, so the body has the same shape Submit All uses
        // with one member per child.
        ArrayList data = new ArrayList();
        Map member = new HashMap();
        member.put("child_id", childId);
        member.put("room_id", MapUtils.optIntStringValue(record, "room_id", ""));
        member.put("location_id",MapUtils.optIntStringValue(record, "location_id", ""));
        member.put("module_id", "3");   //Toilet
        member.put("at_date", atDate);
        member.put("at_time", atTime);
        Map values = new HashMap();
        values.put("15", status);
        values.put("16", successful);
        member.put("values", values);
        member.put("notes", tNotesData.getText().toString());
        data.add(member);
        requestBody.put("data", data);

        // Offline, the post is queued and the child is flagged done at once, so Submit All will
        // skip it. Alert 1007 then refreshes the selection and clears saving.
        if(!NetworkUtils.isConnected()) {
            MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
            media.name = "apiDailyactivityActivityPost";
            media.payload = requestBody;
            media.source = tChildNameData.getText().toString();
            media.description = "Toilet Post";
            media.index = R.mipmap.ic_common_toilet;
            MediaSelection.getInstance().addItem(media);
            record.put("done", "done");
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1007);
            return;
        }
        ClassroomApi.getInstance().postDailyActivity(getActivity(), requestBody, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                // The child is flagged done before refreshSelectionState runs, so the refresh sees
                // the finished child. An exception from the refresh is caught, so saving is still
                // cleared.
                record.put("done", "done");
                try {
                    refreshSelectionState();
                } catch (Exception e) {

                }
                saving = false;
            }

            @Override
            public void onFail(String message) {
                // A failed post is queued and flagged done just like the offline case, so it is
                // not sent again by Submit All.
                MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
                media.name = "apiDailyactivityActivityPost";
                media.payload = requestBody;
                media.source = tChildNameData.getText().toString();
                media.description = "Toilet Post";
                media.index = R.mipmap.ic_common_toilet;
                MediaSelection.getInstance().addItem(media);
                record.put("done", "done");
                ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, getString(R.string.strActionUnsuccessful), 1007);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches one passed to startActivityForResult or to a ClassroomUtils
        // alert helper in this class.
        if(requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                String selection = data.getStringExtra("title");
                tStatusData.setText(selection);

                int index= data.getIntExtra("index", -1);
                // Index 0 of the filtered status list shows Successful At. Any other choice hides
                // that row and resets its label to the Select One text, so the hidden row no
                // longer fails validation.
                if(index == 0) {
                    llSuccessful.setVisibility(View.VISIBLE);
                    rlSeparatorSuccessful.setVisibility(View.VISIBLE);
                } else {
                    llSuccessful.setVisibility(View.GONE);
                    rlSeparatorSuccessful.setVisibility(View.GONE);
                    tSuccessfulData.setText(getString(R.string.strSelectOne));
                }
            }
        } else if(requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // The text is built from fixed labels rather than from successfulOptions, reading
                // only the first two flags. For example, [true, true] gives "Number 1, Number 2",
                // [false, true] gives "Number 2", and none checked gives "", which counts as
                // missing while the row is visible.
                boolean[] selection = data.getBooleanArrayExtra("selection");
                String args[] = { "Number 1",  "Number 2" };
                String value = "";
                for(int i = 0; i < Math.min(2, selection.length); i++) {
                    if(selection[i] == false)
                        continue;
                    if(value.equals(""))
                        value = args[i];
                    else
                        value += ", " + args[i];
                }
                tSuccessfulData.setText(value);
            }
        } else if(requestCode == 1003) {             //PutDailyActivity offline or failed.
            if(resultCode == Activity.RESULT_OK) {
                saving = false;
                popBackStackOrHideKeyboard();
            }
        } else if(requestCode == 1008) {
            if(resultCode == Activity.RESULT_OK) {
                updateSingleChildScreen();
            }
        } else if(requestCode == 1005) {
            if(resultCode == Activity.RESULT_OK) {
                popBackStackOrHideKeyboard();
            }
        } else if(requestCode == 1007) {            //Post offline or failed
            if(resultCode == Activity.RESULT_OK) {
                // The child was already flagged done when the post was queued; refreshing the
                // selection lets the parent move past it before saving is cleared.
                refreshSelectionState();
                saving = false;
            }
        } else if(requestCode == 1006) {             //SubmitAll
            // On confirmation the form gets the same checks as Save, then one member is built for
            // every child in childList not yet flagged done. All members share the form's time,
            // status, Successful At text and notes.
            if(resultCode == Activity.RESULT_OK) {
                saving = true;
                boolean failed = false;
                String atTime = "";
                try {
                    atTime = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
                } catch (Exception e) {
                    failed = true;
                }
                String status = tStatusData.getText().toString();
                String successful = tSuccessfulData.getText().toString();

                if("".equals(atTime)) failed = true;
                if(getString(R.string.strSelectOne).equals(status) || "".equals(status)) failed = true;
                if(("".equals(successful) || getString(R.string.strSelectOne).equals(successful))  && llSuccessful.getVisibility() == View.VISIBLE) failed = true;

                if(failed) {
                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1009);
                    return;
                }

                Map requestBody = new HashMap();
                ArrayList dataList = new ArrayList();

                String atDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");
                // For example, three children with one already saved give a data list of two
                // members. If all are done, an empty list is still sent.
                for(int i = 0; i < childList.size(); i++) {
                    Map listItem = childList.get(i);
                    if(listItem.get("done") != null)    //Already done.
                        continue;
                    String childId = MapUtils.optIntStringValue(listItem, "id", "");

                    Map member = new HashMap();

                    member.put("child_id", childId);
                    member.put("room_id", MapUtils.optIntStringValue(listItem, "room_id", ""));
                    member.put("location_id",MapUtils.optIntStringValue(listItem, "location_id", ""));
                    member.put("module_id", "3");   //Toilet
                    member.put("at_date", atDate);
                    member.put("at_time", atTime);
                    Map values = new HashMap();
                    values.put("15",status);
                    values.put("16", successful);
                    member.put("values", values);
                    member.put("notes", tNotesData.getText().toString());
                    dataList.add(member);
                }
                requestBody.put("data", dataList);
                // Unlike single Save, the children are not flagged done when the Submit All post
                // is queued or fails.
                if(!NetworkUtils.isConnected()) {
                    MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
                    media.name = "apiDailyactivityActivityPost";
                    media.payload = requestBody;
                    media.source = tChildNameData.getText().toString();
                    media.description = "Toilet Post";
                    media.index = R.mipmap.ic_common_toilet;
                    MediaSelection.getInstance().addItem(media);
                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1008);
                    return;
                }
                ClassroomApi.getInstance().postDailyActivity(getActivity(), requestBody, new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map data) {
                        // Success opens the success popup, whose result under 10000 clears saving
                        // and leaves the screen.
                        updateSingleChildScreen();
                    }

                    @Override
                    public void onFail(String message) {
                        MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
                        media.name = "apiDailyactivityActivityPost";
                        media.payload = requestBody;
                        media.source = tChildNameData.getText().toString();
                        media.description = "Toilet Post";
                        media.index = R.mipmap.ic_common_toilet;
                        MediaSelection.getInstance().addItem(media);
                        ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, getString(R.string.strActionUnsuccessful), 1008);
                    }
                });
            }
        } else if(requestCode == 1009) {                    //Invalid fields
            // Runs whatever the result code is: it recolours the labels and allows another
            // attempt.
            highlightInvalidFields();
            saving = false;
        } else if(requestCode == 10000) {
            // Result of SuccessPopup. OK sets ClassroomUtils.enabled and goes back; any other
            // result replaces the screen with a ClassroomFragment. saving is cleared either way.
            saving = false;
            if(resultCode == Activity.RESULT_OK) {
                ClassroomUtils.enabled = true;
                popBackStackOrHideKeyboard();
            } else {
                showFragment(new ClassroomFragment());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.fragment_daily_toilettraining, container, false);
        // Binding must come before InitScreen and the loads below, since they all touch the bound
        // views.
        ButterKnife.bind(this, rootview);
        if(selectedDate == null) {
            selectedDate = new Date();
        }

        // InitScreen writes the default time text before initRecord runs, so applyExistingRecord
        // can overwrite it with the stored time.
        InitScreen(rootview);
        llFoodHistoryContainer.setVisibility(View.GONE);
        imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        historyExpanded = false;

        // Three cases follow. If the profile is already known, the record is set up at once. If it
        // is unknown and there is exactly one child, the profile is fetched first. If there are
        // several children, only the history is loaded, and initRecord is not called here.
        if(childProfile != null) {
            initRecord(rootview);
            if(childList != null) {
                loadFoodHistory(true);
            }
        } else {
            if(childList != null) {
                if(childList.size() == 1) {
                    String childId = MapUtils.optIntStringValue(childList.get(selectedIndex), "id", "");
                    ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map data) {
                            childProfile = data;
                            initRecord(rootview);
                            loadFoodHistory(true);
                        }

                        @Override
                        public void onFail(String message) {
                            ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, message, 1000);
                        }
                    });
                } else {
                    loadFoodHistory(true);
                }
            }
        }
        // The lists are reset before the request, so a picker opened before the response arrives
        // lists nothing.
        statusOptions = new ArrayList();
        successfulOptions = new ArrayList();
        ClassroomApi.getInstance().getModuleOptions(getActivity(), "3", new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList moduleOptions) {
                if(moduleOptions == null) {
                    return;
                }
                for(int i = 0; i < moduleOptions.size(); i++) {
                    Map record = (Map)moduleOptions.get(i);
                    String group = MapUtils.optStringValue(record, "group_name", "");
                    // Group names must match exactly; other groups are ignored, and a repeated
                    // group leaves the last one seen.
                    if("Status".equals(group)) {
                        statusOptions = (ArrayList) record.get("daily_activities_options");
                    } else if("Successful At".equals(group)) {
                        successfulOptions = (ArrayList) record.get("daily_activities_options");
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });

        return rootview;
    }

    /**
     * Fetches the selected child's records for selectedDate and redraws the history; doDialog is
     * passed through to the API call.
     */
    public final void loadFoodHistory(boolean doDialog) {
        String atDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");
        String childId = MapUtils.optIntStringValue(childList.get(selectedIndex), "id", "");
        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "3" /*module id. 3 = toilet*/, atDate, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList data) {
                foodHistory = data;
                renderFoodHistory();
            }

            @Override
            public void onFail(String message) {
                ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, message, 1000);
            }
        }, doDialog);
    }

    /**
     * Sizes every element through LayoutHelper.scale and FontHelper.setScaledFont. Later rows copy
     * values already set on reference views (the tChildNameData top margin, the child-name
     * separator height, the imgCancel width), so they stay consistent. It needs the
     * ButterKnife-bound fields.
     */
    public final void InitScreen(View rootview) {
        TextView name = rootview.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)name.getLayoutParams();
        params.height = LayoutHelper.scale(45.f, 2);
        params.topMargin = LayoutHelper.scale(2.f, 0);
        name.setLayoutParams(params);
        name.setText(getString(R.string.strToiletTraining));
        FontHelper.setScaledFont(name, 17.f, 4, 2);


        InitParentScreen(rootview);

        params = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.rlBack).getLayoutParams();
        params.width= LayoutHelper.scale(98.f, 1);
        rootview.findViewById(R.id.rlBack).setLayoutParams(params);

        RelativeLayout.LayoutParams leftArrowParam = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgBack).getLayoutParams();
        float leftArrowWidth = ClassroomUtils.isTablet() ? 55.f : 60.f;
        // The arrow width is a share of the back area: 55/98 on tablets and 60/98 otherwise. For
        // example, a 196 px rlBack gives 110 px or 120 px.
        leftArrowParam.width = (int)(params.width * leftArrowWidth / 98.f);
        rootview.findViewById(R.id.imgBack).setLayoutParams(leftArrowParam);

        params = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.llBottomContainer).getLayoutParams();
        params.height= LayoutHelper.scale(65.f, 0);
        rootview.findViewById(R.id.llBottomContainer).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgCancel).getLayoutParams();
        params.width= LayoutHelper.scale(28.f, 0);
        rootview.findViewById(R.id.imgCancel).setLayoutParams(params);

        TextView txtCancel = rootview.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12.f, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        params = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgSave).getLayoutParams();
        // Save and Submit All icons reuse the Cancel icon width, so the three bottom buttons
        // match.
        params.width= ((RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgCancel).getLayoutParams()).width;
        rootview.findViewById(R.id.imgSave).setLayoutParams(params);

        TextView txtSave = rootview.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(txtSave, 12.f, 1, 0);
        // The label follows the mode chosen by activityId: submit for a new entry, update for an
        // edit.
        if(activityId == null)
            txtSave.setText(getString(R.string.strSubmit));
        else
            txtSave.setText(getString(R.string.strUpdateSave));

        params = (RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgSubmitAll).getLayoutParams();
        params.width= ((RelativeLayout.LayoutParams)rootview.findViewById(R.id.imgCancel).getLayoutParams()).width;
        rootview.findViewById(R.id.imgSubmitAll).setLayoutParams(params);

        TextView txtSubmitAll = rootview.findViewById(R.id.txtSubmitAll);
        FontHelper.setScaledFont(txtSubmitAll, 12.f, 1, 0);
        txtSubmitAll.setText(getString(R.string.strSubmitAll));

        int padY = LayoutHelper.scale(28.f, 1);
        int padX = LayoutHelper.scale(16.f, 1);
        rootview.findViewById(R.id.llChildName).setPadding(padX, padY, padX,padY);
        TextView tChildName = (TextView) rootview.findViewById(R.id.tChildName);
        FontHelper.setScaledFont(tChildName, 18.f, 4, 3);
        tChildName.setText(getString(R.string.strChildsName));
        FontHelper.setScaledFont(tChildNameData, 18.f, 0, 3);
        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)tChildNameData.getLayoutParams();
        lparams.topMargin = LayoutHelper.scale(2.f, 1);
        tChildNameData.setLayoutParams(lparams);
        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
        lparams.height = LayoutHelper.scale(1.f, 5);
        rootview.findViewById(R.id.rlSeparatorChildName).setLayoutParams(lparams);

        rootview.findViewById(R.id.llTime).setPadding(padX, padY, padX,padY);
        TextView tTime = (TextView) rootview.findViewById(R.id.tTime);
        FontHelper.setScaledFont(tTime, 18.f, 4, 3);
        tTime.setText(getString(R.string.strTime) + ":");
        FontHelper.setScaledFont(tTimeData, 18.f, 0, 3);
        lparams = (LinearLayout.LayoutParams)tTimeData.getLayoutParams();
        lparams.topMargin =  ((LinearLayout.LayoutParams)tChildNameData.getLayoutParams()).topMargin;
        tTimeData.setLayoutParams(lparams);
        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorTime).getLayoutParams();
        lparams.height =  ((LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
        rootview.findViewById(R.id.rlSeparatorTime).setLayoutParams(lparams);

        llSuccessful.setPadding(padX, padY, padX,padY);
        TextView tSuccessful = (TextView) rootview.findViewById(R.id.tSuccessful);
        FontHelper.setScaledFont(tSuccessful, 18.f, 4, 3);
        tSuccessful.setText(getString(R.string.strSuccessfulAt) + ":");
        FontHelper.setScaledFont(tSuccessfulData, 18.f, 0, 3);
        lparams = (LinearLayout.LayoutParams)tSuccessfulData.getLayoutParams();
        lparams.topMargin =  ((LinearLayout.LayoutParams)tChildNameData.getLayoutParams()).topMargin;
        tSuccessfulData.setLayoutParams(lparams);
        lparams = (LinearLayout.LayoutParams)rlSeparatorSuccessful.getLayoutParams();
        lparams.height =  ((LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
        rlSeparatorSuccessful.setLayoutParams(lparams);
        // The row starts hidden and is shown only by status index 0 or by applyExistingRecord.
        llSuccessful.setVisibility(View.GONE);
        rlSeparatorSuccessful.setVisibility(View.GONE);

        rootview.findViewById(R.id.llStatus).setPadding(padX, padY, padX,padY);
        TextView tStatus = (TextView) rootview.findViewById(R.id.tStatus);
        FontHelper.setScaledFont(tStatus, 18.f, 4, 3);
        tStatus.setText(getString(R.string.strStatus) + ":");
        FontHelper.setScaledFont(tStatusData, 18.f, 0, 3);
        lparams = (LinearLayout.LayoutParams)tStatusData.getLayoutParams();
        lparams.topMargin =  ((LinearLayout.LayoutParams)tChildNameData.getLayoutParams()).topMargin;
        tStatusData.setLayoutParams(lparams);
        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorStatus).getLayoutParams();
        lparams.height =  ((LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
        rootview.findViewById(R.id.rlSeparatorStatus).setLayoutParams(lparams);

        rootview.findViewById(R.id.llNotes).setPadding(padX, padY, padX,padY);
        TextView tNotes = (TextView) rootview.findViewById(R.id.tNotes);
        FontHelper.setScaledFont(tNotes, 18.f, 4, 3);
        tNotes.setText(getString(R.string.strInternalNote_));
        FontHelper.setScaledFont(tNotesData, 18.f, 0, 3);
        tNotesData.setHint(getString(R.string.strEnterNotesHere));
        lparams = (LinearLayout.LayoutParams)tNotesData.getLayoutParams();
        lparams.topMargin =  ((LinearLayout.LayoutParams)tChildNameData.getLayoutParams()).topMargin;
        lparams.height = LayoutHelper.scale(118.f, 1);
        tNotesData.setLayoutParams(lparams);
        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorNotes).getLayoutParams();
        lparams.height =  ((LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
        rootview.findViewById(R.id.rlSeparatorNotes).setLayoutParams(lparams);

        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlFoodHistory).getLayoutParams();
        lparams.height= LayoutHelper.scale(66.f, 3);
        rootview.findViewById(R.id.rlFoodHistory).setLayoutParams(lparams);
        int paddingX = LayoutHelper.scale(20.f, 1);
        rootview.findViewById(R.id.rlFoodHistory).setPadding(paddingX, 0,paddingX, 0);
        TextView txtFoodHistory = rootview.findViewById(R.id.txtFoodHistory);
        FontHelper.setScaledFont(txtFoodHistory, 18.f, 4, 3);
        // strTodaysHistory is used as a format string, with strChange filling its placeholder.
        txtFoodHistory.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strChange)));

        params = (RelativeLayout.LayoutParams)imgFoodHistoryArrow.getLayoutParams();
        params.width= LayoutHelper.scale(18.f, 1);
        params.height= params.width;
        imgFoodHistoryArrow.setLayoutParams(params);

        lparams = (LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorFoodHistory).getLayoutParams();
        lparams.height =  ((LinearLayout.LayoutParams)rootview.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
        rootview.findViewById(R.id.rlSeparatorFoodHistory).setLayoutParams(lparams);

        // The default time is the time part of selectedDate in 12-hour form.
        tTimeData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
    }

    @Override
    public void onSelectionChanged() {
        // Switching child shows the new name, resets Status and Successful At to the Select One
        // text, and reloads history. Time, notes and the Successful row's visibility stay as they
        // were.
        final Map currentRecord = childList.get(selectedIndex);
        final String firstName = MapUtils.optStringValue(currentRecord, "fname", "");
        final String lastName = MapUtils.optStringValue(currentRecord, "lname", "");
        tChildNameData.setText(firstName + " " + lastName);
        tStatusData.setText(getString(R.string.strSelectOne));
        tSuccessfulData.setText(getString(R.string.strSelectOne));
        loadFoodHistory(true);
    }

    @Override
    public void updateSingleChildScreen() {
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1", getString(R.string.strToiletTraining) + " " + getString(R.string.strActivity));
        Date date = new Date();
        String time = ClassroomUtils.formatTime12Hour(date);
        intent.putExtra("data2", time);
        startActivityForResult(intent, 10000);
    }

    /**
     * Runs once the profile is known. UpdateParentScreen fills txtChildName, which is then copied
     * into tChildNameData. In edit mode it applies or looks up the record; otherwise it resets the
     * form as for a new child.
     */
    public final void initRecord(View rootview) {
        UpdateParentScreen(rootview);
        tChildNameData.setText(((TextView)rootview.findViewById(R.id.txtChildName)).getText());
        if(activityId != null) {
            if(existingRecord != null) {
                applyExistingRecord();
            } else {
                String atDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");
                String childId = MapUtils.optIntStringValue(childList.get(selectedIndex), "id", "");
                // Finds the record whose integer id, as text, equals activityId; for example id 42
                // matches "42". If none matches, the screen closes. A failed fetch shows alert
                // 1005, which closes it too.
                ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "3" /*module id. 3 = toilet*/, atDate, new ClassroomApi.ApiCallback<ArrayList>() {
                    @Override
                    public void onSuccess(ArrayList data) {
                        for(int i = 0; i <  data.size(); i++) {
                            Map record = (Map)data.get(i);
                            int id = MapUtils.optIntegerValue( record, "id", 0);
                            if(activityId.equals(id + "")) {
                                existingRecord = record;
                                break;
                            }
                        }
                        if(existingRecord != null) {
                            applyExistingRecord();
                        } else
                            popBackStackOrHideKeyboard();
                    }

                    @Override
                    public void onFail(String message) {
                        ClassroomUtils.showFragmentAlert(DailyToiletTrainingFragment.this, message, 1005);
                    }
                }, true);
            }
        } else
            onSelectionChanged();
    }

    /**
     * Clears the container and rebuilds one row per record. Each row shows the value with
     * activity_id 15 as main text, the value with 16 in parentheses, and at_time in 12-hour form,
     * or blank if conversion fails.
     */
    public final void renderFoodHistory() {
        llFoodHistoryContainer.removeAllViews();
        for(int i = 0; i < foodHistory.size(); i++) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_foodhistory, null);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.rlContainer).getLayoutParams();
            params.height = LayoutHelper.scale(89.f, 0);
            itemView.findViewById(R.id.rlContainer).setLayoutParams(params);

            ImageView imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            params = (RelativeLayout.LayoutParams)imgItem.getLayoutParams();
            params.width= LayoutHelper.scale(45.f, 0);
            params.rightMargin = LayoutHelper.scale(20.f, 1);
            params.leftMargin = LayoutHelper.scale(20.f, 1);
            imgItem.setLayoutParams(params);
            imgItem.setImageResource(R.mipmap.ic_common_toilet);
            params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.imgRightArrow).getLayoutParams();
            params.width= LayoutHelper.scale(30.f, 0);
            params.rightMargin = ((RelativeLayout.LayoutParams)imgItem.getLayoutParams()).leftMargin;
            itemView.findViewById(R.id.imgRightArrow).setLayoutParams(params);

            TextView txtItem = itemView.findViewById(R.id.txtItem);
            FontHelper.setScaledFont(txtItem, 18.f, 4, 3);
            txtItem.setTextColor(getResources().getColor(R.color.colorGreen));
            TextView txtStatus = itemView.findViewById(R.id.txtStatus);
            FontHelper.setScaledFont(txtStatus, 18.f, 0, 3);
            TextView txtTime = itemView.findViewById(R.id.txtTime);
            FontHelper.setScaledFont(txtTime, 18.f, 0, 3);
            LinearLayout.LayoutParams timeparams = (LinearLayout.LayoutParams)txtTime.getLayoutParams();
            timeparams.topMargin = LayoutHelper.scale(2.f, 1);
            txtTime.setLayoutParams(timeparams);

            params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.rlSeparator).getLayoutParams();
            params.height = LayoutHelper.scale(1.f, 5);
            itemView.findViewById(R.id.rlSeparator).setLayoutParams(params);

            llFoodHistoryContainer.addView(itemView);

            Map record = (Map)foodHistory.get(i);

            ArrayList values = (ArrayList)record.get("daily_activities_values");
            String status = "";
            String successful = "";
            // When an id repeats, the last value wins. A missing id leaves an empty string, so a
            // record without id 16 shows " ()".
            for(int j = 0; j < values.size(); j++) {
                Map value = (Map)values.get(j);
                int index = MapUtils.optIntegerValue(value, "activity_id", 0);
                if(index == 15)
                    status = MapUtils.optStringValue(value, "value", "");
                else if(index == 16)
                    successful = MapUtils.optStringValue(value, "value", "");
            }
            txtItem.setText(status);
            txtStatus.setText(" (" + successful + ")");
            String at_time = MapUtils.optStringValue(record, "at_time", "");
            try {
                txtTime.setText(ClassroomUtils.toTwelveHourTimeStrict(at_time));
            } catch (Exception e) {
                txtTime.setText("");
            }
            // The arrow deletes this record; the listener keeps the row view so it can remove that
            // row from the container.
            itemView.findViewById(R.id.imgRightArrow).setOnClickListener(new FoodHistoryItemListener(this, record, itemView));
        }
    }

    public final void applyExistingRecord() {
        // Uses the same activity_id 15/16 lookup as renderFoodHistory to fill the form.
        ArrayList values = (ArrayList)existingRecord.get("daily_activities_values");
        String status = "";
        String successful = "";
        for(int j = 0; j < values.size(); j++) {
            Map value = (Map)values.get(j);
            int index = MapUtils.optIntegerValue(value, "activity_id", 0);
            if(index == 15)
                status = MapUtils.optStringValue(value, "value", "");
            else if(index == 16)
                successful = MapUtils.optStringValue(value, "value", "");

        }
        tStatusData.setText(status);
        // The status is compared case-insensitively with strSuccessful to decide whether
        // Successful At is shown and filled or hidden and reset.
        if(status.toLowerCase().equals(getString(R.string.strSuccessful).toLowerCase())) {
            llSuccessful.setVisibility(View.VISIBLE);
            rlSeparatorSuccessful.setVisibility(View.VISIBLE);
            tSuccessfulData.setText(successful);
        } else {
            llSuccessful.setVisibility(View.GONE);
            rlSeparatorSuccessful.setVisibility(View.GONE);
            tSuccessfulData.setText(getString(R.string.strSelectOne));
        }
        String at_time = MapUtils.optStringValue(existingRecord, "at_time", "");
        try {
            // If the stored time cannot be converted, the time part of selectedDate is shown
            // instead.
            tTimeData.setText(ClassroomUtils.toTwelveHourTimeStrict(at_time));
        } catch (Exception e) {
            tTimeData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
        }
        String notes = MapUtils.optStringValue(existingRecord, "notes", "");
        tNotesData.setText(notes);
    }

    /**
     * Repeats the checks made by Save and Submit All, colouring each label red when invalid and
     * gray otherwise; keep it in step with those checks.
     */
    public void highlightInvalidFields() {
        String atTime = "";
        try {
            atTime = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
        } catch (Exception e) {
        }
        String status = tStatusData.getText().toString();
        String successful = tSuccessfulData.getText().toString();

        if("".equals(atTime))
            ((TextView)getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorRed));
        else
            ((TextView)getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorGray1));
        if(getString(R.string.strSelectOne).equals(status) || "".equals(status))
            ((TextView)getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorRed));
        else
            ((TextView)getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorGray1));

        if(("".equals(successful) || getString(R.string.strSelectOne).equals(successful)) && llSuccessful.getVisibility() == View.VISIBLE)
            ((TextView)getView().findViewById(R.id.tSuccessful)).setTextColor(getResources().getColor(R.color.colorRed));
        else
            ((TextView)getView().findViewById(R.id.tSuccessful)).setTextColor(getResources().getColor(R.color.colorGray1));
    }
}
