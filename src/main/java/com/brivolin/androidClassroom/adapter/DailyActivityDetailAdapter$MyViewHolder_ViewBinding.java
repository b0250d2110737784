/*
 * Fills the six view fields of a row holder inside the constructor. It finds each id under the row
 * view and casts the result to the field's type. When an id is missing or the view is of another
 * class, ButterKnife's Utils throw IllegalStateException and name the field, so a mismatched
 * layout is reported when the row is bound.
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

public class DailyActivityDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DailyActivityDetailAdapter$MyViewHolder_ViewBinding(DailyActivityDetailAdapter.MyViewHolder myViewHolder, View view) {
        // The lookup and the cast are done in one call here. The remaining lines nest the same two
        // steps.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // The imgItem view in the layout must be a CircleImageView or a subclass. A plain
        // ImageView there makes castView throw.
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
