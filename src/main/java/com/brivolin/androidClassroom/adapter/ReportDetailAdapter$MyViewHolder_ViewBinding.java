/*
 * Binds the six report-detail fields in the same order and with the same types as the milestones
 * binding: container, circular image, two texts, arrow, separator. Each step throws from Butter
 * Knife's Utils when the id is missing or the view has another type, so a failure leaves the later
 * fields unset.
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

public class ReportDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public ReportDetailAdapter$MyViewHolder_ViewBinding(ReportDetailAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // The CircleImageView cast must match the holder's field type; changing one requires
        // changing the other.
        target.imgItem = Utils
                .castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                        R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = Utils
                .castView(Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                        R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.castView(Utils.findRequiredView(source, R.id.txtItemData,
                "field 'txtItemData'"),
                R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.imgRightArrow = Utils.castView(Utils.findRequiredView(source, R.id.imgRightArrow,
                "field 'imgRightArrow'"),
                R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        // The separator is bound last, so it is the first field left null if any earlier lookup
        // throws.
        target.rlSeparator = Utils.castView(Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
