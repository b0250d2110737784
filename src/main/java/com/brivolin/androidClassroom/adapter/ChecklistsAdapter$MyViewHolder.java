/*
 * Holder for one list row's views: container and separator layouts, a scheduled section, item
 * text, two data texts and two description texts. The fields stay null until a view binding
 * assigns them, and package-private access lets a binding in this package do so.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import recycler.GeneralLearningViewHolder;

public class ChecklistsAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.llScheduled)
    LinearLayout llScheduled;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.txtItemData2)
    TextView txtItemData2;
    @BindView(R.id.txtItemDescription1)
    TextView txtItemDescription1;
    @BindView(R.id.txtItemDescription2)
    TextView txtItemDescription2;

    public ChecklistsAdapter$MyViewHolder(View view) {
        super(view);
    }
}
