/*
 * Shows the indicators of a milestone as rows whose status comes from the most recent teacher
 * entry in each indicator's mile_teachers list. onBindViewHolder sizes and styles the row, sets
 * the indicator text, and then picks one of three states. No entries means incomplete, a last
 * entry whose skill level is achieved means complete, and any other last entry means attempted.
 * Taps go back to the owning MilestoneBIndicatorsFragment, which opens the history for complete
 * indicators and the indicator itself otherwise; setIndicators swaps the list and binds every row
 * again.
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
import com.brivolin.androidClassroom.fragment.MilestoneBIndicatorsFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MilestoneBIndicatorsAdapter extends RecyclerView.Adapter<MilestoneBIndicatorsAdapter.MyViewHolder> {

    /**
     * Supplies strings and colors and receives taps; the click handler casts it to
     * MilestoneBIndicatorsFragment, so any other fragment type fails when a row is tapped.
     */
    public Fragment fragment;
    public ArrayList indicators;

    public MilestoneBIndicatorsAdapter(Fragment fragment, ArrayList indicators) {
        this.fragment = fragment;
        this.indicators = indicators;
    }

    @Override
    public MilestoneBIndicatorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dailyactivityb, parent, false);
        MilestoneBIndicatorsAdapter.MyViewHolder holder = new MilestoneBIndicatorsAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MilestoneBIndicatorsAdapter.MyViewHolder holder, final int position) {

        // The row uses padding and a minimum height rather than a fixed height, so it can grow
        // taller than the scaled base height when its text needs more room.
        LayoutHelper.setPaddingTop(holder.contentContainer, 13f, 3);
        LayoutHelper.setPaddingBottom(holder.contentContainer, 13f, 3);

        float dimen = LayoutHelper.getScaledSize(103.0f, 3);
        holder.rlContainer.setMinimumHeight((int) dimen);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.imgItem.getLayoutParams();
        params1.height = params1.width = LayoutHelper.getScaledSize(57.0f, 3);
        params1.leftMargin = LayoutHelper.getScaledSize(24.0f, 1);
        params1.rightMargin = LayoutHelper.getScaledSize(24.0f, 1);
        holder.imgItem.setLayoutParams(params1);

        FontHelper.applyFont(holder.txtItem, 17.0f, 4, 2);
        FontHelper.applyFont(holder.txtItemDescription1, 17.0f, 0, 2);
        FontHelper.applyFont(holder.txtItemDescription2, 17.0f, 4, 2);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        params4.height = LayoutHelper.getScaledSize(1.0f, 5);
        holder.rlSeparator.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)holder.imgRightArrow.getLayoutParams();
        params5.width = LayoutHelper.getScaledSize(16.0f, 1);
        params5.rightMargin = LayoutHelper.getScaledSize(24.0f, 1);
        holder.imgRightArrow.setLayoutParams(params5);

        // Each element must be a Map; the indicator text falls back to blank when its key is
        // absent.
        Map map = (Map) indicators.get(position);
        String indicator = MapUtils.optStringValue(map, "indicator", "");
        holder.txtItem.setText(indicator);

        boolean isAchieved = false;
        // mile_teachers is cast directly to ArrayList, so a value of another type throws here;
        // null and an empty list are both treated as incomplete below.
        ArrayList mileTeachers = (ArrayList)map.get("mile_teachers");
        if(mileTeachers != null) {

            if(mileTeachers.size() >= 1) {

                // The last element is taken as the latest entry, and it alone decides the status;
                // earlier entries are ignored.
                Map mileTeacher = (Map) mileTeachers.get(mileTeachers.size() - 1);
                Date dateProgress = MapUtils.getDateValue(mileTeacher, "at_time_x", "yyyy-MM-dd HH:mm:ss");

                holder.txtItemDescription1.setVisibility(View.VISIBLE);
                if (dateProgress != null) {

                    // The progress time is parsed with seconds precision but shown only as a date
                    // with a two-digit year, after the last-progress label.
                    holder.txtItemDescription1.setText(fragment.getString(R.string.strLastProgress) + " " + DateUtils.format2(dateProgress, "MM/dd/yy"));
                }
                else {
                    holder.txtItemDescription1.setText("");
                }

                String skillLevel = MapUtils.optStringValue(mileTeacher, "skill_level", "");
                // The level is lower-cased before the comparison, so Achieved or ACHIEVED also
                // count as complete; an absent level becomes an empty string and counts as
                // attempted.
                if(!skillLevel.toLowerCase().equals("achieved")) {

                    holder.imgItem.setImageResource(R.mipmap.ic_common_milestone_incomplete);
                    holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorHeader));
                    holder.txtItemDescription2.setText(fragment.getString(R.string.strAttempted));
                }
                else {
                    isAchieved = true;
                    holder.imgItem.setImageResource(R.mipmap.ic_common_milestone);
                    holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
                    holder.txtItemDescription2.setText(fragment.getString(R.string.strComplete));
                }
            }
            else {
                holder.txtItemDescription1.setVisibility(View.GONE);
                holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorRed));
                holder.txtItemDescription2.setText(fragment.getString(R.string.strIncomplete));
                holder.imgItem.setImageResource(R.mipmap.ic_common_milestone_empty);
            }
        }
        else {
            holder.txtItemDescription1.setVisibility(View.GONE);
            holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorRed));
            holder.txtItemDescription2.setText(fragment.getString(R.string.strIncomplete));
            holder.imgItem.setImageResource(R.mipmap.ic_common_milestone_empty);
        }

        // Copied into a final local because the anonymous listener can only capture effectively
        // final variables; position is captured the same way, as it was at bind time.
        final boolean finalIsAchieved = isAchieved;
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(finalIsAchieved) {
                    ((MilestoneBIndicatorsFragment)fragment).openHistory(position);
                }
                else {
                    ((MilestoneBIndicatorsFragment)fragment).openIndicator(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return indicators.size();
    }

    /**
     * Keeps the reference passed in and makes every row bind again.
     */
    public void setIndicators(ArrayList indicators) {

        this.indicators = indicators;
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to the adapter
     * instance that created it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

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

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
