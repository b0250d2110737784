/*
 * Fills a ChecklistsDetailAdapter.HeaderViewHolder from its row view by looking up three required
 * views, casting them and storing them in the holder; unbind clears those three fields. A missing
 * id or wrong view type throws an exception with the field's description string in its message.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ChecklistsDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private ChecklistsDetailAdapter.HeaderViewHolder target;

    public ChecklistsDetailAdapter$HeaderViewHolder_ViewBinding(ChecklistsDetailAdapter.HeaderViewHolder holder, View view) {
        this.target = holder;
        holder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.txtHeader = Utils.castView(Utils.findRequiredView(view, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
        holder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChecklistsDetailAdapter.HeaderViewHolder target = this.target;
        // Calling unbind a second time throws IllegalStateException, since the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.txtHeader = null;
        target.rlSeparator = null;
    }
}
