package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ChecklistsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * All nine views are required, so the row layout must contain every one of these ids with the
     * matching widget type. A missing id or a wrong type fails at bind time.
     */
    public ChecklistsAdapter$MyViewHolder_ViewBinding(ChecklistsAdapter$MyViewHolder holder, View view) {
        holder.rlContainer = ButterKnifeUtils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.txtItem = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        holder.llScheduled = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.llScheduled, "field 'llScheduled'"), R.id.llScheduled, "field 'llScheduled'", LinearLayout.class);
        holder.txtItemData = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        holder.txtItemData2 = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemData2, "field 'txtItemData2'"), R.id.txtItemData2, "field 'txtItemData2'", TextView.class);
        holder.txtItemDescription1 = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemDescription1, "field 'txtItemDescription1'"), R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
        holder.txtItemDescription2 = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemDescription2, "field 'txtItemDescription2'"), R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
        holder.rlSeparator = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
        holder.llContainer = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.llContainer, "field 'llContainer'"), R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    }
}
