/*
 * Shows a food entry form for one child at a time, with time, description, a how-it-went choice
 * and internal notes, plus a collapsible list of that child's entries for the same day. When
 * recordId is null the form creates entries, either for the selected child or, through Submit All,
 * for every child not yet marked done. When recordId is set it loads one existing entry and
 * updates it. Server calls go through ClassroomApi. When there is no network or a call fails, the
 * request is stored in MediaSelection instead. Popups and alerts report back through
 * onActivityResult, whose request codes choose the next step and clear the saving flag.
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
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.parent.ui.ParentScreenFragment;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on childList, selectedIndex and childProfile from ParentScreenFragment to decide which
 * child the form, the saves and the history refer to.
 */
public class DailyFoodFragment extends ParentScreenFragment {

    /**
     * Holds the chosen how-it-went option name. The strSelectOne placeholder text counts as no
     * choice in every validation check.
     */
    @BindView(R.id.tHowitwentData)
    public TextView tHowitwentData;
    @BindView(R.id.tDescriptionData)
    public EditText tDescriptionData;
    /**
     * Holds the time as text from ClassroomUtils.formatTime12Hour. Saving converts this text back,
     * and a conversion that throws is treated as a missing time.
     */
    @BindView(R.id.tTimeData)
    public TextView tTimeData;
    @BindView(R.id.tNotesData)
    public EditText tNotesData;
    @BindView(R.id.imgFoodHistoryArrow)
    public ImageView imgFoodHistoryArrow;
    /**
     * Holds one inflated row per history entry; renderFoodHistory rebuilds it and
     * HistoryDeleteCallback removes single rows from it.
     */
    @BindView(R.id.llFoodHistoryContainer)
    public LinearLayout llFoodHistoryContainer;

    /**
     * Mirrors whether llFoodHistoryContainer is visible. onCreateView resets it to false together
     * with the arrow image and the visibility.
     */
    public boolean historyExpanded = false;
    /**
     * Set when a save or Submit All starts and checked at the top of actionSave and
     * actionSubmitAll, so a second tap does nothing while it is true. It is cleared only in
     * callbacks and onActivityResult handlers, so every path that sets it needs a matching reset
     * or the buttons stay inert.
     */
    public boolean saving = false;

    /**
     * Null means create mode. Otherwise it is the id of the entry being edited, as text, compared
     * with each entry's integer id in loadScreen. It must be set before onCreateView, because
     * InitScreen picks the save button label from it.
     */
    public String recordId;
    /**
     * Entry being edited. When it is null in edit mode, loadScreen fetches the day's entries and
     * searches them for recordId.
     */
    public Map existingRecord;
    /**
     * Day the entries belong to, formatted as yyyy-MM-dd for at_date and for history requests. It
     * only defaults to now when nothing set it before onCreateView.
     */
    public Date date;

    // dynamic list holding food records for child
    public ArrayList foodHistory;
    @BindView(R.id.tChildNameData)
    public TextView tChildNameData;

    /**
     * Activity ids that key the two values in each entry. onCreateView sets them to 1 and 2, and
     * the module options response may replace howItWentActivityId. populateFormFields and
     * renderFoodHistory match stored values against whatever they hold at that moment.
     */
    public int howItWentActivityId;
    public int descriptionActivityId;
    /**
     * Option maps from the module options response. Only their option_name strings are shown in
     * the how-it-went popup.
     */
    public ArrayList howItWentOptions;

    /**
     * Sizes and labels the static views through LayoutHelper and FontHelper, then writes date into
     * the time field. It reads recordId for the save label and date for the time, so onCreateView
     * must set both before calling it.
     */
    public final void InitScreen(View rootView) {

        // tool-bar scale
        TextView txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        relativeParams.height = LayoutHelper.scale(45.0F, 2);
        relativeParams.topMargin = LayoutHelper.scale(2.0F, 0);
        txtHeader.setLayoutParams(relativeParams);

        txtHeader.setText(getString(R.string.strFood));

        FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

        InitParentScreen(rootView);

        // Back value
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.rlBack).getLayoutParams();
        backParams.width = LayoutHelper.scale(98.0F, 1);
        rootView.findViewById(R.id.rlBack).setLayoutParams(backParams);

        relativeParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon is a fixed share of the back area width: 55/98 on tablets, 60/98
        // otherwise. For example, a 150 px area gives 150*60/98 = 91.8, truncated to 91 px on a
        // phone.
        relativeParams.width = (int) (backParams.width * (ClassroomUtils.isTablet() ? 55.0F : 60.0F) / 98.0F);
        rootView.findViewById(R.id.imgBack).setLayoutParams(relativeParams);


        // Bottom Value Set.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.llBottomContainer).getLayoutParams();
        relativeLayoutParams.height = LayoutHelper.scale(65.0F, 0);
        rootView.findViewById(R.id.llBottomContainer).setLayoutParams(relativeLayoutParams);

        //cancel
        RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.imgCancel).getLayoutParams();
        cancelParams.width = LayoutHelper.scale(28.0F, 0);
        rootView.findViewById(R.id.imgCancel).setLayoutParams(cancelParams);

        TextView textView = (TextView) rootView.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(textView, 12.0F, 1, 0);
        textView.setText(getString(R.string.strCancel));

        //submit all
        relativeParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.imgSubmitAll).getLayoutParams();
        // Submit All and Save reuse the cancel icon width so the three bottom buttons match.
        relativeParams.width = cancelParams.width;
        rootView.findViewById(R.id.imgSubmitAll).setLayoutParams(relativeParams);

        textView = (TextView) rootView.findViewById(R.id.txtSubmitAll);
        FontHelper.setScaledFont(textView, 12.0F, 1, 0);
        textView.setText(getString(R.string.strSubmitAll));

        // submit
        relativeParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.imgSave).getLayoutParams();
        relativeParams.width = cancelParams.width;
        rootView.findViewById(R.id.imgSave).setLayoutParams(relativeParams);

        textView = (TextView) rootView.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(textView, 12.0F, 1, 0);

        // Labels the button Submit in create mode and Update/Save when editing an existing entry.
        if (recordId == null) {
            textView.setText(getString(R.string.strSubmit));
        } else {
            textView.setText(getString(R.string.strUpdateSave));
        }
        // screen start
        int nY = LayoutHelper.scale(28.0F, 1);
        int nX = LayoutHelper.scale(16.0F, 1);

        // Name
        rootView.findViewById(R.id.llChildName).setPadding(nX, nY, nX, nY);
        textView = (TextView) rootView.findViewById(R.id.tChildName);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        textView.setText(getString(R.string.strChildsName));

        FontHelper.setScaledFont(tChildNameData, 18.0F, 0, 3);
        LinearLayout.LayoutParams childNameParams = (LinearLayout.LayoutParams) tChildNameData.getLayoutParams();
        childNameParams.topMargin = LayoutHelper.scale(2.0F, 1);
        tChildNameData.setLayoutParams(childNameParams);

        LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
        separatorParams.height = LayoutHelper.scale(1.0F, 5);
        rootView.findViewById(R.id.rlSeparatorChildName).setLayoutParams(separatorParams);

        //Time
        rootView.findViewById(R.id.llTime).setPadding(nX, nY, nX, nY);
        textView = (TextView) rootView.findViewById(R.id.tTime);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        textView.setText(getString(R.string.strTime) + ":");

        FontHelper.setScaledFont(tTimeData, 18.0F, 0, 3);
        LinearLayout.LayoutParams relativeParamsLI = (LinearLayout.LayoutParams) tTimeData.getLayoutParams();
        // Field rows reuse the child name's top margin and separator height so all rows line up.
        relativeParamsLI.topMargin = childNameParams.topMargin;
        tTimeData.setLayoutParams(relativeParamsLI);

        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorTime).getLayoutParams();
        relativeParamsLI.height = separatorParams.height;
        rootView.findViewById(R.id.rlSeparatorTime).setLayoutParams(relativeParamsLI);

        //Description
        rootView.findViewById(R.id.llDescription).setPadding(nX, nY, nX, nY);
        textView = (TextView) rootView.findViewById(R.id.tDescription);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        textView.setText(getString(R.string.strDescription) + ":");

        FontHelper.setScaledFont(tDescriptionData, 18.0F, 0, 3);
        tDescriptionData.setHint(getString(R.string.strFoodDescription));
        relativeParamsLI = (LinearLayout.LayoutParams) tDescriptionData.getLayoutParams();
        relativeParamsLI.topMargin = childNameParams.topMargin;
        tDescriptionData.setLayoutParams(relativeParamsLI);

        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorDescription).getLayoutParams();
        relativeParamsLI.height = separatorParams.height;
        rootView.findViewById(R.id.rlSeparatorDescription).setLayoutParams(relativeParamsLI);

        //How it went
        rootView.findViewById(R.id.llHowitwent).setPadding(nX, nY, nX, nY);
        textView = (TextView) rootView.findViewById(R.id.tHowitwent);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        textView.setText(getString(R.string.strHowitwent) + ":");

        FontHelper.setScaledFont(tHowitwentData, 18.0F, 0, 3);
        relativeParamsLI = (LinearLayout.LayoutParams) tHowitwentData.getLayoutParams();
        relativeParamsLI.topMargin = childNameParams.topMargin;
        tHowitwentData.setLayoutParams(relativeParamsLI);

        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorHowitwent).getLayoutParams();
        relativeParamsLI.height = separatorParams.height;
        rootView.findViewById(R.id.rlSeparatorHowitwent).setLayoutParams(relativeParamsLI);

        //Notes
        rootView.findViewById(R.id.llNotes).setPadding(nX, nY, nX, nY);
        textView = (TextView) rootView.findViewById(R.id.tNotes);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        textView.setText(getString(R.string.strInternalNote_));

        FontHelper.setScaledFont(tNotesData, 18.0F, 0, 3);
        tNotesData.setHint(getString(R.string.strEnterNotesHere));

        relativeParamsLI = (LinearLayout.LayoutParams) tNotesData.getLayoutParams();
        relativeParamsLI.topMargin = childNameParams.topMargin;
        // The notes box gets a fixed scaled height, unlike the single-line fields.
        relativeParamsLI.height = LayoutHelper.scale(118.0F, 1);
        tNotesData.setLayoutParams(relativeParamsLI);

        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorNotes).getLayoutParams();
        relativeParamsLI.height = separatorParams.height;
        rootView.findViewById(R.id.rlSeparatorNotes).setLayoutParams(relativeParamsLI);

        // body part
        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlFoodHistory).getLayoutParams();
        relativeParamsLI.height = LayoutHelper.scale(66.0F, 3);
        rootView.findViewById(R.id.rlFoodHistory).setLayoutParams(relativeParamsLI);

        // nX is widened to 20 only for the history header; the form rows above already used 16.
        nX = LayoutHelper.scale(20.0F, 1);
        rootView.findViewById(R.id.rlFoodHistory).setPadding(nX, 0, nX, 0);

        textView = (TextView) rootView.findViewById(R.id.txtFoodHistory);
        FontHelper.setScaledFont(textView, 18.0F, 4, 3);
        // Inserts the food label into the strTodaysHistory format string to build the history
        // header.
        textView.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strFood)));

        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) imgFoodHistoryArrow.getLayoutParams();
        arrowParams.height = arrowParams.width = LayoutHelper.scale(18.0F, 1);
        imgFoodHistoryArrow.setLayoutParams(arrowParams);
        relativeParamsLI = (LinearLayout.LayoutParams) rootView.findViewById(R.id.rlSeparatorFoodHistory).getLayoutParams();
        relativeParamsLI.height = separatorParams.height;
        rootView.findViewById(R.id.rlSeparatorFoodHistory).setLayoutParams(relativeParamsLI);

        // The initial time is the time of day in date. In edit mode, populateFormFields later
        // overwrites it with the stored at_time.
        tTimeData.setText(ClassroomUtils.formatTime12Hour(date));
    }

    @OnClick(R.id.rlBack)
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick(R.id.llBottomContainerCancel)
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Toggles the history list: visible with a down arrow, or gone with a right arrow.
     * historyExpanded always matches what is shown.
     */
    @OnClick(R.id.rlFoodHistory)
    public void actionHistoryExpand() {
        historyExpanded = !historyExpanded;
        if (historyExpanded) {
            llFoodHistoryContainer.setVisibility(View.VISIBLE);

            imgFoodHistoryArrow.setImageResource(R.mipmap.downarrow_gray);
        } else {
            llFoodHistoryContainer.setVisibility(View.GONE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        }
    }

    @OnClick(R.id.llHowitwent)
    public void actionHowitWent() {

        // Collects the option names for the popup. For example, options named A, empty and B give
        // the two items A and B.
        ArrayList<String> listItems = new ArrayList<String>();
        for (int i = 0; i < howItWentOptions.size(); i++) {
            Map entry = (Map) howItWentOptions.get(i);
            String optionName = MapUtils.optStringValue(entry, "option_name", "");
            // Options with no name are skipped, so popup positions need not match positions in
            // howItWentOptions.
            if (!"".equals(optionName)) {
                listItems.add(optionName);
            }
        }

        String[] array = listItems.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", array);
        intent.putExtra("title", getString(R.string.strHowitwent));
        // The popup returns the chosen text in the "title" extra under request code 1001, and
        // onActivityResult copies it into tHowitwentData.
        startActivityForResult(intent, 1001);
    }

    /**
     * Builds and sends a single entry. With recordId set, it updates that entry through
     * putDailyActivity. Otherwise it validates the form and posts a new entry for the selected
     * child. Both paths store the request in MediaSelection when offline or when the call fails.
     */
    @OnClick(R.id.llBottomContainerSave)
    public void actionSave() {
        if (saving)
            return;

        // The update path does no field validation. It sends whatever the form holds.
        if (recordId != null) {
            saving = true;
            Map combined = new HashMap();

            // data
            Map data = new HashMap();
            data.put("notes", tNotesData.getText().toString());

            String at_time = "";

            try {
                // A time that fails to convert is sent as an empty at_time instead of stopping the
                // update.
                at_time = ClassroomUtils.toTwentyFourHourSeconds(tTimeData.getText().toString());
            } catch (Exception e) {
                at_time = "";
            }

            data.put("at_time", at_time);

            // The update body lists values as maps. With the default ids this gives [{activity_id
            // "1", value how-it-went}, {activity_id "2", value description}].
            ArrayList values = new ArrayList();

            Map entry;
            // values
            entry = new HashMap();
            entry.put("activity_id", "" + howItWentActivityId);
            entry.put("value", tHowitwentData.getText().toString());
            values.add(entry);

            entry = new HashMap();
            entry.put("activity_id", "" + descriptionActivityId);
            entry.put("value", tDescriptionData.getText().toString());
            values.add(entry);

            data.put("values", values);

            combined.put("data", data);

            // With no network, the update is stored in MediaSelection under apiDailyactivityIdPut,
            // with recordId as subtitle and the child's name as source. Alert 1002 then clears
            // saving and goes back when confirmed.
            if (!NetworkUtils.isNetworkAvailable()) {
                MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                MediaSelection.MediaRecord item = record;
                record.name = "apiDailyactivityIdPut";
                item.payload = combined;
                item.subtitle = recordId;
                item.source = tChildNameData.getText().toString();
                item.description = "Food Put";
                item.index = R.mipmap.ic_common_food;
                MediaSelection.getInstance().addItem(record);
                ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strNointernetConnection), 1002);
            } else {
                ClassroomApi.getInstance().putDailyActivity(getActivity(), recordId, combined, new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map responseMap) {
                        // On success the form closes directly, without an alert.
                        saving = false;
                        popBackStackOrHideKeyboard();
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the same record is stored as in the offline case, and alert
                        // 1002 handles the return.
                        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
                        mediaRecord.name = "apiDailyactivityIdPut";
                        mediaRecord.payload = combined;
                        mediaRecord.subtitle = recordId;
                        mediaRecord.source = tChildNameData.getText().toString();
                        mediaRecord.description = "Food put";
                        mediaRecord.index = R.mipmap.ic_common_food;
                        MediaSelection.getInstance().addItem(mediaRecord);
                        ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strActionUnsuccessful), 1002);
                    }
                });
            }
        } else {
            // saving is set before validation. When validation fails, alert 1009 reports back and
            // its handler clears saving and colours the invalid labels.
            saving = true;
            String howitwent = tHowitwentData.getText().toString();
            String descripiton = tDescriptionData.getText().toString();
            String at_time = "";
            boolean fail = false;
            try {
                at_time = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
            } catch (Exception e) {
                at_time = "";
                fail = true;
            }

            // The untouched placeholder counts as no choice, just like empty text.
            if (getString(R.string.strSelectOne).equals(howitwent) || "".equals(howitwent)) {
                fail = true;
            }

            if ("".equals(descripiton)) {
                fail = true;
            }


            if ("".equals(at_time)) {
                fail = true;
            }


            if (fail) {
                ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strConfirmFailed), 1009);
                return;
            }

            // Only the date part of date is sent. The time comes separately from the time field as
            // at_time.
            String at_date = DateUtils.format2(date, "yyyy-MM-dd");

            Map combined = new HashMap();
            ArrayList data = new ArrayList();
            Map item = new HashMap();

            // The entry belongs to the child at selectedIndex. This map is also where the "done"
            // mark is written.
            Map child = childList.get(selectedIndex);

            // Ids are sent as text, and a missing key becomes an empty string.
            item.put("child_id", MapUtils.optIntStringValue(child, "id", ""));
            item.put("room_id", MapUtils.optIntStringValue(child, "room_id", ""));
            item.put("location_id", MapUtils.optIntStringValue(child, "location_id", ""));
            item.put("module_id", "1");
            item.put("at_date", at_date);
            item.put("at_time", at_time);

            // Unlike the update path, create keys values by activity id. With the defaults this is
            // {"1": how-it-went, "2": description}.
            Map values = new HashMap();
            values.put("" + howItWentActivityId, howitwent);
            values.put("" + descriptionActivityId, descripiton);
            item.put("values", values);

            item.put("notes", tNotesData.getText().toString());
            // A single-item data list, the same shape that Submit All fills with one item per
            // child.
            data.add(item);

            combined.put("data", data);

            // With no network, the post is stored under apiDailyactivityActivityPost. Alert 1004
            // then refreshes the selection and clears saving when confirmed.
            if (!NetworkUtils.isNetworkAvailable()) {
                MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                MediaSelection.MediaRecord mediaRecord = record;
                record.name = "apiDailyactivityActivityPost";
                mediaRecord.payload = combined;
                mediaRecord.source = tChildNameData.getText().toString();
                mediaRecord.description = "Food Post";
                mediaRecord.index = R.mipmap.ic_common_food;
                MediaSelection.getInstance().addItem(record);

                // mark child as done so Submit All skips it
                child.put("done", "done");
                ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strNointernetConnection), 1004);
            } else {
                ClassroomApi.getInstance().postDailyActivity(getActivity(), combined, new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map responseMap) {
                        // mark child as done so Submit All skips it
                        child.put("done", "done");

                        try {
                            // Errors from refreshSelectionState are ignored so that saving is
                            // still cleared on the next line.
                            refreshSelectionState();
                        } catch (Exception e) {
                        }

                        saving = false;
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the post is stored as in the offline case. The child is still
                        // marked done, so Submit All will not send it again.
                        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
                        mediaRecord.name = "apiDailyactivityActivityPost";
                        mediaRecord.payload = combined;
                        mediaRecord.source = tChildNameData.getText().toString();
                        mediaRecord.description = "Food Post";
                        mediaRecord.index = R.mipmap.ic_common_food;
                        MediaSelection.getInstance().addItem(mediaRecord);

                        child.put("done", "done");
                        ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strActionUnsuccessful), 1004);
                    }
                });
            }
        }
    }

    /**
     * Only asks for confirmation. The actual submission runs when the dialog returns RESULT_OK
     * under request code 1006.
     */
    @OnClick(R.id.llBottomContainerSubmitAll)
    public void actionSubmitAll() {
        if (saving)
            return;
        ClassroomUtils.showFragmentAlertDialog(DailyFoodFragment.this, getString(R.string.strSubmitAll), getString(R.string.strAreyousureSubmitALl), "default", getString(R.string.strOK), getString(R.string.strCancel), 1006);
    }

    @OnClick(R.id.llTime)
    public void actionTime() {
        // The callback rebuilds a time from the picked hour and minute and writes it back as
        // 12-hour text.
        TimeSetCallback timeSetCallback = new TimeSetCallback(tTimeData) {
            @Override
            public void onTimeSelected(View target, TimePicker view, int hourOfDay, int minute) {
                // This local Date hides the date field, so picking a time changes only tTimeData
                // and never the entry day.
                Date date = new Date();
                DateUtils.setHour(date, hourOfDay);
                DateUtils.setMinute(date, minute);
                tTimeData.setText(ClassroomUtils.formatTime12Hour(date));
            }
        };

        // Presets the picker from the current field text, or from now when the text cannot be
        // parsed.
        Date date = ClassroomUtils.parseTimeOrNow(tTimeData.getText().toString());

        TimePickerFragment newFragment = new TimePickerFragment(timeSetCallback, date);

        newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
    }


    /**
     * Shows SuccessPopup with the food activity label and the current time. Its result under code
     * 10000 decides whether to go back or open ClassroomFragment.
     */
    @Override
    public void updateSingleChildScreen() {

        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1", getString(R.string.strFood) + " " + getString(R.string.strActivity));
        intent.putExtra("data2", ClassroomUtils.formatTime12Hour(new Date()));
        startActivityForResult(intent, 10000);
    }

    /**
     * Runs whenever the selected child changes, and from loadScreen in create mode.
     */
    @Override
    public void onSelectionChanged() {
        // Update child-specific UI
        Map child = childList.get(selectedIndex);
        String fname = MapUtils.optStringValue(child, "fname", "");
        String lname = MapUtils.optStringValue(child, "lname", "");
        // The name is the first and last name joined by a space. A missing last name, for example,
        // leaves a trailing space.
        tChildNameData.setText(fname + " " + lname);

        // reset the how-it-went choice
        tHowitwentData.setText(getString(R.string.strSelectOne));

        // refresh history for the newly selected child
        loadFoodHistory(true);
    }

    /**
     * Fills the form after the parent screen is updated. In edit mode it fills the fields from
     * existingRecord, fetching the entry first when needed. In create mode it sets up the form for
     * the current child.
     */
    public final void loadScreen(View v) {
        UpdateParentScreen(v);


        // Copies the name that the parent layout's txtChildName already shows.
        tChildNameData.setText(((TextView) v.findViewById(R.id.txtChildName)).getText());


        if (recordId != null) {
            if (existingRecord != null) {
                populateFormFields();
            } else {
                String at_date = DateUtils.format2(date, "yyyy-MM-dd");
                Map selectedChild = childList.get(selectedIndex);

                // Fetches all of the selected child's entries for date, using the same module id
                // "1" as the other calls, and searches them for recordId.
                ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), MapUtils.optIntStringValue(selectedChild, "id", ""), "1", at_date, new ClassroomApi.ApiCallback<ArrayList>() {
                    @Override
                    public void onSuccess(ArrayList response) {
                        Map entry;
                        for (int i = 0; i < response.size(); i++) {
                            entry = (Map) response.get(i);

                            int id = MapUtils.optIntegerValue(entry, "id", 0);

                            // The integer id is turned into text before comparing. For example,
                            // recordId "42" matches an entry with id 42.
                            if (recordId.equals("" + id)) {
                                existingRecord = entry;
                                break;
                            }
                        }
                        // When no entry matches, the screen closes, since there is nothing to
                        // edit.
                        if (existingRecord != null) {
                            populateFormFields();
                        } else {

                            popBackStackOrHideKeyboard();
                        }

                    }

                    @Override
                    public void onFail(String error) {

                        // Alert 1005 closes the screen when confirmed.
                        ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, error, 1005);
                    }
                }, true);
            }
        } else {
            // No recordId: initialize UI for current selection
            onSelectionChanged();
        }
    }


    /**
     * Dispatches on the request codes used in this class. 1001 is the how-it-went popup, 1002 the
     * update alerts, 1004 the single-post alerts, 1005 the record lookup failure, 1006 the Submit
     * All confirmation, 1007 the Submit All alerts, 10000 the success popup and 1009 the
     * validation alert. Most branches act only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                tHowitwentData.setText(data.getStringExtra("title"));
            }
        }
        else if (requestCode == 1002) {
            // record update finished or queued: go back
            if (resultCode == Activity.RESULT_OK) {
                // Clears saving only when the alert is confirmed; otherwise it stays set.
                saving = false;
                popBackStackOrHideKeyboard();
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                // After the single-child post alert, the parent refreshes which children are done,
                // and saving is cleared.
                refreshSelectionState();
            }
            saving = false;
        } else if (requestCode == 1007) {
                if (resultCode == Activity.RESULT_OK) {
                    // Submit All that ended offline or failed still goes on to the success popup
                    // once the alert is confirmed.
                    updateSingleChildScreen();
                }
        } else if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                popBackStackOrHideKeyboard();
            }
        } else if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK) {
                // Repeats the create validation. When it fails, alert 1009 clears saving again.
                saving = true;
                String howitwent = tHowitwentData.getText().toString();
                String descripiton = tDescriptionData.getText().toString();
                boolean fail = false;

                String at_time = "";
                try {
                    at_time = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
                } catch (Exception e) {
                    at_time = "";
                    fail = true;
                }

                if (getString(R.string.strSelectOne).equals(howitwent) || "".equals(howitwent)) {
                    fail = true;
                }

                if ("".equals(descripiton)) {
                    fail = true;
                }

                if ("".equals(at_time)) {
                    fail = true;
                }

                if (fail) {
                    ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strConfirmFailed), 1009);
                    return;
                }

                String at_date = DateUtils.format2(date, "yyyy-MM-dd");

                // data
                Map combined = new HashMap();
                ArrayList dataList = new ArrayList();

                Map item;
                // Builds one item per child without a "done" key, all sharing the same time,
                // values and notes. For example, with three children and one already done, two
                // items are sent.
                for (int i = 0; i < childList.size(); i++) {
                    Map child = childList.get(i);
                    if (child.get("done") == null) {
                        item = new HashMap();

                        item.put("child_id", MapUtils.optIntStringValue(child, "id", ""));
                        item.put("room_id", MapUtils.optIntStringValue(child, "room_id", ""));
                        item.put("location_id", MapUtils.optIntStringValue(child, "location_id", ""));

                        item.put("module_id", "1");
                        item.put("at_date", at_date);
                        item.put("at_time", at_time);

                        Map values = new HashMap();
                        values.put("" + howItWentActivityId, howitwent);
                        values.put("" + descriptionActivityId, descripiton);

                        item.put("values", values);
                        item.put("notes", tNotesData.getText().toString());

                        dataList.add(item);
                    }
                }
                // When every child is already done, the data list stays empty and is still sent or
                // stored.
                combined.put("data", dataList);

                if (!NetworkUtils.isNetworkAvailable()) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    MediaSelection.MediaRecord mediaRecord = record;
                    record.name = "apiDailyactivityActivityPost";
                    mediaRecord.payload = combined;
                    mediaRecord.source = tChildNameData.getText().toString();
                    mediaRecord.description = "Food Post";
                    mediaRecord.index = R.mipmap.ic_common_food;
                    MediaSelection.getInstance().addItem(record);

                    // Alert 1007 leads on to updateSingleChildScreen when confirmed.
                    ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strNointernetConnection), 1007);
                } else {
                    ClassroomApi.getInstance().postDailyActivity(getActivity(), combined, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map responseMap) {
                            updateSingleChildScreen();
                        }

                        @Override
                        public void onFail(String error) {
                            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
                            mediaRecord.name = "apiDailyactivityActivityPost";
                            mediaRecord.payload = combined;
                            mediaRecord.source = tChildNameData.getText().toString();
                            mediaRecord.description = "Food Post";
                            mediaRecord.index = R.mipmap.ic_common_food;
                            MediaSelection.getInstance().addItem(mediaRecord);

                            ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, getString(R.string.strActionUnsuccessful), 1007);

                        }
                    });
                }
            }
        } else if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                // Sets the shared ClassroomUtils.enabled flag before going back.
                ClassroomUtils.enabled = Boolean.TRUE;
                saving = false;

                popBackStackOrHideKeyboard();
            } else {
                // Any other result from the success popup opens ClassroomFragment instead of going
                // back.
                saving = false;

                showFragment(new ClassroomFragment());
            }
        } else if ( requestCode == 1009 ) {
            // The 1009 alert comes only from failed validation. Any result colours the labels and
            // clears saving.
            highlightInvalidFields();
            saving = false;
        }
    }


    /**
     * Creates the view and sets it up in order: bind the views, make sure date is set, lay out the
     * screen, collapse the history, set the default activity ids, request the module options, then
     * load the screen and history depending on which child data is already available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_food, container, false);

        // ButterKnife initialization
        ButterKnife.bind(this, rootView);

        howItWentOptions = new ArrayList();

        if (date == null)
            date = new Date();

        InitScreen(rootView);

        // collapse history
        llFoodHistoryContainer.setVisibility(View.GONE);
        imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        historyExpanded = false;

        // default activity ids for food
        howItWentActivityId = 1;
        descriptionActivityId = 2;

        // Until getModuleOptions returns, this list is empty and the how-it-went popup shows no
        // items.
        howItWentOptions = new ArrayList();

        ClassroomApi.getInstance().getModuleOptions(getActivity(), "1", new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList response) {
                Map entry;
                if (response.size() > 0) {
                    entry = (Map) response.get(0);
                    // Only the first module entry is used. Its id replaces the how-it-went
                    // activity id, falling back to 1 when the key is missing.
                    howItWentActivityId = MapUtils.optIntegerValue(entry, "id", 1);
                    howItWentOptions = (ArrayList) entry.get("daily_activities_options");
                }
            }

            @Override
            public void onFail(String error) {
                ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, error, 1000);
            }
        });

        // A loaded profile means the screen can be filled at once.
        if (childProfile != null) {
            loadScreen(rootView);
            if (childList != null) {
                loadFoodHistory(true);
            }
        } else if (childList != null) {
            // With exactly one child, its profile is fetched first, and the screen is filled only
            // when the fetch succeeds.
            if (childList.size() == 1) {

                String id = MapUtils.optIntStringValue(childList.get(selectedIndex), "id", "");

                ClassroomApi.getInstance().getChildren(getActivity(), id, new ClassroomApi.ApiCallback<Map>() {

                    @Override
                    public void onSuccess(Map response) {

                        childProfile = response;

                        loadScreen(rootView);
                        loadFoodHistory(true);
                    }

                    @Override
                    public void onFail(String error) {

                        ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, error, 1000);

                    }
                });
            } else {
                // With several children, only the history is loaded here.
                loadFoodHistory(true);
            }

        }

        return rootView;
    }

    /**
     * Requests the selected child's entries for date under module "1", stores them in foodHistory
     * and redraws the list. hasProgress is passed on as the request's last argument.
     */
    public void loadFoodHistory(boolean hasProgress) {
        String at_date = DateUtils.format2(date, "yyyy-MM-dd");
        Map selectedChild = childList.get(selectedIndex);

        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), MapUtils.optIntStringValue(selectedChild, "id", ""), "1", at_date, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList response) {
                foodHistory = response;
                renderFoodHistory();
            }

            @Override
            public void onFail(String error) {

                ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, error, 1000);

            }
        }, hasProgress);
    }

    /**
     * Colours the time, description and how-it-went labels red when invalid and gray otherwise.
     * Its checks must stay the same as those in actionSave and in the 1006 branch, or the
     * highlighted fields will not match why the save was refused.
     */
    public void highlightInvalidFields() {
        String howitwent = tHowitwentData.getText().toString();
        String descripiton = tDescriptionData.getText().toString();
        String at_time = "";
        try {
            at_time = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
        } catch (Exception e) {
            at_time = "";
        }

        if (getString(R.string.strSelectOne).equals(howitwent) || "".equals(howitwent)) {
            ((TextView) getView().findViewById(R.id.tHowitwent)).setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            ((TextView) getView().findViewById(R.id.tHowitwent)).setTextColor(getResources().getColor(R.color.colorGray1));
        }

        if ("".equals(descripiton)) {
            ((TextView) getView().findViewById(R.id.tDescription)).setTextColor(getResources().getColor(R.color.colorRed));

        } else {
            ((TextView) getView().findViewById(R.id.tDescription)).setTextColor(getResources().getColor(R.color.colorGray1));
        }


        if ("".equals(at_time)) {
            ((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            ((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorGray1));
        }
    }

    /**
     * Shows error under alert 1000 on failure. On success it reloads the history on the parent's
     * UI thread without a progress indicator.
     */
    public void handleHistoryResult(boolean success, String error) {
        if (!success) {
            ClassroomUtils.showFragmentAlert(DailyFoodFragment.this, error, 1000);
        } else {
            runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFoodHistory(false);
                }
            });
        }
    }

    /**
     * Fills the form from existingRecord. Values are matched by comparing their activity_id with
     * the current ids.
     */
    public final void populateFormFields() {
        ArrayList values = (ArrayList) existingRecord.get("daily_activities_values");

        Map entry;
        int activityId;
        String howitwent = "";
        String description = "";
        // values
        for (int i = 0; i < values.size(); i++) {
            entry = (Map) values.get(i);
            activityId = MapUtils.optIntegerValue(entry, "activity_id", 0);
            // A later value with the same activity id overwrites an earlier one.
            if (activityId == howItWentActivityId) {
                howitwent = MapUtils.optStringValue(entry, "value", "");
            } else if (activityId == descriptionActivityId) {
                description = MapUtils.optStringValue(entry, "value", "");
            }
        }

        // An empty stored choice shows the placeholder, so validation still treats it as
        // unselected.
        if ("".equals(howitwent))
            tHowitwentData.setText(getString(R.string.strSelectOne));
        else
            tHowitwentData.setText(howitwent);
        tDescriptionData.setText(description);

        String at_time = MapUtils.optStringValue(existingRecord, "at_time", "");
        // Stored at_time is shown as 12-hour text.
        tTimeData.setText(ClassroomUtils.toTwelveHourTime(at_time));


        String notes = MapUtils.optStringValue(existingRecord, "notes", "");

        tNotesData.setText(notes);

    }

    /**
     * Rebuilds one row per entry in foodHistory. Each row shows the description, the how-it-went
     * choice in parentheses and the time, and has an arrow that deletes the entry.
     */
    public final void renderFoodHistory() {
        // Clears old rows first so that a reload does not duplicate them.
        llFoodHistoryContainer.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View row;
        for (int i = 0; i < foodHistory.size(); i++) {
            row = inflater.inflate(R.layout.item_foodhistory, (ViewGroup) null);

            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) row.findViewById(R.id.rlContainer).getLayoutParams();
            relativeParams.height = LayoutHelper.scale(89.0F, 0);
            row.findViewById(R.id.rlContainer).setLayoutParams(relativeParams);

            ImageView imageView = (ImageView) row.findViewById(R.id.imgItem);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = LayoutHelper.scale(45.0F, 0);
            imageParams.leftMargin = imageParams.rightMargin = LayoutHelper.scale(20.0F, 1);
            imageView.setLayoutParams(imageParams);
            imageView.setImageResource(R.mipmap.ic_common_food);


            relativeParams = (RelativeLayout.LayoutParams) row.findViewById(R.id.imgRightArrow).getLayoutParams();
            relativeParams.width = LayoutHelper.scale(30.0F, 0);
            relativeParams.rightMargin = imageParams.leftMargin;
            row.findViewById(R.id.imgRightArrow).setLayoutParams(relativeParams);

            TextView tHistory = (TextView) row.findViewById(R.id.txtItem);
            FontHelper.setScaledFont(tHistory, 18.0F, 4, 3);
            tHistory.setTextColor(getResources().getColor(R.color.colorBlue1));

            tHistory = (TextView) row.findViewById(R.id.txtStatus);
            FontHelper.setScaledFont(tHistory, 18.0F, 0, 3);

            tHistory = (TextView) row.findViewById(R.id.txtTime);
            FontHelper.setScaledFont(tHistory, 18.0F, 0, 3);
            LinearLayout.LayoutParams relativeParamsLI = (LinearLayout.LayoutParams) tHistory.getLayoutParams();
            relativeParamsLI.topMargin = LayoutHelper.scale(2.0F, 1);
            tHistory.setLayoutParams(relativeParamsLI);

            relativeParams = (RelativeLayout.LayoutParams) row.findViewById(R.id.rlSeparator).getLayoutParams();
            relativeParams.height = LayoutHelper.scale(1.0F, 5);
            row.findViewById(R.id.rlSeparator).setLayoutParams(relativeParams);


            // The row is added before its texts are filled; the texts are set through row
            // afterwards.
            llFoodHistoryContainer.addView(row);

            Map entry = (Map) foodHistory.get(i);

            ArrayList values = (ArrayList) entry.get("daily_activities_values");

            Map subentry;
            int activityId;
            String howitwent = "";
            String description = "";
            // values
            for (int j = 0; j < values.size(); j++) {
                subentry = (Map) values.get(j);
                activityId = MapUtils.optIntegerValue(subentry, "activity_id", 0);
                if (activityId == howItWentActivityId) {
                    howitwent = MapUtils.optStringValue(subentry, "value", "");
                } else if (activityId == descriptionActivityId) {
                    description = MapUtils.optStringValue(subentry, "value", "");
                }
            }

            ((TextView) row.findViewById(R.id.txtItem)).setText(description);
            ((TextView) row.findViewById(R.id.txtStatus)).setText(" (" + howitwent + ")");

            String at_time = MapUtils.optStringValue(entry, "at_time", "");
            // A stored time that fails to convert leaves the time blank instead of stopping the
            // loop.
            try {
                ((TextView) row.findViewById(R.id.txtTime)).setText(ClassroomUtils.toTwelveHourTime(at_time));
            } catch (Exception e) {
                ((TextView) row.findViewById(R.id.txtTime)).setText("");
            }

            imageView = (ImageView) row.findViewById(R.id.imgRightArrow);
            // The listener keeps the entry map and the row view, so a delete can remove this exact
            // row.
            imageView.setOnClickListener(new HistoryRowClickListener(this, entry, row));
        }

    }

}
