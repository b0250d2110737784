/*
 * Keeps references to six child views of one list row. The image is held as a CircleImageView from
 * the de.hdodenhof library instead of an ImageView. Each field stays null until a binder assigns
 * it by its annotated view id.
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

public class HealthDetailAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.imgItem)
    CircleImageView imgItem;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    /**
     * Hands the row view to GeneralLearningViewHolder. The fields are not filled here.
     */
    public HealthDetailAdapter$MyViewHolder(View view) {
        super(view);
    }
}
