/*
 * Assigns the eight view fields of a row holder inside the constructor. Each id is found under the
 * given row view and the view is cast to the field's declared type. When an id is absent or names
 * a view of another class, ButterKnife's Utils throw IllegalStateException, and the message quotes
 * the field text. A layout without any one of these ids therefore fails at binding.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ImmunizationAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public ImmunizationAdapter$MyViewHolder_ViewBinding(ImmunizationAdapter.MyViewHolder myViewHolder, View view) {
        // Combines the lookup and the cast in one call. The lines below do them as nested calls.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        myViewHolder.txtItemDescription = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription, "field 'txtItemDescription'"), R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
        // The assignments run in order. If this line or an earlier one throws, the fields below it
        // stay null.
        myViewHolder.txtItemDate = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDate, "field 'txtItemDate'"), R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
