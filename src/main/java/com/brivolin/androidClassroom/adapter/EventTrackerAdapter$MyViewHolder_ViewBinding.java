/*
 * Assigns the eight view fields of a row holder inside the constructor. For each id it looks up
 * the view under the given row view and casts it to the field's type. ButterKnife's Utils throw
 * IllegalStateException, with a message that quotes the field text, when an id is absent or the
 * view's class does not fit. A layout missing any of these ids therefore fails at binding. Nothing
 * is stored on this object itself.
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

public class EventTrackerAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public EventTrackerAdapter$MyViewHolder_ViewBinding(EventTrackerAdapter.MyViewHolder myViewHolder, View view) {
        // This call combines the lookup and the cast, which the later lines perform as separate
        // nested calls.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.imgItem = Utils.castView(Utils.findRequiredView(view, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
        // The layout must declare contentContainer as a LinearLayout or a subclass, or castView
        // throws.
        myViewHolder.contentContainer = Utils.castView(Utils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        myViewHolder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        myViewHolder.txtItemDescription1 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription1, "field 'txtItemDescription1'"), R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
        myViewHolder.txtItemDescription2 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription2, "field 'txtItemDescription2'"), R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
        myViewHolder.imgRightArrow = Utils.castView(Utils.findRequiredView(view, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
        // The fields are assigned in order. A throw on an earlier line leaves this field and any
        // fields after the failing one null.
        myViewHolder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
