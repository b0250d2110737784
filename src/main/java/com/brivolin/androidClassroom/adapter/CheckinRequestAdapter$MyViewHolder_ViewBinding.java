package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckinRequestAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Every view is required, so a row layout without one of these ids fails when it is bound.
     * Each name string describes the field that failed.
     */
    public CheckinRequestAdapter$MyViewHolder_ViewBinding(CheckinRequestAdapter$MyViewHolder holder, View view) {
        // The first view is found as its type in a single call; the rest are found first and then
        // cast.
        holder.rlContainer = ButterKnifeUtils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        holder.imgProfile = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
        holder.llRequestInfo = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.llRequestInfo, "field 'llRequestInfo'"), R.id.llRequestInfo, "field 'llRequestInfo'", LinearLayout.class);
        holder.txtName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtName, "field 'txtName'"), R.id.txtName, "field 'txtName'", TextView.class);
        holder.txtRoomName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtRoomName, "field 'txtRoomName'"), R.id.txtRoomName, "field 'txtRoomName'", TextView.class);
        holder.txtItemDate = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtItemDate, "field 'txtItemDate'"), R.id.txtItemDate, "field 'txtItemDate'", TextView.class);
        holder.imgTrash = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgTrash, "field 'imgTrash'"), R.id.imgTrash, "field 'imgTrash'", ImageView.class);
        holder.rlSeparator = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }
}
