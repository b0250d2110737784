/*
 * Fills the three NormalAdapter row fields from the source view, each through Butter Knife lookups
 * that throw when an id is absent or its view is of another type.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class NormalAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public NormalAdapter$MyViewHolder_ViewBinding(NormalAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // topSeparator must be a RelativeLayout in the layout, the same as the container.
        target.topSeparator = Utils.castView(Utils.findRequiredView(source, R.id.topSeparator,
                "field 'topSeparator'"),
                R.id.topSeparator, "field 'topSeparator'", RelativeLayout.class);
        target.txtData = Utils
                .castView(Utils.findRequiredView(source, R.id.txtData, "field 'txtData'"),
                        R.id.txtData, "field 'txtData'", TextView.class);
    }

    /**
     * Fields keep their views after unbind.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
