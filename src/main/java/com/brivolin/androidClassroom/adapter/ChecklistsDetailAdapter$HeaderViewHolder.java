/*
 * Holder for a header row's container, separator and header text views. Its package-private fields
 * stay null until a same-package view binding assigns them.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import recycler.GeneralLearningViewHolder;

public class ChecklistsDetailAdapter$HeaderViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;
    @BindView(R.id.txtHeader)
    TextView txtHeader;

    public ChecklistsDetailAdapter$HeaderViewHolder(View view) {
        super(view);
    }
}
