package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ChecklistsDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Header rows need rlContainer, txtHeader and rlSeparator. If any is absent from the header
     * layout, binding fails.
     */
    public ChecklistsDetailAdapter$HeaderViewHolder_ViewBinding(ChecklistsDetailAdapter$HeaderViewHolder holder, View view) {
        holder.rlContainer = ButterKnifeUtils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.txtHeader = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
        holder.rlSeparator = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }
}
