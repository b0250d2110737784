/*
 * Builds rows with an icon, a title, two description lines and a right arrow, inflated from
 * item_dailyactivityb. Only the size of items is read, so the list decides how many rows appear.
 * onBindViewHolder applies the same scaled layout and fonts to every row and sets no text or
 * image.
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

import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;

public class EventTrackerAdapter extends RecyclerView.Adapter<EventTrackerAdapter.MyViewHolder> {

    /**
     * Its length sets getItemCount. The elements themselves are never read, and a null list makes
     * getItemCount throw a NullPointerException.
     */
    public ArrayList items;

    public EventTrackerAdapter(Fragment fragment, ArrayList items){
        this.items = items;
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


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams;

        // The container margins, row minimum height and icon size pass 3 as the second
        // LayoutHelper argument. The icon's side margins and the arrow pass 1, and the separator
        // passes 5. Keep each pairing when changing sizes.
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13f, 3);
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13f, 3);

        float fHeight = LayoutHelper.scale(103f, 3);
        // The container gets only a minimum height, so the two description lines can push the row
        // taller than the scaled 103.
        holder.rlContainer.setMinimumHeight((int) fHeight);

        layoutParams =(RelativeLayout.LayoutParams)holder.imgItem.getLayoutParams();
        // Width and height share one scaled value, which keeps the icon square.
        layoutParams.width = layoutParams.height = LayoutHelper.scale(57f, 3);
        layoutParams.leftMargin =  LayoutHelper.scale(24f, 1);
        layoutParams.rightMargin =  LayoutHelper.scale(24f, 1);
        holder.imgItem.setLayoutParams(layoutParams);

        FontHelper.setScaledFont(holder.txtItem, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemDescription1, 17f, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription2, 17f, 0, 2);

        layoutParams =(RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(1f, 5);
        holder.rlSeparator.setLayoutParams(layoutParams);

        layoutParams =(RelativeLayout.LayoutParams)holder.imgRightArrow.getLayoutParams();
        layoutParams.width = LayoutHelper.scale(16f, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24f, 1);
        holder.imgRightArrow.setLayoutParams(layoutParams);

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dailyactivityb, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
