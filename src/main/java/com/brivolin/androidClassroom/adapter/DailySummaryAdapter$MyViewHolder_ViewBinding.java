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

import butterknife.internal.Utils;

public class DailySummaryAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DailySummaryAdapter$MyViewHolder_ViewBinding(DailySummaryAdapter.MyViewHolder target, View source) {

        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // rlSeperator uses this spelling in both the id and the field, so a rename must change
        // both together.
        target.rlSeperator = Utils.findRequiredViewAsType(source, R.id.rlSeperator, "field 'rlSeperator'", RelativeLayout.class);

        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);

        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtAction = Utils.findRequiredViewAsType(source, R.id.txtAction, "field 'txtAction'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    }


    @Override
    public void unbind() {}

}
