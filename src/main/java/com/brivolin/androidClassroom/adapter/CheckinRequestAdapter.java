/*
 * Lists pending check-in requests, one row per map, each with a child's photo, name, room, request
 * time and a trash icon. onBindViewHolder resizes and spaces the views through LayoutHelper, reads
 * the map, formats the request time and sets two click handlers that call back into the owning
 * fragment. Tapping the row calls showConfirmCheckIn and tapping the trash icon calls
 * showDeleteConfirm, both with the row's position. setItems swaps the list and rebinds every row.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class CheckinRequestAdapter extends RecyclerView.Adapter<CheckinRequestAdapter.MyViewHolder>
{
    /**
     * Must be a CheckInRequestsFragment: both click handlers cast it to that type, so any other
     * fragment throws ClassCastException on the first tap.
     */
    public Fragment fragment;

    public ArrayList<Map> items;

    public CheckinRequestAdapter(Fragment fragment, ArrayList<Map> items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_request, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckinRequestAdapter.MyViewHolder holder, int position)
    {
        Map map = items.get(position);

        // All sizes and margins are written again on every bind with fixed scaled values, so a
        // recycled holder always ends up with the same layout.
        holder.imgProfile.setBorderWidth(LayoutHelper.scale(2f, 0));
        LayoutHelper.setSquareSize(holder.imgProfile, LayoutHelper.scale(59f, 2));
        LayoutHelper.setStartMargin(holder.imgProfile, LayoutHelper.scale(22f, 1));
        LayoutHelper.setEndMargin(holder.imgProfile, LayoutHelper.scale(18f, 1));
        LayoutHelper.setTopMargin(holder.imgProfile, LayoutHelper.scale(22f, 1));
        LayoutHelper.setBottomMargin(holder.imgProfile, LayoutHelper.scale(22f, 1));

        LayoutHelper.setTopMargin(holder.llRequestInfo, LayoutHelper.scale(20f, 1));
        LayoutHelper.setBottomMargin(holder.llRequestInfo, LayoutHelper.scale(20f, 1));

        LayoutHelper.setSquareSizeScaled(holder.imgTrash, 66f, 0);
        LayoutHelper.setPaddingAllScaled(holder.imgTrash, 24f, 0);
        LayoutHelper.setEndMarginScaled(holder.imgTrash, 0f, 1);

        FontHelper.setScaledFont(holder.txtName, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtRoomName, 17f, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDate, 17f, 0, 2);

        LayoutHelper.setHeight(holder.rlSeparator, LayoutHelper.scale(1f, 5));

        String photo = MapUtils.optStringValue(map, "photo", "");
        // A missing "gender" defaults to true, which picks the boy placeholder; false picks the
        // girl one.
        boolean gender = MapUtils.optBooleanValue(map, "gender", true);
        String name = MapUtils.optStringValue(map, "name", "");
        String roomName = MapUtils.optStringValue(map, "roomName", "");
        // Parsed with the full date-time pattern but shown with "h:mm a", so the date part is
        // dropped and a stored 14:05:00 shows as 2:05 followed by the AM/PM marker.
        Date requestedDate = MapUtils.getDateValue(map, "requested_date", "yyyy-MM-dd HH:mm:ss");
        String strTime = DateUtils.formatDate(requestedDate, "h:mm a");

        // Placeholder set first so a recycled holder does not keep the previous child's photo.
        if(gender) holder.imgProfile.setImageResource(R.mipmap.noprofilepicboy);
        else holder.imgProfile.setImageResource(R.mipmap.noprofilepicgirl);
        Glide.with(fragment).asDrawable()
                .load(photo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(gender ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl)
                .into(holder.imgProfile);

        holder.txtName.setText(name);
        holder.txtRoomName.setText(roomName);
        holder.txtItemDate.setText(strTime);

        // setOnClickListener replaces any listener from an earlier bind, so the row calls back
        // with the position from its latest bind.
        holder.rlContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((CheckInRequestsFragment)getFragment(CheckinRequestAdapter.this)).showConfirmCheckIn(position);
            }
        });

        // Reaches the fragment through the field directly, while the row listener uses
        // getFragment; both cast the same object.
        holder.imgTrash.setOnClickListener(v ->
        {
            ((CheckInRequestsFragment)fragment).showDeleteConfirm(position);
        });
    }

    /**
     * Static accessor for the adapter's fragment; the anonymous row listener calls it to reach the
     * owner.
     */
    public static Fragment getFragment(CheckinRequestAdapter checkinRequestAdapter)
    {
        return checkinRequestAdapter.fragment;
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged so all rows rebind against it.
     */
    public void setItems(ArrayList<Map> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.imgProfile)
        public CircleImageView imgProfile;

        @BindView(R.id.llRequestInfo)
        public LinearLayout llRequestInfo;

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.txtRoomName)
        public TextView txtRoomName;

        @BindView(R.id.txtItemDate)
        public TextView txtItemDate;

        @BindView(R.id.imgTrash)
        public ImageView imgTrash;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // ButterKnife.bind fills the eight @BindView fields before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
