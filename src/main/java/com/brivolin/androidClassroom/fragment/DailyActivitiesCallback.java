/*
 * Handles three kinds of responses for the daily supplies screen, chosen by mode. Mode 0 stores
 * the option list found under daily_activities_options in the first response element. Mode 1
 * rebuilds the history list as one inflated row per entry and wires each row's arrow to a
 * DailyActivityDeleteClickListener in mode 3. Other modes search the response for the record whose
 * id equals existingRecordId, then either fill the form or leave the screen. Each success branch
 * first checks that the fragment is still attached. Failures raise an alert with a mode-specific
 * request code, except in mode 0.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.AppHelper;
import app.api.FontManager;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.util.StringUtils;
import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

// Callback for: DailySuppliesFragment

public final class DailyActivitiesCallback implements ResultCallback {
      public final int mode;
      public final DailySuppliesFragment fragment;

    public DailyActivitiesCallback(DailySuppliesFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    private void ignoreMessage(String message) {}

    @Override
    public void onSuccess(Object obj) {
        switch (mode) {
            case 0:
                // Daily activity options
                List<Map<String, Object>> optionsResponse = (List<Map<String, Object>>) obj;
                DailySuppliesFragment optionsFragment = fragment;

                if (optionsFragment.getActivity() != null && optionsFragment.isAdded()) {
                    // A null or empty response leaves options as it was, and only the first
                    // element is read even when more arrive.
                    if (optionsResponse != null && !optionsResponse.isEmpty()) {
                        Map<String, Object> fieldMap = optionsResponse.get(0);
                        optionsFragment.options =
                                (ArrayList<Map<String, Object>>) fieldMap.get("daily_activities_options");
                    }
                }
                break;

            case 1:
                // History entries
                List<Map<String, Object>> immResponse = (List<Map<String, Object>>) obj;
                DailySuppliesFragment historyFragment = fragment;

                if (historyFragment.getActivity() != null && historyFragment.isAdded()) {
                    // A new list is built from the response, so items is replaced rather than
                    // merged.
                    historyFragment.items = new ArrayList<>(immResponse);

                    if (historyFragment.binding != null) {
                        // Old rows are removed first, so each response shows only its own entries.
                        historyFragment.binding.llFoodHistoryContainer.removeAllViews();

                        // Build one row per history entry
                        if (historyFragment.getActivity() != null) {
                            for (int i = 0; i < historyFragment.items.size(); ++i) {
                                // The row is inflated with no parent, so it is not attached until
                                // the addView call below.
                                View view = historyFragment.getActivity().getLayoutInflater()
                                        .inflate(R.layout.item_mydayhistory,
                                                null);

                                // Set item height
                                RelativeLayout.LayoutParams containerParams =
                                        (RelativeLayout.LayoutParams) view.findViewById(R.id.rlContainer)
                                                .getLayoutParams();
                                // The row, icon, arrow and separator sizes are all set in code
                                // through LayoutHelper.toPx, replacing the sizes from the layout.
                                containerParams.height = LayoutHelper.toPx(0, 89.0F);
                                view.findViewById(R.id.rlContainer).setLayoutParams(containerParams);

                                // Supplies icon
                                ImageView icon = view.findViewById(R.id.imgItem);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                params.width = LayoutHelper.toPx(0, 45.0F);
                                params.rightMargin = LayoutHelper.toPx(1, 20.0F);
                                params.leftMargin = LayoutHelper.toPx(1, 20.0F);
                                icon.setLayoutParams(params);
                                icon.setImageResource(R.mipmap.ic_common_supplies);

                                // Set arrow icon dimensions
                                RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgRightArrow)
                                        .getLayoutParams();
                                arrowParams.width = LayoutHelper.toPx(0, 30.0F);
                                // The arrow's right margin reuses the icon's left margin, so both
                                // edges of the row get the same inset.
                                arrowParams.rightMargin = params.leftMargin;
                                view.findViewById(R.id.imgRightArrow).setLayoutParams(arrowParams);

                                // Title: "supplies needed"
                                TextView txtItem = view.findViewById(R.id.txtItem);
                                FontManager.setScaledTextSize(txtItem, 18, 3);
                                txtItem.setTextColor(historyFragment.getResources().getColor(R.color.colorYellow));
                                // Every row shows this same title and an empty txtExtra; only the
                                // status and time lines depend on the entry.
                                txtItem.setText(historyFragment.getString(R.string.strSuppliesNeeded));

                                // Clear txtExtra
                                TextView txtExtra = view.findViewById(R.id.txtExtra);
                                FontManager.setBodyTextSize(txtExtra, 18, 3);
                                txtExtra.setText("");

                                // txtStatus shows "[Status] [Value]"
                                Map<String, Object> item = (Map<String, Object>) historyFragment.items.get(i);
                                TextView txtStatus = view.findViewById(R.id.txtStatus);
                                FontManager.setBodyTextSize(txtStatus, 18, 3);

                                // Extract status and value from activity values
                                ArrayList<Map<String, Object>> values = (ArrayList<Map<String, Object>>) item.get("daily_activities_values");
                                // Each entry must carry a daily_activities_values list, because
                                // the loop below reads its size without a null check.
                                String status = "";
                                String selectedValue = "";
                                // Values with activity_id 13 fill the first word and values with
                                // 14 fill the second; a repeated id keeps its last value, and
                                // other ids are ignored. For example, 13 with "A" and 14 with "B"
                                // give "A B", and with neither present the text is a single space.
                                for (int k=0; k < values.size(); k++) {
                                    Map<String, Object> value = values.get(k);
                                    int activityId = StringUtils.getInt(0, value, "activity_id");
                                    if (activityId == 13) {
                                        status = MapUtils.getString(value, "value", "");
                                    } else if (activityId == 14) {
                                        selectedValue = MapUtils.getString(value, "value", "");
                                    }
                                }
                                txtStatus.setText(status + " " + selectedValue);

                                // Set time text
                                TextView txtTime = view.findViewById(R.id.txtTime);
                                FontManager.setBodyTextSize(txtTime, 18, 3);
                                String timeText = MapUtils.getString(item, "at_time", "");
                                try {
                                    // A time that toDisplayTimeStrict rejects leaves the time
                                    // blank instead of aborting the loop.
                                    txtTime.setText(AppHelper.toDisplayTimeStrict(timeText));
                                } catch (Exception e) {
                                    txtTime.setText("");
                                }

                                // Set separator height
                                RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlSeparator)
                                        .getLayoutParams();
                                separatorParams.height = LayoutHelper.toPx(5, 1.0F);
                                view.findViewById(R.id.rlSeparator).setLayoutParams(separatorParams);

                                historyFragment.binding.llFoodHistoryContainer.addView(view);

                                // Arrow icon click listener
                                View.OnClickListener listener = new DailyActivityDeleteClickListener(historyFragment, item, view, 3);
                                // The listener is built with this entry's map and row view, after
                                // the row has been added to the container.
                                view.findViewById(R.id.imgRightArrow).setOnClickListener(listener);

                            }
                        }
                    }
                }
                break;

            default:
                // Daily Activities API (single record)
                List<Map<String, Object>> recordResponse = (List<Map<String, Object>>) obj;
                DailySuppliesFragment recordFragment = fragment;

                if (recordFragment.getActivity() != null && recordFragment.isAdded() && recordFragment.binding != null) {
                    for (int i = 0; i < recordResponse.size(); i++) {
                        Map<String, Object> fieldMap = recordResponse.get(i);
                        // A missing id reads as 0, so it matches only an existingRecordId of "0";
                        // existingRecordId must not be null.
                        int itemId = StringUtils.getInt(0, fieldMap, "id");

                        // The ids are compared as strings, and the first match wins.
                        if (recordFragment.existingRecordId.equals("" + itemId)) {
                            recordFragment.savedData = fieldMap;
                            break;
                        }
                    }

                    // Populate the form if the record was found, otherwise go back
                    if (recordFragment.savedData != null) {
                        // savedData is not reset before the search, so a value left from an
                        // earlier load still takes this branch even when nothing matches now.
                        recordFragment.populateSavedValues();
                    } else {
                        // With no record found, the keyboard is dismissed and the screen popped
                        // instead of showing an empty form.
                        recordFragment.dismissKeyboardAndPop();
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(String errorMessage) {
        switch (mode) {
            // A failed options fetch leaves options unchanged and shows nothing.
            case 0:
                // Options fetch failed, no alert
                break;
            case 1:
                // History failures use request code 1000, while record lookups use 1004.
                AppHelper.showErrorAlert(fragment, errorMessage, 1000);
                break;
            default:
                AppHelper.showErrorAlert(fragment, errorMessage, 1004);
                break;
        }
    }

}
