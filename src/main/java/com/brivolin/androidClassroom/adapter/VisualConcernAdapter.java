/*
 * Fills each row of a RecyclerView list of health-check observations, where each item is a Map
 * read through JsonValues. onCreateViewHolder inflates item_visualconcern and MyViewHolder binds
 * its views. onBindViewHolder scales sizes, margins and fonts through LayoutHelper and FontHelper,
 * sets a fixed icon, shows the observation's date, time and observer, and forwards taps to the
 * fragment. setItems replaces the shared list and redraws every row.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.HealthCheckFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.JsonValues;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class VisualConcernAdapter extends RecyclerView.Adapter<VisualConcernAdapter.MyViewHolder> {
    /**
     * Each element must be a Map for the cast in onBindViewHolder, and the list must be non-null
     * for getItemCount.
     */
    public ArrayList items;
    public Fragment fragment;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer) public RelativeLayout rlContainer;
        @BindView(R.id.imgItem) public ImageView imgItem;
        @BindView(R.id.txtDate) public TextView txtDate;
        @BindView(R.id.txtTime) public TextView txtTime;
        @BindView(R.id.txtItemDescription) public TextView txtItemDescription;
        @BindView(R.id.txtUsername) public TextView txtUsername;
        @BindView(R.id.imgRightArrow) public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator) public RelativeLayout rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through VisualConcernAdapter$MyViewHolder_ViewBinding;
            // they are null before this call.
            ButterKnife.bind(this,view);
        }
    }

    public VisualConcernAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visualconcern, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sizes and fonts are set on every bind, so recycled rows always carry the same scaled
        // geometry.
        LayoutHelper.setHeightScaled(holder.rlContainer,104.0F, 1);

        // One scaled value is applied to both sides, so the icon stays square.
        LayoutHelper.setSquareSizeScaled(holder.imgItem, 57.0F, 1);
        LayoutHelper.setLeftMarginScaled(holder.imgItem, 18.0F, 1);
        LayoutHelper.setRightMarginScaled(holder.imgItem, 24.0F, 1);
        FontHelper.setScaledFont(holder.txtDate, 17.0F, 4, 2);
        FontHelper.setScaledFont(holder.txtTime, 17.0F, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription, 17.0F, 4, 2);
        FontHelper.setScaledFont(holder.txtUsername, 17.0F, 0, 2);
        LayoutHelper.setLeftMarginScaled(holder.txtUsername, 5.0F, 1);

        LayoutHelper.setPaddingScaled(holder.imgRightArrow, 16.0F, 1);
        LayoutHelper.setRightMarginScaled(holder.imgRightArrow, 24.0F, 1);

        LayoutHelper.setHeightScaled(holder.rlSeparator, 1.0F, 5);

        Map item = (Map)items.get(position);

        // Every row shows the same icon; only the text differs per item.
        holder.imgItem.setImageResource(R.mipmap.ic_health_check);

        // A missing observedBy yields an empty string, which leaves the name after the fixed label
        // blank.
        String observedBy = JsonValues.optStringValue(item, "observedBy", "");
        Date date = JsonValues.getDateValue(item, "date", "yyyy-MM-dd HH:mm:ss");

        holder.txtDate.setText(DateUtils.format2(date, "MMMM dd, yyyy"));
        // The time uses a 12-hour clock with the AM/PM marker lowercased, so an hour of 14:05
        // prints as 2:05 pm.
        holder.txtTime.setText(DateUtils.format2(date, "h:mm a").toLowerCase());
        holder.txtItemDescription.setText(fragment.getString(R.string.strObservedBy_));
        holder.txtUsername.setText(observedBy);

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps act only when the fragment is a HealthCheckFragment, and any other fragment
                // makes the row ignore them; openDetails receives the position captured at bind
                // time.
                if (fragment instanceof HealthCheckFragment)
                    ((HealthCheckFragment)fragment).openDetails(position);
            }
        });
    }

    public void setItems(ArrayList items) {
        this.items = items;
        // notifyDataSetChanged rebinds all rows because no finer change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
