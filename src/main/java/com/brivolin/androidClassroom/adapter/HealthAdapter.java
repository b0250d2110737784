/*
 * Shows a fixed three-row health summary whose numbers all come from one map of counts.
 * onCreateViewHolder inflates item_main, and the holder binds its views through ButterKnife.
 * onBindViewHolder resizes every view through LayoutHelper and FontHelper, then picks an icon,
 * title and count by row position: row 0 reads "past_due", row 1 "due_soon" and row 2
 * "medications", each defaulting to 0. updateData swaps the map and redraws all rows, and a tap
 * hands the row position to the fragment's openDetail.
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
import com.brivolin.androidClassroom.fragment.HealthFragment;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.Map;

public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.MyViewHolder> {
    /**
     * Supplies the strings for every row and receives row taps; taps do nothing unless its class
     * is exactly HealthFragment.
     */
    public Fragment fragment;
    /**
     * Raw map read by key in onBindViewHolder; updateData replaces it as a whole.
     */
    public Map data;

    /**
     * Non-static inner class, so every holder keeps a reference to its adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)         public RelativeLayout      rlContainer;
        @BindView(R.id.imgItem)             public ImageView           imgItem;
        @BindView(R.id.txtItem)             public TextView            txtItem;
        @BindView(R.id.txtItemData)         public TextView            txtItemData;
        @BindView(R.id.imgRightArrow)       public ImageView           imgRightArrow;
        @BindView(R.id.rlSeparator)         public RelativeLayout      rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the inflated row; they stay null until this call
            // runs.
            ButterKnife.bind(this, view);
        }
    }

    public HealthAdapter(Fragment fragment, Map data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sizes are applied on every bind, not only at creation, so a recycled row always gets the
        // same scaled dimensions.
        RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        rll.height = LayoutHelper.scale(103.0f, 1);
        holder.rlContainer.setLayoutParams(rll);

        rll = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        // Width and height share one scaled value, which keeps the icon square.
        rll.width = rll.height = LayoutHelper.scale(54.0f, 1);
        rll.leftMargin = LayoutHelper.scale(18.0f, 1);
        rll.rightMargin = LayoutHelper.scale(25.0f, 1);
        holder.imgItem.setLayoutParams(rll);

        FontHelper.setScaledFont(holder.txtItem, 17.0f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17.0f, 0, 2);

        rll = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
        rll.width = LayoutHelper.scale(16.0f, 1);
        rll.rightMargin = LayoutHelper.scale(24.0f, 1);
        holder.imgRightArrow.setLayoutParams(rll);

        rll = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        rll.height = LayoutHelper.scale(1.0f, 5);
        holder.rlSeparator.setLayoutParams(rll);

        switch (position) {
            case 0:
                holder.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
                holder.txtItem.setText(fragment.getString(R.string.strPastDueImmunizations));

                // Only exactly 1 takes the singular string; 0 and 2 both take strChildren, e.g. a
                // missing key gives "0 " followed by strChildren.
                int past_due = MapUtils.optIntegerValue(data, "past_due", 0);
                if (past_due == 1) {
                    holder.txtItemData.setText(past_due + " " + fragment.getString(R.string.strChild));
                } else {
                    holder.txtItemData.setText(past_due + " " + fragment.getString(R.string.strChildren));
                }

                break;
            case 1:
                holder.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
                holder.txtItem.setText(fragment.getString(R.string.strDueSoonImmunizations));

                int due_soon = MapUtils.optIntegerValue(data, "due_soon", 0);
                if (due_soon == 1) {
                    holder.txtItemData.setText(due_soon + " " + fragment.getString(R.string.strChild));
                } else {
                    holder.txtItemData.setText(due_soon + " " + fragment.getString(R.string.strChildren));
                }

                break;
            case 2:
                holder.imgItem.setImageResource(R.mipmap.ic_health_medication_active);
                holder.txtItem.setText(fragment.getString(R.string.strMedications));

                int medications = MapUtils.optIntegerValue(data, "medications", 0);
                if (medications == 1) {
                    holder.txtItemData.setText(medications + " " + fragment.getString(R.string.strChild));
                } else {
                    holder.txtItemData.setText(medications + " " + fragment.getString(R.string.strChildren));
                }

                break;
            // Not reached while getItemCount returns 3, since positions run 0 to 2.
            default:
                break;
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact class comparison, so a subclass of HealthFragment ignores taps.
                if (fragment.getClass() == HealthFragment.class) {
                    ((HealthFragment)fragment).openDetail(position);
                }
            }
        });
    }

    public void updateData(Map data) {
        this.data = data;
        // Rebinds all rows, because a new map can change any of the three counts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the map holds; missing keys simply show 0.
        return 3;
    }
}
