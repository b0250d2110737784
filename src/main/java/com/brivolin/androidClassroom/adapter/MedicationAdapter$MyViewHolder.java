/*
 * Holds the eight views of one medication row, including a right arrow image; the binding class
 * sets each by id, and the constructor just passes the row view on.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class MedicationAdapter$MyViewHolder extends GeneralLearningViewHolder {

    @BindView(R.id.imgItem)
    ImageView imgItem;
    /**
     * Only this holder and the reports holders carry the arrow image, so their layouts must define
     * imgRightArrow.
     */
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
    @BindView(R.id.txtItemDate)
    TextView txtItemDate;
    @BindView(R.id.txtItemDescription)
    TextView txtItemDescription;

    public MedicationAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
