/*
 * Fills the six view fields of a row holder inside the constructor by finding each id under the
 * given row view and casting the view it finds to the field's type. ButterKnife's Utils throw
 * IllegalStateException when an id is missing or its view has another type, and the message quotes
 * the "field '...'" text. A layout that does not match therefore fails here, when the row is
 * bound, rather than when the row is first filled.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class DailyActivityAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DailyActivityAdapter$MyViewHolder_ViewBinding(DailyActivityAdapter.MyViewHolder myViewHolder, View view) {
        // This single call does the lookup and the cast together. Each line after it does the same
        // two steps as separate nested calls.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    /**
     * unbind leaves every field assigned, so the holder keeps its view references after this call.
     */
    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
