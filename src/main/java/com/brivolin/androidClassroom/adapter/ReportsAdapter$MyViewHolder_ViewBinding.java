/*
 * Sets the six report-row fields from the source view, one Butter Knife lookup per id, stopping
 * with an exception when an id is missing or its view is not the cast type.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ReportsAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public ReportsAdapter$MyViewHolder_ViewBinding(ReportsAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // imgItem is cast to ImageView, so the reports layout may use any ImageView, including a
        // circular subclass.
        target.imgItem = Utils
                .castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                        R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtItem = Utils
                .castView(Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                        R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.castView(Utils.findRequiredView(source, R.id.txtItemData,
                "field 'txtItemData'"),
                R.id.txtItemData, "field 'txtItemData'", TextView.class);
        // The arrow is looked up after the two text views; reordering does not change the result
        // unless a lookup throws.
        target.imgRightArrow = Utils.castView(Utils.findRequiredView(source, R.id.imgRightArrow,
                "field 'imgRightArrow'"),
                R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        target.rlSeparator = Utils.castView(Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    /**
     * Nothing is held here, so calling it more than once has no effect.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
