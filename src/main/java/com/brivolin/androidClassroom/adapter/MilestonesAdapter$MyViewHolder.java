/*
 * Holds a milestone row's views: a circular image, a right arrow, two text views, a separator and
 * the container, which the binding class fills by id.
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

public class MilestonesAdapter$MyViewHolder extends GeneralLearningViewHolder {

    /**
     * Typed as CircleImageView, so the layout must declare that view type under imgItem or the
     * binding's cast fails.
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

    public MilestonesAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
