/*
 * Holds the eight views of one maintenance row, each tagged with the resource id the binding class
 * looks up; the constructor only forwards the row view.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class MaintenanceAdapter$MyViewHolder extends GeneralLearningViewHolder {

    /**
     * Fields stay package-private because Butter Knife binding code assigns them directly and
     * cannot reach private ones.
     */
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlItemContainer)
    RelativeLayout rlItemContainer;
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

    public MaintenanceAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
