/*
 * Keeps references to six child views of one list row, so code that fills the row can reach them
 * without searching the view tree each time. Each field is tied to the view id in its annotation
 * and stays null until a binder assigns it.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class DailyActivityAdapter$MyViewHolder extends GeneralLearningViewHolder {
    /**
     * The fields are package-private, so a binder in this package can assign them directly.
     */
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemData)
    TextView txtItemData;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    public DailyActivityAdapter$MyViewHolder(View view) {
        super(view);
    }
}
