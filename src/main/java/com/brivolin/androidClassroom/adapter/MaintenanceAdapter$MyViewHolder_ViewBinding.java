package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

/**
 * Fills each MaintenanceAdapter.MyViewHolder field from the row view by id. The quoted field name
 * is passed to each lookup so any message it builds can name the field.
 */
public class MaintenanceAdapter$MyViewHolder_ViewBinding implements Unbinder {

    /**
     * Every id used here must exist in the row layout with the cast type, since each lookup is a
     * required one. The assignment order does not matter, because each lookup is independent.
     */
    public MaintenanceAdapter$MyViewHolder_ViewBinding(MaintenanceAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // Looks the view up by id first and then casts it, which covers the same check that
        // findRequiredViewAsType does for rlContainer.
        target.rlItemContainer = Utils.castView(Utils.findRequiredView(source,
                R.id.rlItemContainer, "field 'rlItemContainer'"), R.id.rlItemContainer,
                "field 'rlItemContainer'", RelativeLayout.class);
        target.imgItem = Utils.castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtItem = Utils.castView(Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.castView(Utils.findRequiredView(source, R.id.txtItemData, "field 'txtItemData'"),
                R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemDescription = Utils.castView(Utils.findRequiredView(source, R.id.txtItemDescription, "field 'txtItemDescription'"),
                R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
        target.txtItemDate = Utils.castView(Utils.findRequiredView(source, R.id.txtItemDate, "field 'txtItemDate'"),
                R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        // rlSeparator is bound last, but nothing depends on it being last.
        target.rlSeparator = Utils.castView(Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
