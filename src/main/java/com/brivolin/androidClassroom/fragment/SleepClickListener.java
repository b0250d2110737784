/*
 * Routes each click on a ChildNapsFragment screen to one branch, chosen by an action code fixed at
 * construction. Two codes open single-choice lists built from the fragment's result and position
 * options, passing the index of the current choice; their picks return through
 * SleepOptionResultCallback. Two other codes open pickers for the start and end fields. The submit
 * branch builds a request body from the screen and either queues it offline or sends it with a
 * NapSubmitCallback. Depending on the fragment's flags, it either posts a new record or updates
 * the last one. The remaining codes pop the screen or toggle the history panel.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.util.DateFormatter;
import intents.IntentFactory;
import pickers.DatePickerDialog2;
import app.api.OfflineQueue;
import app.util.StringUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.SleepPositionOption;
import com.brivolin.androidClassroom.model.SleepResultOption;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SleepClickListener implements View.OnClickListener {
    public final ChildNapsFragment fragment;
    /**
     * 0 and 1 open option lists, 2 and 4 pop the screen, 3 submits, 5 toggles history, 6 picks the
     * start time, and any other value picks the end time.
     */
    public final int action;

    public SleepClickListener(ChildNapsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int resultIndex;
        int positionIndex;
        switch (this.action) {
            case 0:
                if (fragment.getActivity() != null) {
                    ArrayList resultNames = new ArrayList();
                    // Names are collected in list order, so a position in resultNames matches the
                    // same position in startItems.
                    ArrayList resultOptions = fragment.startItems;
                    Iterator it = resultOptions.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        resultNames.add(((SleepResultOption) it.next()).getOptionName());
                    }
                    // The preselected index is the stored option's place in startItems. For three
                    // options with the second chosen, 1 is passed. With no choice, or with an
                    // option that indexOf cannot find, the index is -1.
                    SleepResultOption sleepResultOption = fragment.sleepResult;
                    if (sleepResultOption != null) {
                        resultIndex = resultOptions.indexOf(sleepResultOption);
                    } else {
                        resultIndex = -1;
                    }
                    Intent resultIntent = IntentFactory.createRadioBoxIntent(fragment.getActivity(), fragment.getString(R.string.strHowitwent), resultNames, resultIndex);
                    // The result list is launched with callback mode 0 and the position list with
                    // mode 1, so the shared callback can tell the two replies apart.
                    fragment.launcher.launch(resultIntent, new SleepOptionResultCallback(fragment, 0));
                    return;
                }
                return;
            case 1:
                if (fragment.getActivity() != null) {
                    ArrayList positionNames = new ArrayList();
                    ArrayList positionOptions = fragment.endItems;
                    Iterator positionIterator = positionOptions.iterator();
                    while (true) {
                        if (!positionIterator.hasNext()) {
                            break;
                        }
                        positionNames.add(((SleepPositionOption) positionIterator.next()).getOptionName());
                    }
                    SleepPositionOption sleepPositionOption = fragment.sleepPosition;
                    if (sleepPositionOption != null) {
                        positionIndex = positionOptions.indexOf(sleepPositionOption);
                    } else {
                        positionIndex = -1;
                    }
                    Intent positionIntent = IntentFactory.createRadioBoxIntent(fragment.getActivity(), fragment.getString(R.string.strSleepPosition), positionNames, positionIndex);
                    fragment.launcher.launch(positionIntent, new SleepOptionResultCallback(fragment, 1));
                    return;
                }
                return;
            case 2:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                    return;
                }
                return;
            case 3:
                final ChildProcessItem item = fragment.getSelectedItem();
                // If the pending flag is already set, the fragment is detached or no item is
                // selected, the tap does nothing.
                if (!fragment.isSleepCheckPending && fragment.getActivity() != null && item != null) {
                    StringBuilder builder = new StringBuilder("");
                    final String childId = StringUtils.getChildId(item.getChildInfo(), builder);
                    // When isPositionSelected is false, a new record is posted with start time,
                    // end time and result. Otherwise the last record in childList is updated with
                    // only the end time and result.
                    if (!fragment.isPositionSelected) {
                        // The flag is raised before both the offline and the online send, and this
                        // listener never lowers it.
                        fragment.isSleepCheckPending = true;
                        HashMap body = new HashMap();
                        ArrayList dataList = new ArrayList();
                        HashMap entry = new HashMap();
                        entry.put("child_id", childId);
                        entry.put("room_id", "" + item.getChildInfo().getRoomId());
                        entry.put("location_id", item.getChildInfo().getLocationId());
                        // The body has the form {data: [entry]}: a single entry keyed by child,
                        // room, location and module 4, with the bed date as at_date and the
                        // current clock time as at_time.
                        entry.put("module_id", "4");
                        entry.put("at_date", DateFormatter.format("yyyy-MM-dd", fragment.bedDate));
                        // If formatting the current time throws, at_time is left out of the entry.
                        try {
                            entry.put("at_time", DateFormatter.format("HH:mm", new Date()));
                        } catch (Exception ignored) {
                        }
                        HashMap values = new HashMap();
                        // A start or end field that toTime24 cannot convert is sent as an empty
                        // string under key 10 or 11, instead of stopping the submit.
                        try {
                            values.put("10", AppHelper.toTime24(fragment._binding.tStartedData.getText().toString()));
                        } catch (Exception ignored) {
                            values.put("10", "");
                        }
                        try {
                            values.put("11", AppHelper.toTime24(fragment._binding.tEndedData.getText().toString()));
                        } catch (Exception ignored) {
                            values.put("11", "");
                        }
                        // Key 21 is present only when a result option has been chosen.
                        SleepResultOption selectedResult = fragment.sleepResult;
                        if (selectedResult != null) {
                            values.put("21", selectedResult.getOptionName());
                        }
                        entry.put("values", values);
                        entry.put("notes", fragment._binding.tNotesData.getText().toString());
                        dataList.add(entry);
                        body.put("data", dataList);
                        // When offline, the body is queued for later upload, the item is marked
                        // done at once and the no-connection alert is shown with request code
                        // 1005; no network call is made.
                        if (!fragment.isNetworkAvailable()) {
                            ApiRequest2 request = new ApiRequest2();
                            request.endpoint = "apiDailyactivityActivityPost";
                            request.params = body;
                            request.userName = fragment._binding.tChildNameData.getText().toString();
                            request.title = "Naps Post";
                            request.iconRes = R.mipmap.ic_common_nap;
                            OfflineQueue.getInstance().enqueue(request);
                            item.setDone(true);
                            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
                            return;
                        }
                        // Each submit gets a fresh id, which goes both to the upload call and to
                        // NapSubmitCallback; the callback also keeps the item and the body, and
                        // mode 0 marks the post path.
                        final String requestId = AppHelper.generateUniqueId();
                        fragment.getApi().uploadProgress(fragment.getActivity(), requestId, body, new NapSubmitCallback(fragment, item, requestId, body, 0));
                        return;
                    } else if (fragment.childList.isEmpty() || fragment.napDate == null) {
                        fragment.submitSleepCheck();
                        return;
                    } else {
                        fragment.isSleepCheckPending = true;
                        // The daily record id is taken from the last entry of childList through
                        // FragmentUtils.peekFromEnd and is also stored in sleepComment.
                        fragment.sleepComment = go.MapUtils.getStringValue((Map) FragmentUtils.peekFromEnd(1, fragment.childList), "id", "");
                        // The update body carries only daily_id and values; the start time is not
                        // sent again.
                        HashMap body = new HashMap();
                        body.put("daily_id", fragment.sleepComment);
                        HashMap values = new HashMap();
                        try {
                            values.put("11", AppHelper.toTime24(fragment._binding.tEndedData.getText().toString()));
                        } catch (Exception ignored) {
                            values.put("11", "");
                        }
                        SleepResultOption selectedResult = fragment.sleepResult;
                        if (selectedResult != null) {
                            values.put("21", selectedResult.getOptionName());
                        }
                        body.put("values", values);
                        // Same offline handling as the post path, but the request is queued
                        // against apiSleepCheckPUT.
                        if (!fragment.isNetworkAvailable()) {
                            ApiRequest2 request = new ApiRequest2();
                            request.endpoint = "apiSleepCheckPUT";
                            request.params = body;
                            request.userName = fragment._binding.tChildNameData.getText().toString();
                            request.title = "Naps Put";
                            request.iconRes = R.mipmap.ic_common_nap;
                            OfflineQueue.getInstance().enqueue(request);
                            item.setDone(true);
                            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
                            return;
                        }
                        final String requestId = AppHelper.generateUniqueId();
                        // Online updates go through saveConsent with callback mode 1, which sets
                        // them apart from the post path's mode 0.
                        fragment.getApi().saveConsent(fragment.getActivity(), requestId, body, new NapSubmitCallback(fragment, item, requestId, body, 1));
                        return;
                    }
                }
                return;
            case 4:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                    return;
                }
                return;
            case 5:
                // Each tap flips isHistoryLoading: true shows the history panel with a down arrow,
                // and false hides it with a right arrow.
                fragment.isHistoryLoading = !fragment.isHistoryLoading;
                if (fragment.isHistoryLoading) {
                    fragment._binding.foodHistoryLayout.setVisibility(View.VISIBLE);
                    fragment._binding.iconFoodHistoryArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                    return;
                }
                fragment._binding.foodHistoryLayout.setVisibility(View.GONE);
                fragment._binding.iconFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
                return;
            case 6:
                // The start picker opens only while isPositionSelected is false; the end picker
                // below has no such check.
                if (!fragment.isPositionSelected && fragment.getActivity() != null) {
                    TextView startTimeView = fragment._binding.tStartedData;
                    TimePickerListener2 startTimeListener = new TimePickerListener2(fragment, startTimeView, 0);
                    // The picker opens at the time parsed from the field's current text. Its
                    // listener gets the start field with mode 0, while the end field below uses
                    // mode 1.
                    Date startTime = StringUtils.parseTime(startTimeView);
                    DatePickerDialog2 datePickerDialog = new DatePickerDialog2(startTimeListener, startTime);
                    datePickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "d");
                    return;
                }
                return;
            default:
                if (fragment.getActivity() != null) {
                    TextView endTimeView = fragment._binding.tEndedData;
                    TimePickerListener2 endTimeListener = new TimePickerListener2(fragment, endTimeView, 1);
                    Date endTime = StringUtils.parseTime(endTimeView);
                    DatePickerDialog2 endTimeDialog = new DatePickerDialog2(endTimeListener, endTime);
                    endTimeDialog.show(fragment.getActivity().getSupportFragmentManager(), "d");
                    return;
                }
                return;
        }
    }
}
