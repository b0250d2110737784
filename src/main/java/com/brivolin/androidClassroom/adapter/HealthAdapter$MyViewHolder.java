/*
 * Keeps references to six child views of one list row, so code filling the row need not look them
 * up each time. Each field stays null until a binder assigns it by the view id in its annotation.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class HealthAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    /**
     * Passes the row view to GeneralLearningViewHolder and does nothing else.
     */
    public HealthAdapter$MyViewHolder(View view) {
        super(view);
    }
}
