/*
 * Shows one attendance-tracker row per map in items: a child's photo with a colored border, the
 * event type, the child's full name and a date. onCreateViewHolder inflates R.layout.item_data,
 * and the holder binds its views through ButterKnife. onBindViewHolder then reads the map at the
 * position, resizes the views with LayoutHelper.scale, picks the border color from the "type" text
 * and fills the three text views. setItems swaps the list and rebinds every row, and getItemCount
 * reads its size, so items must not be null.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class AttendanceTrackerAdapter extends RecyclerView.Adapter<AttendanceTrackerAdapter.MyViewHolder>
{
    /**
     * Supplies the resources for border colors and is passed to c_2.v for every bind.
     */
    public Fragment fragment;

    /**
     * Raw list in which every element must be a Map; onBindViewHolder casts without a check, so
     * any other element throws ClassCastException when its row binds.
     */
    public ArrayList items;

    public AttendanceTrackerAdapter(Fragment fragment, ArrayList items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceTrackerAdapter.MyViewHolder holder, int position)
    {
        Map map = (Map) items.get(position);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)holder.rlContainer.getLayoutParams();
        // The changed params object is set back with setLayoutParams so the view applies the new
        // height; the same fixed values are written on every bind.
        rlp.height = LayoutHelper.scale(103f, 1);
        holder.rlContainer.setLayoutParams(rlp);

        rlp = (RelativeLayout.LayoutParams)holder.imgItem.getLayoutParams();
        // Width and height get one value so the circular image stays square.
        rlp.height = rlp.width = LayoutHelper.scale(54f, 1);
        rlp.leftMargin = LayoutHelper.scale(18f, 1);
        rlp.rightMargin = LayoutHelper.scale(20f, 1);
        holder.imgItem.setLayoutParams(rlp);

        String profilePic = MapUtils.optStringValue(map, "profilePic", "");
        // keys holds the "type" text, with "" as the default; it picks the border color and also
        // becomes the row title in txtItem.
        String keys = MapUtils.optStringValue(map, "type", "");

        // border color
        if (keys.toLowerCase().contains("graduating from"))
        {
            // The tests run in order on the lower-cased text and the first match wins, so
            // "Graduating from care" turns green at the first test and never reaches the red
            // "care" test.
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorGreen));
        }
        else if (keys.toLowerCase().contains("graduating to"))
        {
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorYellow3));
        }
        else if (keys.toLowerCase().contains("absence"))
        {
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorYellow3));
        }
        else if (keys.toLowerCase().contains("additional day"))
        {
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorGreen));
        }
        else if (keys.toLowerCase().contains("care"))
        {
            // Red only for types that contain "care" and none of the earlier phrases.
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorRed));
        }
        else
        {
            // An empty or unmatched type, including one with no "type" key, falls through to
            // green.
            holder.imgItem.setBorderColor(fragment.getResources().getColor(R.color.colorGreen));
        }

        holder.imgItem.setBorderWidth(LayoutHelper.scale(1.5f, 0));

        String gender = MapUtils.optStringValue(map, "gender", "");
        // Only "male", in any letter case, counts as a boy; an empty or any other value picks the
        // girl placeholder, both here and in the chain below.
        boolean boy = gender.equalsIgnoreCase("male");
        // The placeholder is set directly first so a recycled holder does not keep an earlier
        // child's picture.
        if(boy) holder.imgItem.setImageResource(R.mipmap.noprofilepicboy);
        else holder.imgItem.setImageResource(R.mipmap.noprofilepicgirl);

        // profile picture
        Glide.with(fragment).asDrawable()
                .load(profilePic)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(boy ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl)
                .into(holder.imgItem);

        // The title uses style argument 4 where name and date use 0, all at size 17f.
        FontHelper.setScaledFont(holder.txtItem, 17f, 4, 2);
        holder.txtItem.setText(keys);

        FontHelper.setScaledFont(holder.txtItemData, 17f, 0, 2);
        String fname = MapUtils.optStringValue(map, "fname", "");
        String lname = MapUtils.optStringValue(map, "lname", "");
        // Joined with one space, so a missing last name leaves "Ann " with a trailing space and
        // two missing names leave a single space.
        fname = fname + " " + lname;
        holder.txtItemData.setText(fname);

        String date = MapUtils.optStringValue(map, "date", "");
        FontHelper.setScaledFont(holder.txtItemTime, 17f, 0, 2);
        holder.txtItemTime.setText(date);

        RelativeLayout.LayoutParams rlpView = (RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        rlpView.height = LayoutHelper.scale(1f, 5);
        holder.rlSeparator.setLayoutParams(rlpView);
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged so every visible row rebinds
     * against it.
     */
    public void setItems(ArrayList items)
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

        @BindView(R.id.imgItem)
        public CircleImageView imgItem;

        @BindView(R.id.txtItem)
        public TextView txtItem;

        @BindView(R.id.txtItemData)
        public TextView txtItemData;

        @BindView(R.id.txtItemTime)
        public TextView txtItemTime;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields here, before onBindViewHolder reads any
            // of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
