/*
 * Assigns each public view field of a DailySummaryAdapter.MyViewHolder by finding its id in the
 * inflated row and checking it against the expected class. The layout must therefore supply
 * RelativeLayouts for the three containers, ImageViews for the two icons and TextViews for the
 * three texts.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import binding.views.ViewFinder;

public class DailySummaryAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DailySummaryAdapter$MyViewHolder_ViewBinding(DailySummaryAdapter.MyViewHolder target, View source) {

        target.rlContainer = ViewFinder.findViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // rlSeperator uses this spelling in both the id and the field, so a rename must change
        // both together.
        target.rlSeperator = ViewFinder.findViewAsType(source, R.id.rlSeperator, "field 'rlSeperator'", RelativeLayout.class);

        target.contentContainer = ViewFinder.findViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);

        target.imgLogo = ViewFinder.findViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.imgDelete = ViewFinder.findViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);

        target.txtName = ViewFinder.findViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtAction = ViewFinder.findViewAsType(source, R.id.txtAction, "field 'txtAction'", TextView.class);
        target.txtTime = ViewFinder.findViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    }


    @Override
    public void unbind() {}

}
