/*
 * Fills the six view fields of a row holder inside the constructor by finding each id under the
 * row view and casting the result to the field's type. ButterKnife's Utils throw
 * IllegalStateException, quoting the field text, when a required id is absent or has the wrong
 * view class. A layout mismatch therefore surfaces as soon as the row is bound.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class HealthAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public HealthAdapter$MyViewHolder_ViewBinding(HealthAdapter.MyViewHolder myViewHolder, View view) {
        // This one call does both the lookup and the cast. The lines below split them into nested
        // calls.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    /**
     * Fields stay assigned after unbind, because nothing is cleared here.
     */
    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
