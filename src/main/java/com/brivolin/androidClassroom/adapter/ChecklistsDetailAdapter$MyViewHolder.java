/*
 * Holder for one detail row's views: container and separator layouts, a status layout with its
 * image, progress text, and item, data, date and description texts. The fields stay null until a
 * view binding assigns them through their package-private access.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import recycler.GeneralLearningViewHolder;

public class ChecklistsDetailAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    @BindView(R.id.rlStatus)
    RelativeLayout rlStatus;

    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.txtItemDate)
    TextView txtItemDate;
    @BindView(R.id.txtItemDescription)
    TextView txtItemDescription;

    public ChecklistsDetailAdapter$MyViewHolder(View view) {
        super(view);
    }
}
