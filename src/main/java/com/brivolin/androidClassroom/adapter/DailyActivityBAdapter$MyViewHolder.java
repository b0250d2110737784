/*
 * Keeps references to eight child views of one list row: a container, an image, a LinearLayout
 * content container, three text views, an arrow image and a separator. Each field is tied to the
 * view id in its annotation and stays null until a binder assigns it.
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

public class DailyActivityBAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.contentContainer)
    LinearLayout contentContainer;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemDescription1)
    TextView txtItemDescription1;
    @BindView(R.id.txtItemDescription2)
    TextView txtItemDescription2;
    @BindView(R.id.imgRightArrow)
    ImageView imgRightArrow;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;

    /**
     * Hands the row view to GeneralLearningViewHolder. The annotated fields are not filled here.
     */
    public DailyActivityBAdapter$MyViewHolder(View view) {
        super(view);
    }
}
