/*
 * Receives the results of ToiletTrainingFragment's load requests, with the mode saying which
 * request the result belongs to. Mode 0 stores the options of the "Status" and "Successful At"
 * groups in foodItems and historyItems. Mode 1 stores the records and rebuilds the history list,
 * one inflated row per record. Any other mode looks for the record whose id equals recordId and
 * fills the form from it, or closes the screen when none matches. Each success path first checks
 * that the fragment is still attached to its activity, so a late reply does not touch a screen
 * that is gone.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.ToiletTrainingBinding;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * Load callbacks of ToiletTrainingFragment; {@code mode} selects the request:
 * 0 loads the options, 1 the history, anything else the record to edit.
 */
public final class DailyActivityLoadCallback implements ResultCallback {
    public final int mode;
    public final ToiletTrainingFragment fragment;

    public DailyActivityLoadCallback(ToiletTrainingFragment toiletTrainingFragment, int n) {
        this.mode = n;
        this.fragment = toiletTrainingFragment;
    }

    private void discardMessage(String string) {
    }

    @Override
    public final void onFail(String string) {
        // Failures while loading the options are dropped silently. A history failure shows an
        // error alert with result code 1000, and a failure in any other mode uses 1005, so the
        // fragment can respond to each one differently.
        int n = this.mode;
        if (n == 0) {
            return;
        }
        if (n != 1) {
            AppHelper.showErrorAlert(fragment, string, 1005);
            return;
        }
        AppHelper.showErrorAlert(fragment, string, 1000);
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.mode) {
            case 0: {
                List<Map<String, Object>> list = (List<Map<String, Object>>) object;
                ToiletTrainingFragment fragment = this.fragment;
                if (fragment.getActivity() != null && fragment.isAdded() && list != null) {
                    // Groups with any other name are skipped. If a name appears twice, the later
                    // group's options replace the earlier ones.
                    for (int i = 0; i < list.size(); ++i) {
                        Map<String, Object> data = list.get(i);
                        String string = MapUtils.getString(data, "group_name", "");
                        if ("Status".equals(string)) {
                            fragment.foodItems = (ArrayList) data.get("daily_activities_options");
                        } else if ("Successful At".equals(string)) {
                            fragment.historyItems = (ArrayList) data.get("daily_activities_options");
                        }
                    }
                }
                return;
            }
            case 1: {
                List<Map<String, Object>> list = (List<Map<String, Object>>) object;
                ToiletTrainingFragment fragment = this.fragment;
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // The records are kept in the fragment as a copy, and each row below reads its
                    // data from that copy by index.
                    fragment.records = new ArrayList<>(list);
                    ToiletTrainingBinding toiletTrainingBinding = fragment.binding;
                    if (toiletTrainingBinding != null) {
                        // Old rows are removed first, so a reload replaces the list instead of
                        // appending duplicate rows.
                        toiletTrainingBinding.llFoodHistoryContainer.removeAllViews();
                        if (fragment.getActivity() != null) {
                            for (int i = 0; i < fragment.records.size(); ++i) {
                                View itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_history, null);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlContainer).getLayoutParams();
                                // The row height, the icon width and margins, the arrow width and
                                // the separator height are set in code through LayoutHelper.toPx.
                                // The arrow's right margin reuses the icon's left margin.
                                layoutParams.height = LayoutHelper.toPx(0, 89.0F);
                                itemView.findViewById(R.id.rlContainer).setLayoutParams(layoutParams);
                                ImageView imageView = (ImageView) itemView.findViewById(R.id.imgItem);
                                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams2.width = LayoutHelper.toPx(0, 45.0F);
                                layoutParams2.rightMargin = LayoutHelper.toPx(1, 20.0F);
                                layoutParams2.leftMargin = LayoutHelper.toPx(1, 20.0F);
                                imageView.setLayoutParams(layoutParams2);
                                imageView.setImageResource(R.mipmap.ic_common_toilet);
                                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.imgRightArrow).getLayoutParams();
                                layoutParams3.width = LayoutHelper.toPx(0, 30.0F);
                                layoutParams3.rightMargin = layoutParams2.leftMargin;
                                itemView.findViewById(R.id.imgRightArrow).setLayoutParams(layoutParams3);
                                TextView textView = (TextView) itemView.findViewById(R.id.txtItem);
                                FontManager.setScaledTextSize(textView, 18.0f, 3);
                                textView.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
                                TextView textView2 = (TextView) itemView.findViewById(R.id.txtStatus);
                                FontManager.setBodyTextSize(textView2, 18.0f, 3);
                                TextView textView3 = (TextView) itemView.findViewById(R.id.txtTime);
                                FontManager.setBodyTextSize(textView3, 18.0f, 3);
                                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
                                layoutParams4.topMargin = LayoutHelper.toPx(1, 2.0F);
                                textView3.setLayoutParams(layoutParams4);
                                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlSeparator).getLayoutParams();
                                layoutParams5.height = LayoutHelper.toPx(5, 1.0F);
                                itemView.findViewById(R.id.rlSeparator).setLayoutParams(layoutParams5);
                                // The row is added before its texts are set; the held view
                                // references fill it in afterwards.
                                fragment.binding.llFoodHistoryContainer.addView(itemView);
                                Map data = (Map) fragment.records.get(i);
                                // In the record's values, activity_id 15 supplies the main text
                                // and 16 the status, and a later entry with the same id overwrites
                                // an earlier one. For example, values [{activity_id 15, value
                                // "A"}, {activity_id 16, value "B"}] show "A" and " (B)".
                                ArrayList values = (ArrayList) data.get("daily_activities_values");
                                String string = "";
                                String string2 = "";
                                for (int j = 0; j < values.size(); ++j) {
                                    Map data1 = (Map) values.get(j);
                                    int activityId = StringUtils.getInt(0, data1, "activity_id");
                                    if (activityId == 15) {
                                        string = MapUtils.getString(data1, "value", "");
                                    } else if (activityId == 16) {
                                        string2 = MapUtils.getString(data1, "value", "");
                                    }
                                }
                                textView.setText(string);
                                // With no status value, txtStatus keeps whatever text the inflated
                                // layout has.
                                if (!"".equals(string2)) {
                                    textView2.setText(" (" + string2 + ")");
                                }
                                String string3 = MapUtils.getString(data, "at_time", "");
                                // An at_time that toDisplayTimeStrict cannot parse leaves the time
                                // text blank instead of failing the whole list.
                                try {
                                    textView3.setText(AppHelper.toDisplayTimeStrict(string3));
                                } catch (Exception exception) {
                                    textView3.setText("");
                                }
                                // The arrow gets a listener holding this record's map and its row
                                // view, with mode 4, so each row acts on its own record.
                                itemView.findViewById(R.id.imgRightArrow).setOnClickListener(new DailyActivityDeleteClickListener(fragment, data, itemView, 4));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                List<Map<String, Object>> list = (List<Map<String, Object>>) object;
                ToiletTrainingFragment toiletTrainingFragment = this.fragment;
                if (toiletTrainingFragment.getActivity() != null && toiletTrainingFragment.isAdded()) {
                    for (int i = 0; i < list.size(); ++i) {
                        Map<String, Object> data = list.get(i);
                        // A missing id is read as 0 and compared as text with recordId. The first
                        // match ends the search.
                        int id = StringUtils.getInt(0, data, "id");
                        if (toiletTrainingFragment.recordId.equals("" + id)) {
                            toiletTrainingFragment.savedRecord = data;
                            break;
                        }
                    }
                    // If no record matched, savedRecord stays as it was; when it is null, the
                    // screen closes instead of showing an empty form.
                    if (toiletTrainingFragment.savedRecord != null) {
                        toiletTrainingFragment.fillFromSavedRecord();
                        return;
                    }
                    if (toiletTrainingFragment.getMainActivity() != null) {
                        toiletTrainingFragment.getMainActivity().dismissKeyboardAndPop();
                    }
                    return;
                }
                return;
            }
        }
    }
}
