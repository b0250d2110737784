/*
 * Receives the outcome of a data request for a MyDayFragment and, depending on the type fixed at
 * construction, either rebuilds the fragment's history rows or picks out one record to edit. Type
 * 0 copies the returned list into host.itemList and inflates one row per entry into the
 * tabSettings container. It fills each row's status, photo note and time from the entry's map, and
 * wires the row's arrow to a DailyActivityDeleteClickListener of type 1. Any other type searches
 * the list for the record whose id matches host.existingActivityId, stores it in host.dailyData,
 * and then either repopulates the fragment or pops it. Both success paths stop early when the
 * fragment is detached or its binding is gone, and failures show an error alert whose code also
 * depends on the type.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import app.api.AppHelper;
import app.api.FontManager;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

public final class ActivityListCallback2 implements ResultCallback {
    public final MyDayFragment host;
    /**
     * Selects the branch in onFail and onSuccess: 0 handles the history list, and every other
     * value handles the single-record lookup.
     */
    public final int callbackType;

    public ActivityListCallback2(MyDayFragment fragment, int type) {
        callbackType = type;
        host = fragment;
    }

    @Override
    public final void onFail(String errorMessage) {
        // Type 0 reports with alert code 1000 and every other type with 1006; the message text is
        // passed through unchanged.
        switch (callbackType) {
            case 0:
                AppHelper.showErrorAlert(host, errorMessage, 1000);
                break;
            default:
                AppHelper.showErrorAlert(host, errorMessage, 1006);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (callbackType) {
            case 0: {
                List list = (List) result;
                // The result may arrive after the fragment has left its activity or dropped its
                // binding, and touching views then would fail, so the result is discarded.
                if (host.getActivity() == null || !host.isAdded() || host._binding == null)
                    return;
                // Copied so later changes to the callback's list do not alter fragment.itemList.
                host.itemList = new ArrayList(list);
                // Clearing first means a repeated result replaces the rows instead of appending a
                // second set.
                host._binding.tabSettings.removeAllViews();
                if (host.getActivity() != null) {
                    for (int i = 0; i < host.itemList.size(); i++) {
                        View view = host.getActivity().getLayoutInflater().inflate(R.layout.item_mydayhistory, null);
                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlContainer).getLayoutParams();
                        // Row height is fixed at 89 units converted by LayoutHelper.toPx, and the
                        // same converter sizes the icon, arrow and separator below.
                        containerParams.height = LayoutHelper.toPx(0, 89.0f);
                        view.findViewById(R.id.rlContainer).setLayoutParams(containerParams);
                        ImageView icon = view.findViewById(R.id.imgItem);
                        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                        iconParams.width = LayoutHelper.toPx(0, 45.0f);
                        iconParams.rightMargin = LayoutHelper.toPx(1, 20.0f);
                        iconParams.leftMargin = LayoutHelper.toPx(1, 20.0f);
                        icon.setLayoutParams(iconParams);
                        icon.setImageResource(R.mipmap.ic_common_myday);

                        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgRightArrow).getLayoutParams();
                        arrowParams.width = LayoutHelper.toPx(0, 30.0f);
                        // The arrow's right margin reuses the icon's left margin, so both ends of
                        // the row keep the same inset.
                        arrowParams.rightMargin = iconParams.leftMargin;
                        view.findViewById(R.id.imgRightArrow).setLayoutParams(arrowParams);

                        TextView itemText = view.findViewById(R.id.txtItem);
                        FontManager.setScaledTextSize(itemText, 18.0f, 3);
                        itemText.setTextColor(host.getResources().getColor(R.color.colorPurple1));
                        itemText.setText(host.getString(R.string.strMydayReport));

                        TextView extraText = view.findViewById(R.id.txtExtra);
                        FontManager.setBodyTextSize(extraText, 18.0f, 3);
                        // Blank for now and set again below, once the entry's photo value is
                        // known.
                        extraText.setText("");

                        TextView statusText = view.findViewById(R.id.txtStatus);
                        FontManager.setBodyTextSize(statusText, 18.0f, 3);

                        TextView timeText = view.findViewById(R.id.txtTime);
                        FontManager.setBodyTextSize(timeText, 18.0f, 3);

                        RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlSeparator).getLayoutParams();
                        separatorParams.height = LayoutHelper.toPx(5, 1.0f);
                        view.findViewById(R.id.rlSeparator).setLayoutParams(separatorParams);

                        host._binding.tabSettings.addView(view);
                        // Each entry is a map whose daily_activities_values list holds sub-records
                        // keyed by activity_id.
                        Map map = (Map) host.itemList.get(i);
                        ArrayList subList = (ArrayList) map.get("daily_activities_values");
                        String statusValue = "";
                        String photo = "";
                        // Scans every sub-record: activity_id 5 supplies the status text and 6 the
                        // photo value, and when either appears more than once the last one wins.
                        // For example, sub-records with ids 5, 6, 5 leave the status from the
                        // third.
                        for (int j = 0; j < subList.size(); j++) {
                            Map inner = (Map) subList.get(j);
                            int activityId = StringUtils.readInt(0, inner, "activity_id");
                            if (activityId == 5) {
                                statusValue = MapUtils.getString(inner, "value", "");
                            } else if (activityId == 6) {
                                photo = MapUtils.getString(inner, "value", "");
                            }
                        }
                        statusText.setText(statusValue);
                        String time = MapUtils.getString(map, "at_time", "");
                        // Only whether a photo value exists matters: a non-empty value appends the
                        // localized photo note in parentheses, and an empty or missing one leaves
                        // the extra text blank.
                        if ("".equals(photo)) {
                            extraText.setText("");
                        } else {
                            extraText.setText(" (" + host.getString(R.string.strwithPhoto) + ")");
                        }
                        // Any exception from formatting leaves the time blank instead of aborting
                        // the loop over the remaining rows.
                        try {
                            timeText.setText(AppHelper.formatTime(time));
                        } catch (Exception e) {
                            timeText.setText("");
                        }
                        // The listener keeps this entry's map and row view, so a click acts on
                        // this exact row; type 1 selects the MyDayFragment branch of the listener.
                        view.findViewById(R.id.imgRightArrow).setOnClickListener(
                                new DailyActivityDeleteClickListener(host, map, view, 1));
                    }
                }
                break;
            }
            default: {
                List list = (List) result;
                if (host.getActivity() == null || !host.isAdded() || host._binding == null) {
                    return;
                }
                // Linear search comparing each id, read as an int, with the string in
                // existingActivityId, where the first match wins. For example, id 42 becomes "42"
                // and matches only an existingActivityId of exactly "42".
                for (int i = 0; i < list.size(); i++) {
                    Map item = (Map) list.get(i);
                    int id = StringUtils.readInt(0, item, "id");
                    if (host.existingActivityId.equals("" + id)) {
                        host.dailyData = item;
                        break;
                    }
                }
                // When dailyData holds a record, the form is filled from it; otherwise the screen
                // is closed through the main activity, if there is one.
                if (host.dailyData != null) {
                    host.populateFromData();
                } else if (host.getMainActivity() != null) {
                    host.getMainActivity().dismissKeyboardAndPop();
                }
                break;
            }
        }
    }
}
