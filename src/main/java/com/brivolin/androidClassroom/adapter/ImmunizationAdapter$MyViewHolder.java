/*
 * Keeps references to eight child views of one list row: a container, an image, four text views
 * for the item, its data, a description and a date, an arrow image and a separator. Each field
 * stays null until a binder assigns it by its annotated id.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class ImmunizationAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.txtItemDescription)
    TextView txtItemDescription;
    @BindView(R.id.txtItemDate)
    TextView txtItemDate;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    /**
     * Only passes the row view to GeneralLearningViewHolder. The fields are assigned elsewhere.
     */
    public ImmunizationAdapter$MyViewHolder(View view) {
        super(view);
    }
}
