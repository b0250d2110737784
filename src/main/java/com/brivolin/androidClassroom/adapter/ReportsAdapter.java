/*
 * Shows one summary row per report type, each with a type icon, a plural title, and a count of
 * reports needing attention. Entries are Maps from a list the owner supplies, and setItems may
 * replace that list and redraw. Tapping a row hands its position to the fragment's report-list
 * click handler (ItemClickListener kind 5), so the fragment must be a ReportsFragment.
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
import com.brivolin.androidClassroom.fragment.ReportsFragment;

import app.list.ItemClickListener;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.MyViewHolder> {

    public Fragment fragment;
    /**
     * A raw list whose elements are read as Maps with "type" and "count" keys.
     */
    public ArrayList items;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer) public RelativeLayout rlContainer;

        @BindView(R.id.imgItem) public ImageView imgItem;
        @BindView(R.id.txtItem) public TextView txtItem;
        @BindView(R.id.txtItemData) public TextView txtItemData;

        @BindView(R.id.imgRightArrow) public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator) public RelativeLayout rlSeparator;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Accepts an ArrayList of Object and keeps the same reference in the raw field.
     */
    public ReportsAdapter(Fragment fragment, ArrayList<Object> items) {
        this.fragment = fragment;
        this.items = items;
    }

    public void setItems(ArrayList items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public ReportsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main, parent, false);

        return new ReportsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReportsAdapter.MyViewHolder holder, final int position) {
        // A non-Map element throws ClassCastException here.
        Map item = (Map)this.items.get(position);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        params.height = LayoutHelper.scale(103, 1);
        holder.rlContainer.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        params.height = params.width = LayoutHelper.scale(54, 1);
        params.leftMargin = LayoutHelper.scale(18, 1);
        params.rightMargin = LayoutHelper.scale(25, 1);
        holder.imgItem.setLayoutParams(params);

        FontHelper.setScaledFont(holder.txtItem, 17, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17, 0, 2);
        params = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
        params.width = LayoutHelper.scale(16, 1);
        params.rightMargin = LayoutHelper.scale(24, 1);
        holder.imgRightArrow.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        params.height = LayoutHelper.scale(1, 5);
        holder.rlSeparator.setLayoutParams(params);

        // Only the exact, case-sensitive types "incident", "accident" and "illness" match. Any
        // other type leaves imgItem and txtItem unset, so they keep their earlier content.
        String type = MapUtils.optStringValue(item, "type", "");
        if ("incident".equals(type)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_incident);

            // The plural is made by appending "s"; a resource reading "Incident Report" would show
            // "Incident Reports".
            holder.txtItem.setText(this.fragment.getString(R.string.strIncidentReport) + "s");
        }
        else if ("accident".equals(type)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_accident);

            holder.txtItem.setText(this.fragment.getString(R.string.strAccidentReport) + "s");
        }
        else if ("illness".equals(type)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_illness);

            holder.txtItem.setText(this.fragment.getString(R.string.strIllnessReport) + "s");
        }

        // Defaults to 0 when the count is absent. A count of 3 shows "3 " followed by
        // strReportsRequireAttention.
        int incidentCount = MapUtils.optIntegerValue(item, "count", 0);
        holder.txtItemData.setText(incidentCount + " " + this.fragment.getString(R.string.strReportsRequireAttention));

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ItemClickListener(((ReportsFragment) fragment).reportsAdapter, position, 5).onClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the current items list.
        return this.items.size();
    }

}
