/*
 * Holds a single report row: container, an inner LinearLayout for content, item and arrow images,
 * a title text view and two description text views, plus a separator, all bound by resource id.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class ReportsSingleAdapter$MyViewHolder extends GeneralLearningViewHolder {

    @BindView(R.id.contentContainer)
    LinearLayout contentContainer;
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
    /**
     * Two numbered description views, each with its own id; the binding fills both.
     */
    @BindView(R.id.txtItemDescription1)
    TextView txtItemDescription1;
    @BindView(R.id.txtItemDescription2)
    TextView txtItemDescription2;

    public ReportsSingleAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
