/*
 * Fills a CheckinRequestAdapter.MyViewHolder from its row view. The constructor looks up eight
 * required views by id, casts each to its widget type and stores it in the holder; unbind sets the
 * same eight fields back to null. When an id is missing from the row layout or has another view
 * type, the lookup throws an exception whose message carries the field's description string. The
 * binding keeps the holder as target until unbind.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckinRequestAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private CheckinRequestAdapter.MyViewHolder target;

    public CheckinRequestAdapter$MyViewHolder_ViewBinding(CheckinRequestAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        // findRequiredViewAsType finds and casts in one call; the lines after do the same in two
        // steps.
        holder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.imgProfile = Utils.castView(Utils.findRequiredView(view, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
        holder.llRequestInfo = Utils.castView(Utils.findRequiredView(view, R.id.llRequestInfo, "field 'llRequestInfo'"), R.id.llRequestInfo, "field 'llRequestInfo'", LinearLayout.class);
        holder.txtName = Utils.castView(Utils.findRequiredView(view, R.id.txtName, "field 'txtName'"), R.id.txtName, "field 'txtName'", TextView.class);
        holder.txtRoomName = Utils.castView(Utils.findRequiredView(view, R.id.txtRoomName, "field 'txtRoomName'"), R.id.txtRoomName, "field 'txtRoomName'", TextView.class);
        holder.txtItemDate = Utils.castView(Utils.findRequiredView(view, R.id.txtItemDate, "field 'txtItemDate'"), R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        holder.imgTrash = Utils.castView(Utils.findRequiredView(view, R.id.imgTrash, "field 'imgTrash'"), R.id.imgTrash, "field 'imgTrash'", ImageView.class);
        holder.rlSeparator = Utils.castView(Utils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CheckinRequestAdapter.MyViewHolder target = this.target;
        // Calling unbind twice throws IllegalStateException, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.imgProfile = null;
        target.llRequestInfo = null;
        target.txtName = null;
        target.txtRoomName = null;
        target.txtItemDate = null;
        target.imgTrash = null;
        target.rlSeparator = null;
    }
}
