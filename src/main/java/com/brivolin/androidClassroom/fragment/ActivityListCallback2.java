package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.x4_2;
import com.brivolin.androidClassroom.R;

import app.api.AppHelper;
import app.api.FontManager;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One callback class for two MyDayFragment loads: type 0 rebuilds the history list, any other type
 * finds the entry being edited.
 */
public final class ActivityListCallback2 implements ResultCallback {
    public final MyDayFragment host;
    public final int callbackType;

    public ActivityListCallback2(MyDayFragment fragment, int type) {
        callbackType = type;
        host = fragment;
    }

    @Override
    public final void onFail(String s) {
        switch (callbackType) {
            case 0:
                AppHelper.showErrorAlert(host, s, 1000);
                break;
            default:
                AppHelper.showErrorAlert(host, s, 1006);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (callbackType) {
            case 0: {
                List list = (List) obj;
                MyDayFragment fragment = host;
                // The reply can arrive after the fragment is detached or its binding cleared;
                // touching views then would fail, so the result is ignored.
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment._binding == null)
                    return;
                // Copied so later changes to the callback's list do not alter fragment.itemList.
                fragment.itemList = new ArrayList(list);
                // Clearing first keeps repeated loads from stacking duplicate rows.
                fragment._binding.tabSettings.removeAllViews();
                if (fragment.getActivity() != null) {
                    for (int i = 0; i < fragment.itemList.size(); i++) {
                        // Sizes and fonts are set in code on each inflated row before it is
                        // filled.
                        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_mydayhistory, null);
                        RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlContainer).getLayoutParams();
                        rp1.height = x4_2.o(0, 89.0f);
                        view.findViewById(R.id.rlContainer).setLayoutParams(rp1);
                        ImageView img = view.findViewById(R.id.imgItem);
                        RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        rp2.width = x4_2.o(0, 45.0f);
                        rp2.rightMargin = x4_2.o(1, 20.0f);
                        rp2.leftMargin = x4_2.o(1, 20.0f);
                        img.setLayoutParams(rp2);
                        img.setImageResource(R.mipmap.ic_common_myday);

                        RelativeLayout.LayoutParams rp3 = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgRightArrow).getLayoutParams();
                        rp3.width = x4_2.o(0, 30.0f);
                        // The arrow's right margin matches the icon's left margin, keeping both
                        // sides symmetric.
                        rp3.rightMargin = rp2.leftMargin;
                        view.findViewById(R.id.imgRightArrow).setLayoutParams(rp3);

                        TextView txt1 = view.findViewById(R.id.txtItem);
                        FontManager.setScaledTextSize(txt1, 18.0f, 3);
                        txt1.setTextColor(fragment.getResources().getColor(R.color.colorPurple1));
                        txt1.setText(fragment.getString(R.string.strMydayReport));

                        TextView txt2 = view.findViewById(R.id.txtExtra);
                        FontManager.setBodyTextSize(txt2, 18.0f, 3);
                        txt2.setText("");

                        TextView txt3 = view.findViewById(R.id.txtStatus);
                        FontManager.setBodyTextSize(txt3, 18.0f, 3);

                        TextView txt4 = view.findViewById(R.id.txtTime);
                        FontManager.setBodyTextSize(txt4, 18.0f, 3);

                        RelativeLayout.LayoutParams rp4 = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlSeparator).getLayoutParams();
                        rp4.height = x4_2.o(5, 1.0f);
                        view.findViewById(R.id.rlSeparator).setLayoutParams(rp4);

                        fragment._binding.tabSettings.addView(view);
                        Map map = (Map) fragment.itemList.get(i);
                        // A missing "daily_activities_values" key gives null and the loop below
                        // throws.
                        ArrayList subList = (ArrayList) map.get("daily_activities_values");
                        String statusValue = "";
                        String photo = "";
                        for (int j = 0; j < subList.size(); j++) {
                            Map inner = (Map) subList.get(j);
                            int activityId = StringUtils.readInt(0, inner, "activity_id");
                            // Activity id 5 supplies the status text and 6 the photo; when several
                            // match, the last one wins.
                            if (activityId == 5) {
                                statusValue = MapUtils.getString(inner, "value", "");
                            } else if (activityId == 6) {
                                photo = MapUtils.getString(inner, "value", "");
                            }
                        }
                        txt3.setText(statusValue);
                        String time = MapUtils.getString(map, "at_time", "");
                        // Any non-empty photo value only adds the "with photo" suffix; the photo
                        // itself is not shown here.
                        if ("".equals(photo)) {
                            txt2.setText("");
                        } else {
                            txt2.setText(" (" + fragment.getString(R.string.strwithPhoto) + ")");
                        }
                        // An unparsable "at_time" leaves the time blank instead of aborting the
                        // whole list.
                        try {
                            txt4.setText(AppHelper.formatTime(time));
                        } catch (Exception e) {
                            txt4.setText("");
                        }
                        view.findViewById(R.id.imgRightArrow).setOnClickListener(
                                new DailyActivityDeleteClickListener(fragment, map, view, 1));
                    }
                }
                break;
            }
            default: {
                List list = (List) obj;
                MyDayFragment fragment = host;
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment._binding == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    Map item = (Map) list.get(i);
                    int id = StringUtils.readInt(0, item, "id");
                    // Ids are compared as text, so existingActivityId must hold the plain decimal
                    // form, e.g. "42".
                    if (fragment.existingActivityId.equals("" + id)) {
                        fragment.dailyData = item;
                        break;
                    }
                }
                // dailyData is not reset before the search, so a value set earlier still counts
                // when nothing matches; if none exists, the screen goes back.
                if (fragment.dailyData != null) {
                    fragment.populateFromData();
                } else if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                break;
            }
        }
    }
}
