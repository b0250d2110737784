/*
 * Fills a ChecklistsAdapter.MyViewHolder from its row view. The constructor looks up nine required
 * views by id, casts each to its widget type and stores it in the holder; unbind nulls the same
 * nine fields. A missing id or a view of another type makes the lookup throw an exception whose
 * message carries the field's description string. The holder stays referenced as target until
 * unbind clears it.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ChecklistsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChecklistsAdapter.MyViewHolder target;

    public ChecklistsAdapter$MyViewHolder_ViewBinding(ChecklistsAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        // The first lookup uses findRequiredViewAsType, which finds and casts in one call. The
        // rest use separate find and cast calls with the same effect.
        holder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        holder.llScheduled = Utils.castView(Utils.findRequiredView(view, R.id.llScheduled, "field 'llScheduled'"), R.id.llScheduled, "field 'llScheduled'", LinearLayout.class);
        holder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        holder.txtItemData2 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData2, "field 'txtItemData2'"), R.id.txtItemData2, "field 'txtItemData2'", TextView.class);
        holder.txtItemDescription1 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription1, "field 'txtItemDescription1'"), R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
        holder.txtItemDescription2 = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription2, "field 'txtItemDescription2'"), R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
        holder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
        holder.llContainer = Utils.castView(Utils.findRequiredView(view, R.id.llContainer, "field 'llContainer'"), R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChecklistsAdapter.MyViewHolder target = this.target;
        // A second unbind throws IllegalStateException, because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.txtItem = null;
        target.llScheduled = null;
        target.txtItemData = null;
        target.txtItemData2 = null;
        target.txtItemDescription1 = null;
        target.txtItemDescription2 = null;
        target.rlSeparator = null;
        // After this, the holder's fields no longer reference the row's views.
        target.llContainer = null;
    }
}
