/*
 * Assigns each MyViewHolder view field from the row view. ViewFinder.findViewAsType looks up each
 * view by its resource id and returns it as the given widget class. The resulting fields are the
 * same ones the adapter and the save callbacks write to.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import binding.internal.ViewFinder;

public class ImmunizationDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ImmunizationDetailAdapter$MyViewHolder_ViewBinding(ImmunizationDetailAdapter.MyViewHolder target, View source) {
        target.rlContainer = ViewFinder.findViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.imgItem = ViewFinder.findViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtItemData = ViewFinder.findViewAsType(source, R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemDescription = ViewFinder.findViewAsType(source, R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
        target.txtItemDate = ViewFinder.findViewAsType(source, R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        target.imgRightArrow = ViewFinder.findViewAsType(source, R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        target.rlSeparator = ViewFinder.findViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    /**
     * Nothing is released here, so the target holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
