/*
 * Holder for one list row's views: a circular profile image, name, room name and date texts, a
 * trash icon, and container and separator layouts. The fields stay null until a view binding
 * assigns them, and package-private access lets a binding in this package write them.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import recycler.GeneralLearningViewHolder;

public class CheckinRequestAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.imgProfile)
    CircleImageView imgProfile;
    @BindView(R.id.imgTrash)
    ImageView imgTrash;
    @BindView(R.id.llRequestInfo)
    LinearLayout llRequestInfo;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlSeparator)
    RelativeLayout rlSeparator;
    @BindView(R.id.txtItemDate)
    TextView txtItemDate;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtRoomName)
    TextView txtRoomName;

    public CheckinRequestAdapter$MyViewHolder(View view) {
        super(view);
    }
}
