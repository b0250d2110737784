/*
 * Binds the six milestone-row fields of the target from the source view in a fixed order, one
 * Butter Knife lookup each; a missing id or wrongly typed view stops binding with an exception
 * naming the field.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MilestonesAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public MilestonesAdapter$MyViewHolder_ViewBinding(MilestonesAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // The cast target is CircleImageView, matching the holder field; a plain ImageView under
        // imgItem would be rejected.
        target.imgItem = Utils
                .castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                        R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = Utils
                .castView(Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                        R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.castView(Utils.findRequiredView(source, R.id.txtItemData,
                "field 'txtItemData'"),
                R.id.txtItemData, "field 'txtItemData'", TextView.class);
        // imgRightArrow is checked only as ImageView, so any ImageView subclass in the layout is
        // accepted.
        target.imgRightArrow = Utils.castView(Utils.findRequiredView(source, R.id.imgRightArrow,
                "field 'imgRightArrow'"),
                R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        target.rlSeparator = Utils.castView(Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    /**
     * The target's fields remain assigned after this call.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
