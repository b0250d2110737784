/*
 * Shows a log of daily activities in a RecyclerView with the order reversed, so the last element
 * of items is the top row. Each element is a Map with "module_id" and "at_time". Most also carry a
 * "daily_activities_values" list of maps holding "activity_id" and "value". onBindViewHolder sizes
 * the row, then builds a title, a description line and a time line from those fields according to
 * the module. A tap passes the row's index in items, not its adapter position, to openModule on
 * the owning DailyActivityBFragment.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.DailyActivityBFragment;

import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class DailyActivityBAdapter extends RecyclerView.Adapter<DailyActivityBAdapter.MyViewHolder> {

    /**
     * Supplies strings during binding and receives taps. It must be a DailyActivityBFragment,
     * because the click handler casts it.
     */
    public Fragment fragment;
    public ArrayList items;

    public DailyActivityBAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dailyactivityb, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Top-Bottom Margin
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13, 3);
        // The vertical margins go on contentContainer, so the space appears around the text block
        // inside the row.
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13, 3);

        // Container Min-Height
        float minHeight = LayoutHelper.scale(103, 3);
        // A minimum rather than a fixed height means the row may be taller than this value but
        // never shorter.
        holder.rlContainer.setMinimumHeight((int) minHeight);

        // Image
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        // The icon is square because width and height take the same scaled size.
        layoutParams.width = layoutParams.height = LayoutHelper.scale(57, 2);
        layoutParams.leftMargin = LayoutHelper.scale(24, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24, 1);
        holder.imgItem.setLayoutParams(layoutParams);

        FontHelper.setScaledFont(holder.txtItem, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemDescription1, 17f, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription2, 17f, 0, 2);

        // Separator
        layoutParams = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(1, 5);
        holder.rlSeparator.setLayoutParams(layoutParams);

        // Right Arrow
        layoutParams = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
        layoutParams.width = LayoutHelper.scale(16, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24, 1);
        holder.imgRightArrow.setLayoutParams(layoutParams);

        // Inverse Row
        Map item = (Map) items.get(items.size() - 1 - position);

        // The item was read from the far end of the list. With 5 items, position 0 reads index 4
        // and position 4 reads index 0. An empty list never gets here, since getItemCount returns
        // 0.
        int moduleId = MapUtils.optIntegerValue(item, "module_id", 0);
        // The loops for modules 1 to 7 call size() on this list, so those items must carry
        // "daily_activities_values". Modules 8 and 9 never read it.
        ArrayList values = (ArrayList) item.get("daily_activities_values");
        Map value;
        int activityId;

        // If converting "at_time" fails, the time line is left blank and the bind still goes on.
        // Modules 8 and 9 later overwrite this line.
        String atTime = MapUtils.optStringValue(item, "at_time", "");
        try {
            holder.txtItemDescription2.setText(ClassroomUtils.toTwelveHourTime(atTime));
        } catch (Exception e) {
            holder.txtItemDescription2.setText("");
        }

        // Each case scans the values for two activity ids and keeps each one's value. If an id
        // repeats, the last value wins; if an id never appears, its text stays empty. Ids not
        // covered, including the 0 default, clear the icon, title and description.
        switch (moduleId) {
            case 1:
                String foodName = "";
                String portion = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 1) {
                        foodName = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 2) {
                        portion = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // With foodName "Rice" and portion "Half", the line reads "Half (Rice)". Without a
                // food name, only the portion shows.
                if ("".equals(foodName)) {
                    holder.txtItemDescription1.setText(portion);
                } else {
                    holder.txtItemDescription1.setText(portion + " (" + foodName + ")");
                }
                holder.imgItem.setImageResource(R.mipmap.ic_common_food);
                holder.txtItem.setText(fragment.getString(R.string.strFood));
                break;
            case 2:
                String quantity = "";
                String drink = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 3) {
                        quantity = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 4) {
                        drink = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // With quantity "4" and drink "milk", the line is "4 ", then the lowercased
                // strOunce text plus "s ", then the lowercased strOf text, a space and "milk".
                holder.txtItemDescription1.setText(
                        quantity + " " + fragment.getString(R.string.strOunce).toLowerCase() + "s " +
                        fragment.getString(R.string.strOf).toLowerCase() + " " + drink
                );
                holder.imgItem.setImageResource(R.mipmap.ic_common_drink);
                holder.txtItem.setText(fragment.getString(R.string.strDrink));
                break;
            case 3:
                String task = "";
                String clothing = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 15) {
                        task = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 16) {
                        clothing = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // Unlike the food case, no space comes before the bracket: task "Potty" with
                // clothing "Dry" gives "Potty(Dry)".
                if ("".equals(clothing)) {
                    holder.txtItemDescription1.setText(task);
                } else {
                    holder.txtItemDescription1.setText(task + "(" + clothing + ")");
                }
                holder.imgItem.setImageResource(R.mipmap.ic_common_toilet);
                holder.txtItem.setText(fragment.getString(R.string.strToiletTraining));
                break;
            case 4:
                String startTime = "";
                String endTime = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 10) {
                        startTime = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 11) {
                        endTime = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // Start and end come from activity ids 10 and 11. Each is shortened to twelve-hour
                // form, and they are joined by " - " after the strSleptFrom text.
                holder.txtItemDescription1.setText(
                        fragment.getString(R.string.strSleptFrom) + " " +
                        ClassroomUtils.toTwelveHourTimeShort(startTime) + " - " +
                        ClassroomUtils.toTwelveHourTimeShort(endTime)
                );
                holder.imgItem.setImageResource(R.mipmap.ic_common_nap);
                holder.txtItem.setText(fragment.getString(R.string.strNap));
                break;
            case 5:
                String suppliesItem = "";
                String suppliesItemToggle = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 13) {
                        suppliesItem = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 14) {
                        suppliesItemToggle = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // Item and toggle are joined by one space, so if both are missing the line is a
                // single space.
                holder.txtItemDescription1.setText(
                        suppliesItem + " " + suppliesItemToggle);
                holder.imgItem.setImageResource(R.mipmap.ic_common_supplies);
                holder.txtItem.setText(fragment.getString(R.string.strSupplies));
                break;
            case 7:
                String myDay = "";
                String myDayPhoto = "";
                for (int i=0; i<values.size(); i++) {
                    value = (Map) values.get(i);
                    activityId = MapUtils.optIntegerValue(value, "activity_id", 0);
                    if (activityId == 5) {
                        myDay = MapUtils.optStringValue(value, "value", "");
                    } else if (activityId == 6) {
                        myDayPhoto = MapUtils.optStringValue(value, "value", "");
                    }
                }
                // The photo value is only checked for emptiness. When it is present, the title
                // gains the strwithPhoto text in brackets; the photo itself is never displayed in
                // this row.
                holder.txtItemDescription1.setText(myDay);
                holder.imgItem.setImageResource(R.mipmap.ic_common_myday);
                if ("".equals(myDayPhoto)) {
                    holder.txtItem.setText(fragment.getString(R.string.strMyDay));
                } else {
                    holder.txtItem.setText(
                            fragment.getString(R.string.strMyDay) + " (" +
                            fragment.getString(R.string.strwithPhoto) + ")"
                    );
                }
                break;
            case 8:
                holder.imgItem.setImageResource(R.mipmap.ic_common_babybulletin);
                // A fixed English sentence, not a string resource.
                holder.txtItemDescription1.setText("Bulletin was updated.");
                holder.txtItem.setText(fragment.getString(R.string.strBabyBulletin));
                // This case reads "time" rather than "at_time" and parses it with the pattern
                // yyyy-MM-dd HH:mm:ss. If parsing or formatting throws, the raw string is shown
                // instead.
                String time = MapUtils.optStringValue(item, "time", "");
                Date date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
                try {
                    holder.txtItemDescription2.setText(ClassroomUtils.formatTime12Hour(date));
                } catch (Exception e) {
                    holder.txtItemDescription2.setText(time);
                }
                break;
            case 9:
                // Read from the item itself, not from the values list.
                String diaperCondition = MapUtils.optStringValue(item, "diaper_condition", "");
                // Capitalize first letter.
                if (diaperCondition.length() > 0) {
                    // The length check is needed because substring(0, 1) throws on an empty
                    // string. For example, "wet" becomes "Wet".
                    diaperCondition = diaperCondition.substring(0, 1).toUpperCase() + diaperCondition.substring(1);
                }
                holder.txtItemDescription1.setText(diaperCondition);
                holder.imgItem.setImageResource(R.mipmap.ic_common_diaper);
                holder.txtItem.setText(fragment.getString(R.string.strDiaperChange));
                // Shows the raw "at_time" string, replacing the twelve-hour form set before the
                // switch.
                holder.txtItemDescription2.setText(atTime);
                break;
            default:
                holder.imgItem.setImageDrawable(null);
                holder.txtItem.setText("");
                holder.txtItemDescription1.setText("");
                break;
        }

        // position is final and captured here, so the same reversed index is worked out on each
        // tap. openModule therefore receives the index into items for the row that was drawn.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DailyActivityBFragment fragment = (DailyActivityBFragment) DailyActivityBAdapter.this.fragment;
                fragment.openModule(items.size() - 1 - position);
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.imgItem)
        public ImageView imgItem;
        @BindView(R.id.contentContainer)
        public LinearLayout contentContainer;
        @BindView(R.id.txtItem)
        public TextView txtItem;
        @BindView(R.id.txtItemDescription1)
        public TextView txtItemDescription1;
        @BindView(R.id.txtItemDescription2)
        public TextView txtItemDescription2;
        @BindView(R.id.imgRightArrow)
        public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
