/*
 * Fills the eight view fields of a row holder from a row view, one id at a time, inside the
 * constructor. Each view is found by id and then cast to the field's declared type. If an id is
 * absent from the layout or names a view of another class, ButterKnife's Utils throw
 * IllegalStateException, and the message quotes the field text. Nothing is cached or kept apart
 * from the holder's own fields.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class DailyActivityBAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DailyActivityBAdapter$MyViewHolder_ViewBinding(DailyActivityBAdapter.MyViewHolder myViewHolder, View view) {
        // This call combines the lookup and the cast. The lines below perform the same two steps
        // as nested calls.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
        // The layout's contentContainer must be a LinearLayout or a subclass of it. A
        // RelativeLayout there would make castView throw.
        myViewHolder.contentContainer = Utils.castView(Utils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemDescription1 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription1, "field 'txtItemDescription1'"), R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
        myViewHolder.txtItemDescription2 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription2, "field 'txtItemDescription2'"), R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        // The assignments run from top to bottom. If an earlier lookup throws, the fields after
        // it, this one included, stay unassigned.
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
