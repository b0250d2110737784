/*
 * Copies views out of a medication row into the target holder's fields, one lookup per id in a
 * fixed order. Butter Knife's Utils reports a missing id or a view of another type by throwing,
 * naming the quoted field in the message; unbind keeps nothing, so the holder's fields outlive it.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

/**
 * Assigns every MedicationAdapter.MyViewHolder field from the row view. The layout must hold each
 * id below with a view of the cast type.
 */
public class MedicationAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public MedicationAdapter$MyViewHolder_ViewBinding(MedicationAdapter.MyViewHolder target, View source) {
        // findRequiredViewAsType does the find and the type check in one call; the later lines
        // spell out the same two steps separately.
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // Lookups run in order, so a failure here leaves rlContainer set and every field below
        // still null.
        target.imgItem = Utils
                .castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                        R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtItem = Utils
                .castView(Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                        R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.castView(Utils.findRequiredView(source,
                R.id.txtItemData, "field 'txtItemData'"),
                R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemDescription = Utils
                .castView(Utils.findRequiredView(source,
                        R.id.txtItemDescription, "field 'txtItemDescription'"),
                        R.id.txtItemDescription,
                        "field 'txtItemDescription'", TextView.class);
        target.txtItemDate = Utils
                .castView(Utils.findRequiredView(source, R.id.txtItemDate,
                        "field 'txtItemDate'"),
                        R.id.txtItemDate, "field 'txtItemDate'",
                        TextView.class);
        target.imgRightArrow = Utils
                .castView(Utils.findRequiredView(source,
                        R.id.imgRightArrow, "field 'imgRightArrow'"),
                        R.id.imgRightArrow, "field 'imgRightArrow'",
                        ImageView.class);
        target.rlSeparator = Utils.castView(
                Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'",
                RelativeLayout.class);
    }

    /**
     * Fields already written into the target are not cleared here, so they keep referencing the
     * row views.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
