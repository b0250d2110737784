/*
 * Shows one RecyclerView row per child, with the child's full name, an entry count and, when a
 * photo path is present, a profile image request; tapping a row hands its position back to the
 * owning fragment. Rows come from a list of maps, each holding a "child" map and a "count".
 * setItems swaps the whole list and asks for a full rebind. Every bind first resets sizes,
 * margins, fonts and the image border, then fills in the row's data, so a recycled holder gets the
 * same layout as a new one.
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
import com.brivolin.androidClassroom.fragment.MilestonesFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Map;

public class MilestonesAdapter extends RecyclerView.Adapter<MilestonesAdapter.MyViewHolder> {

    /**
     * Host fragment that supplies resources and strings; on a tap it must be a MilestonesFragment,
     * or the cast in the click listener throws ClassCastException.
     */
    public Fragment fragment;
    /**
     * Raw list whose elements are read as Map during bind; a non-Map element throws
     * ClassCastException there.
     */
    public ArrayList items;

    public MilestonesAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Layout is applied on every bind rather than once in the holder, because the same holder
        // is reused for many positions.
        LayoutHelper.setHeightScaled(holder.rlContainer, 103, 1);
        LayoutHelper.setSquareSizeScaled(holder.imgItem, 54,
                1);
        LayoutHelper.setLeftMarginScaled(holder.imgItem, 18,
                1);
        LayoutHelper.setRightMarginScaled(holder.imgItem, 20,
                1);
        int bColor = fragment.getResources().getColor(R.color.colorDarkerBlue);
        holder.imgItem.setBorderColor(bColor);
        holder.imgItem.setBorderWidth(LayoutHelper.scale(1.5f, 0));

        FontHelper.setScaledFont(holder.txtItem, 17, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17, 0, 2);

        LayoutHelper.setPaddingScaled(holder.imgRightArrow, 16,
                1);
        LayoutHelper.setRightMarginScaled(holder.imgRightArrow, 24,
                1);
        LayoutHelper.setHeightScaled(holder.rlSeparator, 1,
                5);

        // The MapUtils fallbacks keep missing keys from failing: an absent count reads as 0 and
        // absent names as empty strings, so a child with no names shows a single space.
        Map item = (Map) (items.get(position));
        Map child = (Map) item.get("child");
        int count = MapUtils.optIntegerValue(item, "count", 0);
        String childFirstName = MapUtils.optStringValue(child, "fname", "");
        String childLastName = MapUtils.optStringValue(child, "lname", "");

        holder.txtItem.setText(childFirstName + " " + childLastName);

        // Zero and one both take the singular label: count 0 shows "0 " plus strEntry, count 1
        // shows "1 " plus strEntry, and count 2 shows "2 " plus strEntries.
        if (count <= 1) holder.txtItemData.setText(count + " " + fragment
                .getString(R.string.strEntry));
        else holder.txtItemData.setText(count + " " + fragment
                .getString(R.string.strEntries));

        // An empty or missing photo makes no image request; any earlier request on the recycled
        // holder is cleared and the placeholder is shown.
        String photo = MapUtils.optStringValue(child, "photo", "");
        if (!photo.equals("")) {
            Glide.with(fragment)
                    .asDrawable()
                    .load(photo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .placeholder(R.mipmap.noprofilepicboy)
                    .into(holder.imgItem);
        } else {
            Glide.with(fragment).clear(holder.imgItem);
            holder.imgItem.setImageResource(R.mipmap.noprofilepicboy);
        }

        // position is captured at bind time; setItems triggers a full rebind, so listeners are
        // reattached whenever the list is replaced.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MilestonesFragment) fragment).openChild(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views; the fields are filled when ButterKnife.bind runs in the constructor,
     * so they are unset before that call.
     */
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

    /**
     * Replaces the list reference without copying it, then rebinds every row; later edits to the
     * passed list show only after another notify.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
