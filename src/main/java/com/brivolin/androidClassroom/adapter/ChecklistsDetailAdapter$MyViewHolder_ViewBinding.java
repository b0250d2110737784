/*
 * Fills a ChecklistsDetailAdapter.MyViewHolder from its row view. The constructor looks up nine
 * required views by id, casts each to its widget type and stores it in the holder; unbind nulls
 * the same nine fields. A missing id or a view of another type throws an exception whose message
 * carries the field's description string. The holder stays referenced as target until unbind
 * clears it.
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

public class ChecklistsDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChecklistsDetailAdapter.MyViewHolder target;

    public ChecklistsDetailAdapter$MyViewHolder_ViewBinding(ChecklistsDetailAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        // findRequiredViewAsType finds and casts in one call; each later field uses separate
        // findRequiredView and castView calls with the same result.
        holder.llContainer = Utils.findRequiredViewAsType(view, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        holder.rlStatus = Utils.castView(Utils.findRequiredView(view, R.id.rlStatus, "field 'rlStatus'"), R.id.rlStatus, "field 'rlStatus'", RelativeLayout.class);
        holder.imgStatus = Utils.castView(Utils.findRequiredView(view, R.id.imgStatus, "field 'imgStatus'"), R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        holder.txtProgress = Utils.castView(Utils.findRequiredView(view, R.id.txtProgress, "field 'txtProgress'"), R.id.txtProgress, "field 'txtProgress'", TextView.class);
        holder.txtItem = Utils.castView(Utils.findRequiredView(view, R.id.txtItem, "field 'txtItem'"), R.id.txtItem, "field 'txtItem'", TextView.class);
        holder.txtItemData = Utils.castView(Utils.findRequiredView(view, R.id.txtItemData, "field 'txtItemData'"), R.id.txtItemData, "field 'txtItemData'", TextView.class);
        holder.txtItemDescription = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDescription, "field 'txtItemDescription'"), R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
        holder.txtItemDate = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDate, "field 'txtItemDate'"), R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        holder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChecklistsDetailAdapter.MyViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.rlStatus = null;
        target.imgStatus = null;
        target.txtProgress = null;
        target.txtItem = null;
        target.txtItemData = null;
        target.txtItemDescription = null;
        target.txtItemDate = null;
        // After this, the holder no longer references any of the row's views.
        target.rlSeparator = null;
    }
}
