/*
 * Receives the results of the NapFragment's requests, dispatching on kind. Kind 0 takes a child
 * profile: it stores the profile, fills the nap views, then asks the fragment to fetch naps for
 * the date. Kind 1 takes a list of nap records and rebuilds the history panel with one row per
 * nap. Any other kind takes a list of records and picks out the one whose id matches napId for
 * editing. Every success path returns early once the fragment has lost its activity or is no
 * longer added.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;
import app.util.StringUtils;
import go.MapUtils;
import app.api.AppHelper;
import app.api.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

public final class HistoryCallback implements ResultCallback {
    public final int kind;
    public final NapFragment owner;

    public HistoryCallback(NapFragment napFragment, int i) {
        this.kind = i;
        this.owner = napFragment;
    }

    @Override // ResultCallback
    public final void onFail(String str) {
        // Failures show an error alert. Kinds 0 and 1 use request code 1000 and every other kind
        // uses 1004.
        switch (this.kind) {
            case 0:
                AppHelper.showErrorAlert(owner, str, 1000);
                return;
            case 1:
                AppHelper.showErrorAlert(owner, str, 1000);
                return;
            default:
                AppHelper.showErrorAlert(owner, str, 1004);
                return;
        }
    }

    @Override // ResultCallback
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                ChildProfileResponse childProfileResponse = (ChildProfileResponse) obj;
                // A response can arrive after the fragment has left the screen. Both checks stop
                // it from touching views or resources then.
                if (owner.getActivity() == null) {
                    return;
                }
                if (owner.isAdded()) {
                    owner.profileData = ChildShortInfo.CREATOR.fromProfile(owner.childId, childProfileResponse);
                    // The views are filled before the nap fetch starts, so the profile data is in
                    // place first.
                    owner.populateNapViews();
                    owner.fetchNapsForDate();
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                if (owner.getActivity() == null) {
                    return;
                }
                if (owner.isAdded()) {
                    // The list is copied into napTimes, so later changes to the caller's list do
                    // not affect it.
                    owner.napTimes = new ArrayList(list);
                    // Old rows are removed first, so repeated loads do not stack duplicate
                    // entries.
                    owner.binding.foodHistoryLayout.removeAllViews();
                    if (owner.getActivity() != null) {
                        for (int i = 0; i < owner.napTimes.size(); i++) {
                            View inflate = owner.getActivity().getLayoutInflater().inflate(R.layout.item_history, (ViewGroup) null);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.rlContainer).getLayoutParams();
                            // Sizes are set in code through LayoutHelper.toPx with the given values, e.g. 89
                            // for row height; the first argument differs by dimension.
                            layoutParams.height = LayoutHelper.toPx(0, 89.0f);
                            inflate.findViewById(R.id.rlContainer).setLayoutParams(layoutParams);
                            ImageView imageView = (ImageView) inflate.findViewById(R.id.imgItem);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams2.width = LayoutHelper.toPx(0, 45.0f);
                            layoutParams2.rightMargin = layoutParams2.leftMargin = LayoutHelper.toPx(1, 20.0f);
                            imageView.setLayoutParams(layoutParams2);
                            imageView.setImageResource(R.mipmap.ic_common_nap);
                            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.imgRightArrow).getLayoutParams();
                            layoutParams3.width = LayoutHelper.toPx(0, 30.0f);
                            // The arrow's right margin reuses the image's left margin, so both use
                            // the same toPx(1, 20) spacing.
                            layoutParams3.rightMargin = layoutParams2.leftMargin;
                            inflate.findViewById(R.id.imgRightArrow).setLayoutParams(layoutParams3);
                            TextView textView = (TextView) inflate.findViewById(R.id.txtItem);
                            FontManager.setScaledTextSize(textView, 18.0f, 3);
                            textView.setTextColor(owner.getResources().getColor(R.color.colorPurple));
                            textView.setText(owner.getString(R.string.strNapEntry));
                            TextView textView2 = (TextView) inflate.findViewById(R.id.txtStatus);
                            FontManager.setBodyTextSize(textView2, 18.0f, 3);
                            textView2.setText("");
                            TextView textView3 = (TextView) inflate.findViewById(R.id.txtTime);
                            FontManager.setBodyTextSize(textView3, 18.0f, 3);
                            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
                            layoutParams4.topMargin = LayoutHelper.toPx(1, 2.0f);
                            textView3.setLayoutParams(layoutParams4);
                            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.rlSeparator).getLayoutParams();
                            layoutParams5.height = LayoutHelper.toPx(5, 1.0f);
                            inflate.findViewById(R.id.rlSeparator).setLayoutParams(layoutParams5);
                            owner.binding.foodHistoryLayout.addView(inflate);
                            Map map = (Map) owner.napTimes.get(i);
                            // Each record must carry a daily_activities_values list, or the inner
                            // loop throws. If the same id appears more than once, the last match
                            // wins.
                            ArrayList arrayList = (ArrayList) map.get("daily_activities_values");
                            String str = "";
                            String str2 = "";
                            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                                Map map2 = (Map) arrayList.get(i2);
                                // Id 11 supplies the end time and id 10 the start time. A missing
                                // id reads as 0 and matches neither, so that time stays empty.
                                if (StringUtils.getIntOrDefault(0, map2, "activity_id") == 11) {
                                    str2 = MapUtils.getString(map2, "value", "");
                                } else if (StringUtils.getIntOrDefault(0, map2, "activity_id") == 10) {
                                    str = MapUtils.getString(map2, "value", "");
                                }
                            }
                            // Each time is converted on its own, and a failure blanks only that
                            // side. For example, a bad start and a good end still show the range
                            // text with an empty start before the dash.
                            try {
                                str = AppHelper.toDisplayTimeShort(str);
                            } catch (Exception unused) {
                                str = "";
                            }
                            try {
                                str2 = AppHelper.toDisplayTimeShort(str2);
                            } catch (Exception unused2) {
                                str2 = "";
                            }
                            try {
                                textView3.setText(owner.getString(R.string.strSleptFrom) + " " + str + " - " + str2);
                            } catch (Exception unused3) {
                                textView3.setText("");
                            }
                            // The arrow opens the delete flow for this record and row, using kind
                            // 2.
                            inflate.findViewById(R.id.imgRightArrow).setOnClickListener(new DailyActivityDeleteClickListener(owner, map, inflate, 2));
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                List list2 = (List) obj;
                if (owner.getActivity() == null) {
                    return;
                }
                if (owner.isAdded()) {
                    for (int i3 = 0; i3 < list2.size(); i3++) {
                        Map map3 = (Map) list2.get(i3);
                        // The record id is read as an int and turned back into a string, so a
                        // missing id compares as "0". The loop stops at the first match.
                        if (owner.napId.equals("" + StringUtils.getIntOrDefault(0, map3, "id"))) {
                            owner.napDetails = map3;
                            break;
                        }
                    }
                    // napDetails is not cleared before the search, so if nothing matches, any
                    // value set earlier is still bound. When there is none, the screen closes.
                    if (owner.napDetails != null) {
                        owner.bindDailyActivities();
                        return;
                    } else if (owner.getMainActivity() != null) {
                        owner.getMainActivity().dismissKeyboardAndPop();
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
