/*
 * Shows the fragment's summary entries as rows with an icon, a title, an action text and a time,
 * and reports a tapped row's position back to the fragment. The adapter keeps no list of its own:
 * getItemCount and onBindViewHolder both read fragment.summaryItems, so the fragment must call
 * refresh after that list changes. Rows come from item_queue, which also holds a delete icon that
 * this adapter always hides.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.DailySummaryFragment;

import app.util.FontHelper;
import app.util.LayoutHelper;

public class DailySummaryAdapter extends RecyclerView.Adapter<DailySummaryAdapter.MyViewHolder> {

    /**
     * Serves as both the data source and the tap handler. It must be set, and its summaryItems
     * must be non-null, before the list is laid out.
     */
    public DailySummaryFragment fragment;

    public DailySummaryAdapter(DailySummaryFragment fragment){
        this.fragment = fragment;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.rlSeperator)
        public RelativeLayout rlSeperator;

        @BindView(R.id.contentContainer)
        public RelativeLayout contentContainer;

        @BindView(R.id.imgLogo)
        public ImageView imgLogo;

        @BindView(R.id.imgDelete)
        public ImageView imgDelete;

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.txtAction)
        public TextView txtAction;

        @BindView(R.id.txtTime)
        public TextView txtTime;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onBindViewHolder(DailySummaryAdapter.MyViewHolder holder, final int position) {
        // The position indexes straight into the fragment's list, so that list must not shrink
        // between a change and the matching refresh.
        SummaryItem summaryItem = fragment.summaryItems.get(position);

        RelativeLayout.LayoutParams layoutParams;

        LayoutHelper.setHeightScaled(holder.rlSeperator, 1f, 1);
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13f, 1);
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13f, 1);

        // The row gets a minimum height rather than a fixed one, so it can grow when the texts
        // wrap. The content container's scaled top and bottom margins keep the texts off the row
        // edges.
        float fHeight = LayoutHelper.scale(104f, 1);
        holder.rlContainer.setMinimumHeight((int) fHeight);

        layoutParams =(RelativeLayout.LayoutParams)holder.imgLogo.getLayoutParams();
        layoutParams.width = layoutParams.height = LayoutHelper.scale(57f, 1);
        layoutParams.leftMargin =  LayoutHelper.scale(20f, 1);
        layoutParams.rightMargin = LayoutHelper.scale(20f, 1);
        holder.imgLogo.setLayoutParams(layoutParams);

        layoutParams =(RelativeLayout.LayoutParams)holder.imgDelete.getLayoutParams();
        layoutParams.width = layoutParams.height = LayoutHelper.scale(28f, 1);
        layoutParams.rightMargin =  LayoutHelper.scale(20f, 1);
        holder.imgDelete.setLayoutParams(layoutParams);

        FontHelper.setScaledFont(holder.txtName, 16f, 4, 2);
        FontHelper.setScaledFont(holder.txtAction, 16f, 0, 2);
        FontHelper.setScaledFont(holder.txtTime, 16f, 0, 2);

        holder.imgLogo.setImageResource(summaryItem.imageResId);
        holder.txtName.setText(summaryItem.title);
        holder.txtAction.setText(summaryItem.action);
        holder.txtTime.setText(summaryItem.time);

        // Hidden on every bind, so no row in this list offers deletion.
        holder.imgDelete.setVisibility(View.GONE);

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound at, not a live lookup.
                fragment.openSummaryItem(position);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_queue, parent, false);

        return new DailySummaryAdapter.MyViewHolder(itemView);
    }

    /**
     * Call after editing fragment.summaryItems; every row is rebound.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fragment.summaryItems.size();
    }


    /**
     * Plain value row. imageResId is a drawable resource id set on imgLogo, and the three strings
     * go straight into the name, action and time views.
     */
    public static class SummaryItem {
        public int imageResId;
        public String title;
        public String action;
        public String time;

        public SummaryItem( int imageResId, String title, String action, String time) {
            this.imageResId = imageResId;
            this.title = title;
            this.action = action;
            this.time = time;
        }
    }

}
