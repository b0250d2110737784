/*
 * Holds a report row's views, with both images as plain ImageView; the binding class sets each
 * field from the row view by its id, and the constructor passes that view to
 * GeneralLearningViewHolder.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class ReportsAdapter$MyViewHolder extends GeneralLearningViewHolder {

    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;

    public ReportsAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
