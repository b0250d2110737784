package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ChecklistsDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Every view is required, so an item layout without rlStatus, imgStatus or any other listed id
     * fails at bind time instead of later at display.
     */
    public ChecklistsDetailAdapter$MyViewHolder_ViewBinding(ChecklistsDetailAdapter$MyViewHolder holder, View view) {
        holder.llContainer = ButterKnifeUtils.findRequiredViewAsType(view, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        holder.rlStatus = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.rlStatus, "field 'rlStatus'"), R.id.rlStatus, "field 'rlStatus'", RelativeLayout.class);
        holder.imgStatus = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgStatus, "field 'imgStatus'"), R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        holder.txtProgress = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtProgress, "field 'txtProgress'"), R.id.txtProgress, "field 'txtProgress'", TextView.class);
        holder.txtItem = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        holder.txtItemData = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        holder.txtItemDescription = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemDescription, "field 'txtItemDescription'"), R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
        holder.txtItemDate = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemDate, "field 'txtItemDate'"), R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        holder.rlSeparator = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }
}
