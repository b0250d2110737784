/*
 * Lists the entries behind one health category, one row per map in items, with type choosing how a
 * row is read. "medication" rows take cid and count from the item and the name, photo and gender
 * from its nested registeredfriends map; any other type takes name, count and photo directly from
 * the item and words the count for "pending" or "soon". Every bind resizes the views, tints the
 * circular image's border with color, and, when a photo string exists, builds a chain from c_2
 * that ends by passing the image view to y0. Taps go to HealthDetailFragment.openItem with cid for
 * medication rows and the position otherwise.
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
import com.brivolin.androidClassroom.fragment.HealthDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class HealthDetailAdapter extends RecyclerView.Adapter<HealthDetailAdapter.MyViewHolder> {
    public Fragment fragment;
    /**
     * Applied as the image border colour on every row.
     */
    public int color;
    /**
     * Checked against "medication", "pending" and "soon"; any other value takes the non-medication
     * path and leaves txtItemData unchanged.
     */
    public String type;
    /**
     * Each element is cast to Map when bound, so a non-map element throws ClassCastException
     * there.
     */
    public ArrayList items;

    /**
     * Static nested class, so unlike HealthAdapter's holder it keeps no reference to an adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)         public RelativeLayout      rlContainer;
        @BindView(R.id.imgItem)             public CircleImageView     imgItem;
        @BindView(R.id.txtItem)             public TextView            txtItem;
        @BindView(R.id.txtItemData)         public TextView            txtItemData;
        @BindView(R.id.imgRightArrow)       public ImageView           imgRightArrow;
        @BindView(R.id.rlSeparator)         public RelativeLayout      rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public HealthDetailAdapter(Fragment fragment, int color, ArrayList items, String type) {
        this.fragment = fragment;
        this.color = color;
        this.items = items;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_detail, parent, false);

        return new HealthDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        LayoutHelper.setHeightScaled(holder.rlContainer, 103.0f, 1);
        // The image is squared to one scaled size and then given separate scaled side margins.
        LayoutHelper.setSquareSizeScaled(holder.imgItem, 54.0f, 1);
        LayoutHelper.setLeftMarginScaled(holder.imgItem, 18.0f, 1);
        LayoutHelper.setRightMarginScaled(holder.imgItem, 20.0f, 1);
        holder.imgItem.setBorderColor(color);
        holder.imgItem.setBorderWidth(LayoutHelper.scale(1.5f, 0));
        FontHelper.setScaledFont(holder.txtItem, 17.0f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17.0f, 0, 2);
        LayoutHelper.setPaddingScaled(holder.imgRightArrow, 16.0f, 1);
        LayoutHelper.setRightMarginScaled(holder.imgRightArrow, 24.0f, 1);
        LayoutHelper.setHeightScaled(holder.rlSeparator, 1.0f, 5);

        // position comes from RecyclerView and stays below the size getItemCount reports.
        Map item = (Map)items.get(position);

        if ("medication".equals(type)) {
            // Final so the click listener can capture it; taps on these rows open by this id, not
            // by row position.
            final int cid = MapUtils.optIntegerValue(item, "cid", 0);
            int count = MapUtils.optIntegerValue(item, "count", 0);

            Map registeredfriends = MapUtils.getMapValue(item, "registeredfriends");
            // Missing names fall back to empty strings, so a row with neither name shows a single
            // space.
            String fname = MapUtils.optStringValue(registeredfriends, "fname", "");
            String lname = MapUtils.optStringValue(registeredfriends, "lname", "");

            // The count is always followed by strMedications here, e.g. a count of 2 shows "2 "
            // plus that string.
            holder.txtItemData.setText(count + " " + fragment.getString(R.string.strMedications));
            holder.txtItem.setText(fname + " " + lname);

            String photo = MapUtils.optStringValue(registeredfriends, "photo", "");
            String gender = MapUtils.optStringValue(registeredfriends, "gender", "");

            Glide.with(fragment).clear(holder.imgItem);
            // Comparison ignores case; every gender other than "male", including an empty one,
            // gets the girl drawable.
            if (gender.equalsIgnoreCase("male")) {
                holder.imgItem.setImageResource(R.mipmap.noprofilepicboy);
            } else {
                holder.imgItem.setImageResource(R.mipmap.noprofilepicgirl);
            }

            // An empty photo skips the chain, leaving the gender drawable set just above.
            if (!photo.equals("")) { //if profile pic available
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(fragment)
                        .asDrawable()
                        .load(photo)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
                // The same gender rule chooses the drawable passed to X, so it matches the image
                // set above.
                if (gender.equalsIgnoreCase("male")) {
                    requestBuilder = (RequestBuilder) requestBuilder.placeholder(R.mipmap.noprofilepicboy);
                } else {
                    requestBuilder = (RequestBuilder) requestBuilder.placeholder(R.mipmap.noprofilepicgirl);
                }
                requestBuilder.into(holder.imgItem);
            }

            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HealthDetailFragment)fragment).openItem(cid);
                }
            });
        } else {
            String ceventname = MapUtils.optStringValue(item, "name", "");
            int activitiescount = MapUtils.optIntegerValue(item, "count", 0);

            holder.txtItem.setText(ceventname);

            // Only "pending" and "soon" write the count text; e.g. count 3 with "soon" shows "3 "
            // plus strImmunizationsDueSoon.
            if ("pending".equals(type)) {
                holder.txtItemData.setText(activitiescount + " " + fragment.getString(R.string.strPastDueImmunizations));
            } else if ("soon".equals(type)) {
                holder.txtItemData.setText(activitiescount + " " + fragment.getString(R.string.strImmunizationsDueSoon));
            }

            String photo = MapUtils.optStringValue(item, "photo", "");

            // This branch sets no default drawable, so with an empty photo imgItem is left
            // cleared.
            Glide.with(fragment).clear(holder.imgItem);
            holder.imgItem.setImageDrawable(null);
            if (!photo.equals("")) { //if profile pic available
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(fragment)
                        .asDrawable()
                        .load(photo)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
                requestBuilder.into(holder.imgItem);
            }

            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HealthDetailFragment)fragment).openItem(position);
                }
            });
        }
    }

    public void updateItems(ArrayList items) {
        // Swaps the list reference and redraws every row, since any row may have changed.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so updateItems also changes it.
        return items.size();
    }
}
