/*
 * Holds one report-detail row: circular item image, right arrow, two text views, separator and
 * container, each bound by its resource id; the constructor forwards the row view to
 * GeneralLearningViewHolder.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import viewholder.GeneralLearningViewHolder;

public class ReportDetailAdapter$MyViewHolder extends GeneralLearningViewHolder {

    /**
     * Typed as CircleImageView, unlike the plain ImageView arrow below.
     */
    @BindView(R.id.imgItem)
    CircleImageView imgItem;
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

    public ReportDetailAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
