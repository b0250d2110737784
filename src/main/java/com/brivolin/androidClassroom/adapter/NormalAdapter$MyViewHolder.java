/*
 * Holds a plain row's container, its top separator and one text view, looked up by id in the
 * binding class; the constructor only forwards the row view.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class NormalAdapter$MyViewHolder extends GeneralLearningViewHolder {

    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.topSeparator)
    RelativeLayout topSeparator;
    @BindView(R.id.txtData)
    TextView txtData;

    public NormalAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
