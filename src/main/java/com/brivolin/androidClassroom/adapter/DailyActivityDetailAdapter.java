/*
 * Shows a list of children as rows with a round photo in a colored border, the child's full name
 * and an entry count, and opens that child's detail when a row is tapped. Each element of items is
 * a Map: its "count" key gives the entry total, and its "registeredfriends" key holds a nested map
 * with name, photo, gender and id. onCreateViewHolder inflates item_detail, MyViewHolder binds the
 * row's views, and onBindViewHolder sizes, styles and fills them. setItems swaps the list and
 * rebinds everything.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.list.ItemClickListener3;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class DailyActivityDetailAdapter extends RecyclerView.Adapter<DailyActivityDetailAdapter.MyViewHolder> {
    /**
     * Used for string lookups and as the image loader's owner, and cast to
     * DailyActivityDetailFragment on a row tap, so any other Fragment type makes a tap throw
     * ClassCastException.
     */
    public Fragment fragment;
    public int borderColor;
    /**
     * Raw list of Map rows. The reference is kept as given, so it must be non-null for
     * getItemCount, and changes made to it elsewhere appear only after a notify call such as the
     * one in setItems.
     */
    public ArrayList items;

    public DailyActivityDetailAdapter(Fragment fragment, int borderColor, ArrayList items){
        this.fragment = fragment;
        this.borderColor = borderColor;
        this.items = items;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.imgItem)
        public CircleImageView imgItem;


        @BindView(R.id.txtItem)
        public TextView txtItem;


        @BindView(R.id.txtItemData)
        public TextView txtItemData;

        @BindView(R.id.imgRightArrow)
        public ImageView imgRightArrow;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        RelativeLayout.LayoutParams layoutParams;

        // Holders are recycled, so every scaled size and margin is reapplied on each bind,
        // replacing whatever the inflated layout set.
        layoutParams =(RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(103f, 1);
        holder.rlContainer.setLayoutParams(layoutParams);

        layoutParams =(RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        layoutParams.width = layoutParams.height = LayoutHelper.scale(54f, 1);
        layoutParams.leftMargin = LayoutHelper.scale(18f, 1);
        layoutParams.rightMargin = LayoutHelper.scale(20f, 1);
        holder.imgItem.setLayoutParams(layoutParams);
        holder.imgItem.setBorderColor(borderColor);
        holder.imgItem.setBorderWidth(LayoutHelper.scale(1.5f, 0));

        FontHelper.setScaledFont(holder.txtItem, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17f, 0, 2);

        layoutParams =(RelativeLayout.LayoutParams)holder.imgRightArrow.getLayoutParams();
        layoutParams.width = LayoutHelper.scale(16f, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24f, 1);
        holder.imgRightArrow.setLayoutParams(layoutParams);

        layoutParams =(RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(1f, 5);
        holder.rlSeparator.setLayoutParams(layoutParams);

        Map map;

        map = (Map) items.get(position);
        // A missing count reads as 0. Only counts above 1 take the plural word, so 3 gives "3 "
        // plus strEntries, while 1, 0 or a negative value take strEntry.
        int nEntries = MapUtils.optIntegerValue(map, "count", 0);
        String strEntries;

        if (nEntries > 1)
            strEntries = nEntries + " " + fragment.getString(R.string.strEntries);
        else
            strEntries = nEntries + " " + fragment.getString(R.string.strEntry);

        holder.txtItemData.setText(strEntries);

        final Map friend = MapUtils.getMapValue(map, "registeredfriends");

        String strName;
        String firstName = MapUtils.optStringValue(friend, "fname", "");
        String lastName = MapUtils.optStringValue(friend, "lname", "");

        // When both names are missing, both defaults are empty and the row shows a single space.
        strName = firstName + " " + lastName;

        holder.txtItem.setText(strName);

        String url = MapUtils.optStringValue(friend, "photo", "");

        String gender = MapUtils.optStringValue(friend, "gender", "");
        // Only a case-insensitive "male" selects the boy avatar. Any other value, including a
        // missing gender, gets the girl avatar.
        boolean isMale = gender.equalsIgnoreCase("male");

        Glide.with(fragment).clear(holder.imgItem);

        // Gender-specific default avatar, also used as placeholder while the photo loads
        if (isMale)
            holder.imgItem.setImageResource(R.mipmap.noprofilepicboy);
        else
            holder.imgItem.setImageResource(R.mipmap.noprofilepicgirl);

        // The default image is set on every bind before this check, so a recycled row whose child
        // has no photo URL never keeps the previous child's picture. The loader runs only for a
        // non-empty URL.
        if (!url.equals("")) {
            Glide.with(fragment)
                    .asDrawable()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .placeholder(isMale ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl)
                    .into(holder.imgItem);
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time from the map captured during this bind. A missing id
                // becomes 0 and is passed on as the string "0".
                new ItemClickListener3(((DailyActivityDetailFragment) fragment).adapter, friend, 1).onClick(v);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
