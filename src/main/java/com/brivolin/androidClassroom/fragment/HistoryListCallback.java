/*
 * Handles the result of a background job for the diaper-change screen, and mode chooses what that
 * result is used for. In mode 0 a successful result is a list of record maps: it is copied into
 * the owner's historyList and drawn as one inflated row per record inside the binding's section3
 * container, and each row gets a delete listener. In any other mode the same kind of list is
 * searched for the record whose id matches the owner's itemId, and the owner then either fills its
 * form from that record or closes. A failure shows an error alert whose code depends on the mode.
 * Both callbacks do nothing once the fragment is detached from its activity.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import app.binding.DailyDiaperChangeBinding;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.util.StringUtils;
import app.api.AppHelper;
import app.api.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

public final class HistoryListCallback implements ResultCallback {
    /**
     * Chooses the branch in both callbacks: 0 loads the history list, and every other value looks
     * up a single record for editing.
     */
    public final int mode;
    /**
     * Fragment whose historyList, binding, itemId and itemData fields these callbacks read and
     * write, so the callbacks work directly on its screen state.
     */
    public final DailyDiaperChangeFragment owner;

    public HistoryListCallback(DailyDiaperChangeFragment owner, int mode){
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onFail(String message) {
        switch (mode){
            case 0:{
                // The alert needs an attached fragment with an activity, so a failure that arrives
                // after the screen is gone is dropped silently. Mode 0 passes code 1000 and other
                // modes pass 1007.
                if (owner.getActivity() != null && owner.isAdded())
                    AppHelper.showErrorAlert(owner, message, 1000);
                break;
            }
            default:{
                if (owner.getActivity() != null && owner.isAdded())
                    AppHelper.showErrorAlert(owner, message, 1007);
                break;
            }
        }

    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode){
            case 0:{
                // The job's result must be a list of string-keyed maps; a result of another type
                // fails with ClassCastException here.
                @SuppressWarnings("unchecked") List<Map<String, ?>> value = (List) result;
                if (owner.getActivity() != null && owner.isAdded()){
                    // The new ArrayList copies only the references, so later changes to the job's
                    // own list don't change what historyList holds.
                    owner.historyList = new ArrayList<>(value);

                    DailyDiaperChangeBinding binding = owner.binding;

                    if (binding != null) {
                        ((LinearLayout) binding.section3).removeAllViews();
                        if (owner.getActivity() != null) {
                            for (int i = 0; i < owner.historyList.size(); i++) {
                                View itemView = owner.getActivity().getLayoutInflater().inflate(R.layout.item_history, null);
                                RelativeLayout.LayoutParams rlContainerlp = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlContainer).getLayoutParams();
                                rlContainerlp.height = LayoutHelper.toPx(0, 89.0F);
                                itemView.findViewById(R.id.rlContainer).setLayoutParams(rlContainerlp);
                                ImageView imgItem = itemView.findViewById(R.id.imgItem);
                                RelativeLayout.LayoutParams imgItemlp = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
                                imgItemlp.width = LayoutHelper.toPx(0, 45.0F);
                                imgItemlp.rightMargin = LayoutHelper.toPx(1, 20.0F);
                                imgItemlp.leftMargin = LayoutHelper.toPx(1, 20.0F);
                                imgItem.setLayoutParams(imgItemlp);
                                imgItem.setImageResource(R.mipmap.ic_common_diaper);
                                RelativeLayout.LayoutParams imgRightArrowlp = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.imgRightArrow).getLayoutParams();
                                imgRightArrowlp.width = LayoutHelper.toPx(0, 30.0F);
                                // The arrow's right margin copies the icon's left margin, so the
                                // row has equal space at both outer edges.
                                imgRightArrowlp.rightMargin = imgItemlp.leftMargin;
                                itemView.findViewById(R.id.imgRightArrow).setLayoutParams(imgRightArrowlp);
                                TextView txtItem = itemView.findViewById(R.id.txtItem);
                                FontManager.setScaledTextSize(txtItem, 18.0F, 3);
                                txtItem.setTextColor(owner.getResources().getColor(R.color.colorGreen));
                                TextView txtStatus = itemView.findViewById(R.id.txtStatus);
                                FontManager.setBodyTextSize(txtStatus, 18.0F, 3);
                                TextView txtTime = itemView.findViewById(R.id.txtTime);
                                FontManager.setBodyTextSize(txtTime, 18.0F, 3);
                                LinearLayout.LayoutParams txtTimelp = (LinearLayout.LayoutParams) txtTime.getLayoutParams();
                                txtTimelp.topMargin = LayoutHelper.toPx(1, 2.0F);
                                txtTime.setLayoutParams(txtTimelp);
                                RelativeLayout.LayoutParams rlSeparatorlp = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlSeparator).getLayoutParams();
                                rlSeparatorlp.height = LayoutHelper.toPx(5, 1.0F);
                                itemView.findViewById(R.id.rlSeparator).setLayoutParams(rlSeparatorlp);
                                ((LinearLayout) owner.binding.section3).addView(itemView);
                                // Row i always takes its data from position i of historyList, so
                                // the order of rows on screen matches the list order.
                                Map<String, ?> item = (Map<String, ?>) owner.historyList.get(i);
                                String diaperCondition = MapUtils.getString(item,"diaper_condition", "");
                                if (!diaperCondition.isEmpty()){
                                    // Only the first character is upper-cased: "dry" becomes
                                    // "Dry". An empty value skips this step, because substring(0,
                                    // 1) would throw on it.
                                    diaperCondition = diaperCondition.substring(0, 1).toUpperCase() + diaperCondition.substring(1);
                                }
                                txtItem.setText(diaperCondition);
                                txtTime.setText(MapUtils.getString(item,"at_time", ""));

                                String creamUsed = MapUtils.getStringValue(item,"cream_used", "");
                                // Only the exact string "1" adds the cream note in parentheses
                                // after the condition. Any other value, including a missing key
                                // that yields the default "", leaves the status empty.
                                if ("1".equals(creamUsed)) {
                                    txtStatus.setText(" (" + owner.getString(R.string.strDiaperCreamUsed) + ")");
                                } else {
                                    txtStatus.setText("");
                                }

                                // The listener receives the record, its row view and mode 0, so a
                                // delete acts on this one entry and its row.
                                itemView.findViewById(R.id.imgRightArrow).setOnClickListener(new DailyActivityDeleteClickListener(owner, item, itemView, 0));
                            }
                        }
                    }
                }
                break;
            }
            default:{
                @SuppressWarnings("unchecked") List<Map<String, ?>> value = (List) result;
                if (owner.getActivity() != null && owner.isAdded()){
                    for (int i = 0; i < value.size(); i++) {
                        Map<String, ?> child = value.get(i);
                        // Each id is read as an int with 0 as the default and then compared as
                        // decimal text. An itemId of "12" matches id 12, but "012" never matches.
                        int id = StringUtils.toIntOrDefault(0, child, "id");

                        if (owner.itemId.equals("" + id)) {
                            owner.itemData = child;
                            // The first match wins, and any later record with the same id is
                            // ignored.
                            break;
                        }
                    }
                    // When itemData holds a record, the form is filled from it. If itemData is
                    // still null after the scan, the keyboard is dismissed and the screen is
                    // popped.
                    if (owner.itemData != null)
                        owner.fillFormFromItem();
                    else owner.dismissKeyboardAndPop();
                }
                break;
            }
        }
    }
}
