/*
 * Screen for viewing and editing one child's nap on a given day. It lays out scaled labels, shows
 * the start and end times and a note, lets the user pick new times, and sends the edited record to
 * the server. onCreateView binds the views and scales the layout, then either fills the form at
 * once or first loads the child's profile. Filling the form and building the history list both
 * fetch the same day's module records. When offline, or when the request fails, a save is queued
 * through MediaSelection, and the resulting alert closes the screen through onActivityResult. The
 * saving flag and dailyRecord are shared between these paths.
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

import app.parent.ui.ParentFragment;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyNapsEditFragment extends ParentFragment {
  @BindView(R.id.llFoodHistoryContainer)
  public LinearLayout llFoodHistoryContainer;
  @BindView(R.id.tChildNameData)
  public TextView tChildNameData;
  @BindView(R.id.tStartedData)
  public TextView tStartedData;
  @BindView(R.id.tEndedData)
  public TextView tEndedData;
  @BindView(R.id.tNotesData)
  public EditText tNotesData;
  @BindView(R.id.imgFoodHistoryArrow)
  public ImageView imgFoodHistoryArrow;

  /**
   * Day whose naps are shown. onCreateView sets it to now when the caller set none, and it is
   * formatted as yyyy-MM-dd for every API call.
   */
  public Date selectedDate;
  /**
   * Server id of the nap being edited, as a decimal string. Null means there is no existing
   * record, and then both time fields start at selectedDate's time.
   */
  public String dailyId;
  public boolean historyExpanded = false;
  /**
   * Record being edited, either set before the screen opens or found by id among the day's
   * records. Its daily_activities_values list is read by fillFromRecord and also serves as the
   * template for the request built in actionSave.
   */
  public Map dailyRecord;
  /**
   * Every record for the day as returned by fetchDailyNaps; renderHistory draws one row for each.
   */
  public ArrayList napHistory;
  /**
   * Guards against double submission. It is set when actionSave starts and cleared only when the
   * put succeeds or when the 1002 alert returns RESULT_OK.
   */
  public boolean saving = false;

  /* Layout */

  public DailyNapsEditFragment() {}

  /**
   * Sizes and labels every static part of the screen through LayoutHelper and FontHelper. It reads
   * the bound fields, so it must run after ButterKnife.bind.
   */
  public final void InitScreen(View view) {
    TextView tNaps = view.findViewById(R.id.txtHeader);
    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)tNaps.getLayoutParams();
    param.height = LayoutHelper.scale(45, 2);
    param.topMargin = LayoutHelper.scale(2, 0);
    tNaps.setLayoutParams(param);
    tNaps.setText(getString(R.string.strNaps));
    FontHelper.setScaledFont(tNaps, 17, 4, 2);

    InitParentScreen(view);
    int h, w;
    param = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlBack).getLayoutParams();
    param.width = LayoutHelper.scale(98, 1);
    view.findViewById(R.id.rlBack).setLayoutParams(param);
    w = param.width;
    param = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgBack).getLayoutParams();
    // The back icon takes a fixed share of the back area's width. With rlBack 196 px wide, the
    // icon is 196*55/98 = 110 px on a tablet and 196*60/98 = 120 px otherwise.
    h = (int)(w * (ClassroomUtils.isTablet() ? 55.0F : 60.0F) / 98.0F);
    param.width = h;
    view.findViewById(R.id.imgBack).setLayoutParams(param);

    param = (RelativeLayout.LayoutParams)view.findViewById(R.id.llBottomContainer).getLayoutParams();
    param.height = LayoutHelper.scale(65, 0);
    view.findViewById(R.id.llBottomContainer).setLayoutParams(param);

    // The submit-all control is hidden, leaving Save and Cancel as the only actions; their two
    // icons share the width w computed next.
    view.findViewById(R.id.rlSubmitAll).setVisibility(View.GONE);
    param = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgCancel).getLayoutParams();
    w = LayoutHelper.scale(28, 0);
    param.width = w;
    view.findViewById(R.id.imgCancel).setLayoutParams(param);
    TextView cc = view.findViewById(R.id.txtCancel);
    FontHelper.setScaledFont(cc, 12, 1, 0);
    cc.setText(getString(R.string.strCancel));
    param = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgSave).getLayoutParams();
    param.width = w;
    view.findViewById(R.id.imgSave).setLayoutParams(param);
    cc = view.findViewById(R.id.txtSave);
    FontHelper.setScaledFont(cc, 12, 1, 0);
    cc.setText(getString(R.string.strUpdateSave));

    /* RlChildName */

    h = LayoutHelper.scale(28, 1);
    // From here on, h and w are the vertical and horizontal padding used by every section.
    // topMargin and separatorHeight are computed once below and copied into each later section, so
    // all sections match.
    w = LayoutHelper.scale(16, 1);
    view.findViewById(R.id.llChildName).setPadding(w, h, w, h);

    TextView tLb = view.findViewById(R.id.tChildName);
    FontHelper.setScaledFont(tLb, 18, 4, 3);
    tLb.setText(getString(R.string.strChildsName));

    FontHelper.setScaledFont(tChildNameData, 18, 0, 3);
    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams)tChildNameData.getLayoutParams();
    param1.topMargin = LayoutHelper.scale(2, 1);
    tChildNameData.setLayoutParams(param1);
    int topMargin = param1.topMargin;
    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
    param1.height = LayoutHelper.scale(1, 5);
    view.findViewById(R.id.rlSeparatorChildName).setLayoutParams(param1);
    int separatorHeight = param1.height;

    /* RlStarted */
    view.findViewById(R.id.llStarted).setPadding(w, h, w, h);
    tLb = view.findViewById(R.id.tStarted);
    FontHelper.setScaledFont(tLb, 18, 4, 3);
    tLb.setText(getString(R.string.strNapStarted) + ":");

    FontHelper.setScaledFont(tStartedData, 18, 0, 3);
    LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)tStartedData.getLayoutParams();
    param2.topMargin = topMargin;
    tStartedData.setLayoutParams(param2);

    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparatorStarted).getLayoutParams();
    param1.height = separatorHeight;
    view.findViewById(R.id.rlSeparatorStarted).setLayoutParams(param1);

    /* RlEnded */
    view.findViewById(R.id.llEnded).setPadding(w, h, w, h);
    tLb = view.findViewById(R.id.tEnded);
    FontHelper.setScaledFont(tLb, 18, 4, 3);
    tLb.setText(getString(R.string.strNapEnded) + ":");

    FontHelper.setScaledFont(tEndedData, 18, 0, 3);
    param2 = (LinearLayout.LayoutParams)tEndedData.getLayoutParams();
    param2.topMargin = topMargin;
    tEndedData.setLayoutParams(param2);

    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparatorEnded).getLayoutParams();
    param1.height = separatorHeight;
    view.findViewById(R.id.rlSeparatorEnded).setLayoutParams(param1);

    /* llNotes */
    view.findViewById(R.id.llNotes).setPadding(w, h, w, h);
    tLb = view.findViewById(R.id.tNotes);
    FontHelper.setScaledFont(tLb, 18, 4, 3);
    tLb.setText(getString(R.string.strInternalNote_));

    FontHelper.setScaledFont(tNotesData, 18, 0, 3);
    tNotesData.setHint(getString(R.string.strEnterNotesHere));
    param1 = (LinearLayout.LayoutParams)tNotesData.getLayoutParams();
    param1.topMargin = topMargin;
    param1.height = LayoutHelper.scale(118, 1);
    tNotesData.setLayoutParams(param1);

    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparatorNotes).getLayoutParams();
    param1.height = separatorHeight;
    view.findViewById(R.id.rlSeparatorNotes).setLayoutParams(param1);

    /* llFoodHistory */
    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlFoodHistory).getLayoutParams();
    param1.height = LayoutHelper.scale(66, 3);
    view.findViewById(R.id.rlFoodHistory).setLayoutParams(param1);
    // w is reassigned here to a different side padding that applies only to the history header.
    w = LayoutHelper.scale(20, 1);
    view.findViewById(R.id.rlFoodHistory).setPadding(w, 0, w, 0);

    TextView header = view.findViewById(R.id.txtFoodHistory);
    FontHelper.setScaledFont(header, 18, 4, 3);
    // The header string is a format template that is filled with the nap label.
    header.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strNap)));

    param = (RelativeLayout.LayoutParams)imgFoodHistoryArrow.getLayoutParams();
    param.width = param.height = LayoutHelper.scale(18, 1);
    imgFoodHistoryArrow.setLayoutParams(param);

    param1 = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparatorFoodHistory).getLayoutParams();
    param1.height = separatorHeight;
    view.findViewById(R.id.rlSeparatorFoodHistory).setLayoutParams(param1);
  }

  /**
   * Fills the form. The child's name is copied from txtChildName right after UpdateParentScreen
   * runs, so that call must come first. A new nap (dailyId null) shows selectedDate's time in both
   * fields. An existing nap uses dailyRecord if it is already set; otherwise the day's records are
   * loaded and searched for the matching id.
   */
  public final void populateData(View rootView) {
    UpdateParentScreen(rootView);
    tChildNameData.setText(((TextView)rootView.findViewById(R.id.txtChildName)).getText());
    if (dailyId == null) {
      tStartedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
      tEndedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
    } else {
      if (dailyRecord != null) {
        fillFromRecord();
      } else {
        String date = DateUtils.format(selectedDate, "yyyy-MM-dd");
        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "4", date, new ClassroomApi.ApiCallback<ArrayList>() {
          @Override
          public void onSuccess(ArrayList data) {
            for (int i = 0; i < data.size(); i++) {
              Map rec = (Map)data.get(i);
              int optIntegerValue = JsonValues.optIntegerValue(rec, "id", 0);
              // Ids are compared as strings. A dailyId of "57" matches a record whose id is 57,
              // while a record without an id counts as 0 and so matches only "0".
              if (dailyId.equals("" + optIntegerValue)) {
                dailyRecord = rec;
                break;
              }
            }

            if (dailyRecord != null) {
              fillFromRecord();
            } else {
              // When no record with that id exists for the day, the screen closes instead of
              // showing an empty form.
              popBackStackOrHideKeyboard(); // pop
            }
          }

          @Override
          public void onFail(String error) {
            // Alert code 1004 makes onActivityResult close the screen once the alert returns
            // RESULT_OK.
            ClassroomUtils.showFragmentAlert(DailyNapsEditFragment.this, error, 1004);
          }
        }, true);
      }
    }
  }

  /* Click */

  @OnClick
  public void actionBack() {
    // Back and Cancel both leave without saving, so any edits on the screen are discarded.
    popBackStackOrHideKeyboard(); // pop
  }

  @OnClick
  public void actionCancel() {
    popBackStackOrHideKeyboard(); // pop
  }

  @OnClick
  public void actionHistoryExpand() {
    // The flag and the container's visibility stay in step: expanded shows the list with a down
    // arrow, and collapsed hides it with a right arrow.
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
    // The picker result replaces only the displayed text. Nothing is sent until actionSave reads
    // the fields back.
    TimeSetCallback callback = new TimeSetCallback(tStartedData) {
      @Override
      public void onTimeSelected(View tv, TimePicker view, int hourOfDay, int minute) {
        // Only the hour and minute are set, on today's date. The date part does not matter because
        // only the time is formatted for display.
        Date check = new Date();
        DateUtils.setHour(check, hourOfDay);
        DateUtils.setMinute(check, minute);
        tStartedData.setText(ClassroomUtils.formatTime12Hour(check));
      }
    };

    // The picker opens at the time currently shown, or at the present time when that text cannot
    // be parsed.
    Date startAt = ClassroomUtils.parseTimeOrNow(tStartedData.getText().toString());
    TimePickerFragment dialog = new TimePickerFragment(callback, startAt);
    dialog.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
  }

  @OnClick
  public void actionNapsEnded() {
    // Same flow as actionNapStarted, but for the end-time field.
    TimeSetCallback callback = new TimeSetCallback(tEndedData) {
      @Override
      public void onTimeSelected(View tv, TimePicker view, int hourOfDay, int minute) {
        Date check = new Date();
        DateUtils.setHour(check, hourOfDay);
        DateUtils.setMinute(check, minute);
        tEndedData.setText(ClassroomUtils.formatTime12Hour(check));
      }
    };

    Date startAt = ClassroomUtils.parseTimeOrNow(tEndedData.getText().toString());
    TimePickerFragment dialog = new TimePickerFragment(callback, startAt);
    dialog.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
  }

  @OnClick
  public void actionSave() {
    // While a save is pending, or while no record is loaded, further taps are ignored.
    if (saving || dailyRecord == null) return;

    saving = true;
    // The loaded record's value list drives the request. Only entries for activities 10 and 11 are
    // sent, each keeping its daily_id and taking the new time; all other entries are left out.
    // This requires dailyRecord to be loaded.
    ArrayList items = (ArrayList)dailyRecord.get("daily_activities_values");
    Map params = new HashMap();
    Map data = new HashMap();
    ArrayList values = new ArrayList();
    for (int i = 0; i < items.size(); i++) {
      Map rec = (Map)items.get(i);
      int activityId = JsonValues.optIntegerValue(rec, "activity_id", 0);
      Map pair = new HashMap();
      pair.put("daily_id", JsonValues.optIntStringValue(rec, "daily_id", ""));
      pair.put("activity_id", "" + activityId);
      // activity 10 holds the start time, 11 the end time
      if (activityId == 10) {
        try {
          // Converts the displayed 12-hour text to the server's 24-hour form. If the conversion
          // throws, an empty value is sent instead of aborting the save.
          pair.put("value", ClassroomUtils.toTwentyFourHourMinutes(tStartedData.getText().toString()));
        } catch (Exception e) {
          pair.put("value", "");
        }
        values.add(pair);
      } else if (activityId == 11) {
        try {
          pair.put("value", ClassroomUtils.toTwentyFourHourMinutes(tEndedData.getText().toString()));
        } catch (Exception e) {
          pair.put("value", "");
        }
        values.add(pair);
      }
    }

    data.put("values", values);
    data.put("notes", tNotesData.getText().toString());
    // at_time records the moment of saving, not the nap's own times.
    data.put("at_time", DateUtils.format(new Date(), "HH:mm:ss"));
    params.put("data", data);

    // Offline, the request is queued with everything needed to replay it later: the payload,
    // dailyId as the subtitle, and the child's name for display. saving stays set until the 1002
    // alert returns RESULT_OK, which also closes the screen.
    if (!NetworkUtils.isNetworkAvailable()) {
      MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
      record.name = "apiDailyactivityIdPut";
      record.payload = params;
      record.subtitle = dailyId;
      record.source = tChildNameData.getText().toString();
      record.description = "Naps Put";
      record.index = R.mipmap.ic_common_nap;
      MediaSelection.getInstance().addItem(record);
      ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1002);
      return;
    }

    // put
    ClassroomApi.getInstance().putDailyActivity(getActivity(), dailyId, params, new ClassroomApi.ApiCallback<Map>() {
      @Override
      public void onSuccess(Map data) {
        // Success clears the guard and closes the screen.
        saving = false;
        popBackStackOrHideKeyboard(); // pop
      }

      @Override
      public void onFail(String error) {
        // A failed put is queued the same way as an offline save, so the edit is kept. The 1002
        // alert then closes the screen on RESULT_OK.
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityIdPut";
        record.payload = params;
        record.subtitle = dailyId;
        record.source = tChildNameData.getText().toString();
        record.description = "Naps put";
        record.index = R.mipmap.ic_common_nap;
        MediaSelection.getInstance().addItem(record);
        ClassroomUtils.showFragmentAlert(DailyNapsEditFragment.this, getString(R.string.strActionUnsuccessful), 1002);
      }
    });
  }

  /* API */

  public final void fetchDailyNaps(boolean silent) {
    // Loads every record for the day from the same module as populateData and rebuilds the history
    // list; silent is passed straight to the API call. Alert code 1000 has no branch in
    // onActivityResult, so dismissing it leaves the screen open.
    String date = DateUtils.format(selectedDate, "yyyy-MM-dd");
    ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "4", date, new ClassroomApi.ApiCallback<ArrayList>() {
      @Override
      public void onSuccess(ArrayList data) {
        napHistory = data;
        renderHistory();
      }

      @Override
      public void onFail(String error) {
        ClassroomUtils.showFragmentAlert(DailyNapsEditFragment.this, error, 1000);
      }
    }, silent);
  }

  /* Populate UI */

  public final void fillFromRecord() {
    // Scans the record's values for activities 10 and 11. If an id appears more than once, the
    // last entry wins.
    ArrayList data = (ArrayList)dailyRecord.get("daily_activities_values");
    String timeStarted = "";
    String timeEnded = "";
    for (int i = 0; i < data.size(); i++) {
      Map entry = (Map)data.get(i);
      int activityId = JsonValues.optIntegerValue(entry, "activity_id", 0);
      if (activityId == 10) {
        timeStarted = JsonValues.optStringValue(entry, "value", "");
      } else if (activityId == 11) {
        timeEnded = JsonValues.optStringValue(entry, "value", "");
      }
    }

    // A start time that is missing or unparseable falls back to selectedDate's time, while a bad
    // end time leaves the field empty.
    try {
      tStartedData.setText(ClassroomUtils.toTwelveHourTimeShort(timeStarted));
    } catch (Exception e) {
      tStartedData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
    }
    try {
      tEndedData.setText(ClassroomUtils.toTwelveHourTimeShort(timeEnded));
    } catch (Exception e) {
      tEndedData.setText("");
    }
    // The note is read from the record itself, not from its value list.
    String note = JsonValues.optStringValue(dailyRecord, "notes", "");
    tNotesData.setText(note);
  }

  /**
   * Rebuilds the history list from napHistory. Clearing the container first stops repeated fetches
   * from stacking duplicate rows.
   */
  public final void renderHistory() {
    llFoodHistoryContainer.removeAllViews();
    for (int i = 0; i < napHistory.size(); i++) {
      // Each row is inflated without a parent and added to the container once its sizes are set.
      View _v = getActivity().getLayoutInflater().inflate(R.layout.item_foodhistory, null);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)_v.findViewById(R.id.rlContainer).getLayoutParams();
      lp.height = LayoutHelper.scale(89, 0);
      _v.findViewById(R.id.rlContainer).setLayoutParams(lp);
      ImageView v = _v.findViewById(R.id.imgItem);
      RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)v.getLayoutParams();
      param.width = LayoutHelper.scale(45, 0);
      param.leftMargin = LayoutHelper.scale(20, 1);
      param.rightMargin = param.leftMargin;
      v.setLayoutParams(param);
      v.setImageResource(R.mipmap.ic_common_nap);
      int margin = param.leftMargin;

      param = (RelativeLayout.LayoutParams)_v.findViewById(R.id.imgRightArrow).getLayoutParams();
      param.width = LayoutHelper.scale(30, 0);
      param.rightMargin = margin;
      _v.findViewById(R.id.imgRightArrow).setLayoutParams(param);

      TextView t = _v.findViewById(R.id.txtItem);
      FontHelper.setScaledFont(t, 18, 4, 3);
      t.setTextColor(getResources().getColor(R.color.colorPurple));
      t.setText(getString(R.string.strNapEntry));
      t = _v.findViewById(R.id.txtStatus);
      FontHelper.setScaledFont(t, 18, 0, 3);
      t.setText("");

      t = (TextView)_v.findViewById(R.id.txtTime);
      FontHelper.setScaledFont(t, 18, 0, 3);
      LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams)t.getLayoutParams();
      timeParams.topMargin = LayoutHelper.scale(2, 1);
      t.setLayoutParams(timeParams);

      param = (RelativeLayout.LayoutParams)_v.findViewById(R.id.rlSeparator).getLayoutParams();
      param.height = LayoutHelper.scale(1, 5);
      _v.findViewById(R.id.rlSeparator).setLayoutParams(param);

      llFoodHistoryContainer.addView(_v);

      // Each row's times come from the same 10/11 scan used by fillFromRecord. A time that fails
      // to convert stays empty, so a nap with no end shows the label, the start time, then a bare
      // dash.
      Map record = (Map)napHistory.get(i);

      ArrayList data = (ArrayList)record.get("daily_activities_values");
      String timeStarted = "";
      String timeEnded = "";
      for (int j = 0; j < data.size(); j++) {
        Map entry = (Map)data.get(j);
        int activityId = JsonValues.optIntegerValue(entry, "activity_id", 0);
        if (activityId == 10) {
          timeStarted = JsonValues.optStringValue(entry, "value", "");
        } else if (activityId == 11) {
          timeEnded = JsonValues.optStringValue(entry, "value", "");
        }
      }

      String _started = "", _ender = "";
      try {
        _started = ClassroomUtils.toTwelveHourTimeShort(timeStarted);
      } catch (Exception e) {
      }
      try {
        _ender = ClassroomUtils.toTwelveHourTimeShort(timeEnded);
      } catch (Exception e) {
      }
      try {
        t.setText(getString(R.string.strSleptFrom) + " " + _started + " - " + _ender);
      } catch (Exception e) {
        t.setText("");
      }

      // The right arrow deletes this row's record. The listener keeps both the record and the row
      // so it can remove the row from the list.
      _v.findViewById(R.id.imgRightArrow).setOnClickListener(new DeleteNapClickListener(this, record, _v));
    }
  }

  /**
   * Handles the alerts this screen shows. Code 1002 (save queued or failed) clears the saving
   * guard and closes the screen. Code 1004 (record not loaded) only closes the screen. Other codes
   * and non-OK results leave the screen as it is.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1002) {
      if (resultCode == Activity.RESULT_OK) {
        saving = false;
        popBackStackOrHideKeyboard(); // pop
      }
    } else if (requestCode == 1004) {
      if (resultCode == Activity.RESULT_OK) {
        popBackStackOrHideKeyboard(); // pop
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_daily_naps, container, false);

    // A caller that set no day gets today.
    if (this.selectedDate == null) {
      this.selectedDate = new Date();
    }

    // Binding must come before InitScreen and populateData, which both use the annotated fields.
    ButterKnife.bind(this, rootView);

    InitScreen(rootView);
    // The history always starts collapsed, matching historyExpanded.
    llFoodHistoryContainer.setVisibility(View.GONE);
    imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
    historyExpanded = false;
    // If the profile is already loaded, the form fills right away. Otherwise the child is fetched
    // first and the same two steps run in its callback, so populateData never runs before
    // profileData is set.
    if (profileData != null) {
      populateData(rootView);
      fetchDailyNaps(true);
    } else {
      ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
        @Override
        public void onSuccess(Map data) {
          profileData = data;
          populateData(rootView);
          fetchDailyNaps(true);
        }

        @Override
        public void onFail(String error) {
          ClassroomUtils.showFragmentAlert(DailyNapsEditFragment.this, error, 1000);
        }
      });
    }
    return rootView;
  }
}
