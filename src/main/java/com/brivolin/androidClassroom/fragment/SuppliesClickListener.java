/*
 * Handles the taps on the supplies screen of DailySuppliesFragment, with the action value fixed at
 * construction choosing the behavior. Action 2 submits the entry: it builds an update payload when
 * the fragment holds an existing record ID and an insert payload otherwise. With no network the
 * request is queued in OfflineQueue; otherwise it is sent through the fragment's API with a
 * callback. Actions 3 and 4 open a submit-all confirmation and a running-low checklist popup,
 * whose answers return to the fragment under request codes. The fragment's submitting flag is
 * shared across taps and blocks actions 2 and 3 once set.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.popup.CheckboxPopup;

import app.api.ApiRequest2;
import app.api.AppHelper;
import go.MapUtils;
import app.api.OfflineQueue;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SuppliesClickListener implements View.OnClickListener {

    public final DailySuppliesFragment fragment;
    public final int action;

    public SuppliesClickListener(final DailySuppliesFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Actions 0 and 1 both just dismiss the keyboard and pop.
        switch (action) {
            case 0: {
                fragment.dismissKeyboardAndPop();
                break;
            }
            case 1: {
                fragment.dismissKeyboardAndPop();
                break;
            }
            case 2: {
                // A second tap during a submit returns here; this listener sets submitting to true
                // but never back to false.
                if (fragment.submitting) { // prevent double submit
                    return;
                } else if (fragment.existingRecordId != null) { // Update
                    fragment.submitting = true;
                    final HashMap<String, Object> request = new HashMap<String, Object>();
                    final HashMap<String, Object> data = new HashMap<String, Object>();
                    {
                        data.put("notes", fragment.binding.tNotesData.getText().toString());
                        // The update's at_time is the current clock time with seconds, not the
                        // fragment's date.
                        data.put("at_time", DateFormatter.format("HH:mm:ss", new Date()));

                        // Values go as a list of objects keyed by activity_id: "13" holds the
                        // running-low text and "14" the other-items text.
                        final ArrayList<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();
                        final String postValue = fragment.binding.tRunningLowOnData.getText().toString();
                        {
                            final HashMap<String, Object> runningLowValue = new HashMap<String, Object>();
                            {
                                runningLowValue.put("activity_id", "13");
                                runningLowValue.put("value", postValue);
                            }
                            values.add(runningLowValue);

                            // When other items are not selected, activity 14 is still sent with an
                            // empty value, so the list always has two entries.
                            if (fragment.otherItemsSelected) {
                                final HashMap<String, Object> otherItemsValue = new HashMap<String, Object>();
                                {
                                    otherItemsValue.put("activity_id", "14");
                                    otherItemsValue.put("value", fragment.binding.tOtherItemsData.getText().toString());
                                }
                                values.add(otherItemsValue);
                            } else {
                                final HashMap<String, Object> otherItemsValue = new HashMap<String, Object>();
                                {
                                    otherItemsValue.put("activity_id", "14");
                                    otherItemsValue.put("value", "");
                                }
                                values.add(otherItemsValue);
                            }
                        }
                        data.put("values", values);
                    }

                    // Final update body: {"data": {notes, at_time, values}}.
                    request.put("data", data);

                    /* No connection: the request is stored in the offline queue */
                    if (!fragment.isNetworkAvailable()) {
                        // The queued request records the endpoint name, the body and the record ID
                        // in extraId, plus the child name, a title and an icon.
                        final ApiRequest2 postValue = new ApiRequest2();
                        postValue.endpoint = "apiDailyactivityIdPut";
                        postValue.params = request;
                        postValue.extraId = fragment.existingRecordId;
                        postValue.userName = fragment.binding.tChildNameData.getText().toString();
                        postValue.title = "Supplies Put";
                        postValue.iconRes = R.mipmap.ic_common_supplies;
                        OfflineQueue.getInstance().add(postValue);

                        // The alert's result returns to the fragment under request code 1002; an
                        // offline insert uses 1005 instead.
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1002);
                    } else {
                        // Online update: one fresh request ID goes both to updateItem and to the
                        // SuppliesApiCallback.
                        final String requestId = AppHelper.generateUniqueId();
                        fragment.getApi().updateItem(
                            fragment.getActivity(),
                            new SuppliesApiCallback(fragment, requestId, request, 1),
                            requestId,
                            fragment.existingRecordId,
                            request
                        );
                    }
                } else { // Insert
                    fragment.submitting = true;
                    //validation
                    final String toastMessage = fragment.binding.tRunningLowOnData.getText().toString();
                    final String spinnerText = fragment.binding.tOtherItemsData.getText().toString();
                    // Running-low text is always required; other-items text is required only when
                    // otherItemsSelected. Example: running low "Wipes", other selected, other text
                    // empty gives alert 1008 and nothing is sent.
                    if (toastMessage.isEmpty() || (spinnerText.isEmpty() && fragment.otherItemsSelected)) {
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1008);
                        return;
                    }
                    // The insert takes both at_date and at_time from the fragment's date, with the
                    // time at minute precision.
                    final String date = DateFormatter.format("yyyy-MM-dd", fragment.date);
                    final String time = DateFormatter.format("HH:mm", fragment.date);

                    final HashMap<String, Object> request = new HashMap<String, Object>();

                    // A selected item is required: its child info is read without a null check,
                    // and on the offline path it is marked done.
                    final ChildProcessItem item = fragment.getSelectedItem();
                    final ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
                    {
                        final HashMap<String, Object> details = new HashMap<String, Object>();
                        {
                            // IDs are turned into strings by concatenation with "".
                            details.put("child_id", "" + item.getChildInfo().getChildId());
                            details.put("room_id", "" + item.getChildInfo().getRoomId());
                            details.put("location_id", "" + item.getChildInfo().getLocationId());
                            details.put("module_id", "5");
                            details.put("at_date", date);
                            details.put("at_time", time);

                            // Unlike the update, values here is one map keyed by activity ID: "13"
                            // for running low and "14" for other items, with "" when other items
                            // are not selected.
                            final HashMap<String, Object> values = new HashMap<String, Object>();
                            {
                                values.put("13", toastMessage);
                                if (fragment.otherItemsSelected) {
                                    values.put("14", spinnerText);
                                } else {
                                    values.put("14", "");
                                }
                            }
                            details.put("values", values);
                            details.put("notes", fragment.binding.tNotesData.getText().toString());
                        }
                        data.add(details);
                    }
                    // Final insert body: {"data": [ {child_id, room_id, location_id, module_id,
                    // at_date, at_time, values, notes} ]}, a list that holds one entry.
                    request.put("data", data);

                    /* No connection: the request is stored in the offline queue */
                    if (!fragment.isNetworkAvailable()) {
                        final ApiRequest2 postValue = new ApiRequest2();
                        postValue.endpoint = "apiDailyactivityActivityPost";
                        postValue.params = request;
                        postValue.userName = fragment.binding.tChildNameData.getText().toString();
                        postValue.title = "Supplies Post";
                        postValue.iconRes = R.mipmap.ic_common_supplies;
                        OfflineQueue.getInstance().add(postValue);

                        // Offline, the item is marked done as soon as the request is queued,
                        // before it has been sent.
                        item.setDone(true);
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
                    } else {
                        final String requestId = AppHelper.generateUniqueId();
                        // Online insert: uploadProgress gets the same request ID as
                        // ApiResultCallback2, which also receives the item.
                        fragment.getApi().uploadProgress(fragment.getActivity(), requestId, request, new ApiResultCallback2(fragment, item, requestId, request, 9));
                    }
                }
                break;
            }
            case 3: {
                // The submit-all confirmation is not offered while a submit is in progress; its
                // answer returns under request code 1006.
                if (fragment.submitting) {
                    return;
                }
                AppHelper.showCustomAlertForResult(
                    fragment,
                    fragment.getString(R.string.strSubmitAll),
                    fragment.getString(R.string.strAreyousureSubmitALl),
                    "default",
                    fragment.getString(R.string.strOK),
                    fragment.getString(R.string.strCancel),
                    1006
                );
                break;
            }
            case 4: {
                final ArrayList<String> items = new ArrayList<String>();

                // Collects option_name from each option map with "" as the fallback and skips
                // empty names. Example: names "Wipes" and "" with otherAccessAllowed true give
                // ["Wipes", "Other"].
                for (int i = 0; i < fragment.options.size(); i++) {
                    final Map<String, Object> item = (Map<String, Object>) fragment.options.get(i);
                    final String itemName = MapUtils.getString(item, "option_name", "");
                    if (! "".equals(itemName))
                        items.add(itemName);
                }

                if (fragment.otherAccessAllowed) {
                    items.add("Other");
                }

                // toArray with a zero-length array returns a new array sized to the list.
                final String[] contents = items.toArray(new String[0]);
                final Intent intent = new Intent(fragment.getActivity(), CheckboxPopup.class);
                intent.putExtra("title", fragment.getString(R.string.strRunningLowOn));

                intent.putExtra("contents", contents);
                intent.putExtra("hide", true);

                // The checklist answer comes back to the fragment under request code 1001.
                fragment.startActivityForResult(intent, 1001);
                break;
            }
            default: {
                // The assignment flips isLoading and the if tests the new value. If it was false
                // it becomes true, which shows the history container with the down arrow; the next
                // tap hides it and shows the right arrow.
                if ( (fragment.isLoading = ! fragment.isLoading) ) {
                    fragment.binding.llFoodHistoryContainer.setVisibility(View.VISIBLE);
                    fragment.binding.imgFoodHistoryArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    fragment.binding.llFoodHistoryContainer.setVisibility(View.GONE);
                    fragment.binding.imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
                }
                break;
            }
        }
    }
}
