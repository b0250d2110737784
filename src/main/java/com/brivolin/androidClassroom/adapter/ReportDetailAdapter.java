/*
 * Lists report entries as rows that show a name, a photo or a placeholder based on gender, and how
 * many signatures are still needed. The owner passes the list in, every entry is read as a Map,
 * and setItems swaps the list and redraws. Binding first scales the row layout and fonts, then
 * fills in the content. Tapping a row hands the row holder to the report-detail click handler
 * (ItemClickListener3 kind 3) with the fragment's adapter, so that fragment must be a
 * ReportsDetailFragment.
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
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.list.ItemClickListener3;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class ReportDetailAdapter extends RecyclerView.Adapter<ReportDetailAdapter.MyViewHolder> {

    /**
     * Typed as a plain Fragment but cast to ReportsDetailFragment in the click handler, so a
     * fragment of any other type throws ClassCastException on tap.
     */
    public Fragment fragment;
    /**
     * Border color applied to the circular image of every row.
     */
    public int borderColor;
    /**
     * A raw list whose elements must be Maps; getItemCount needs it to be non-null.
     */
    public ArrayList items;

    public ReportDetailAdapter(Fragment fragment, int borderColor, ArrayList items) {
        this.fragment = fragment;
        this.borderColor = borderColor;
        this.items = items;
    }

    /**
     * Stores the given list reference as it is and redraws every row.
     */
    public void setItems(ArrayList items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer) public RelativeLayout rlContainer;

        @BindView(R.id.imgItem) public CircleImageView imgItem;
        @BindView(R.id.txtItem) public TextView txtItem;
        @BindView(R.id.txtItemData) public TextView txtItemData;

        @BindView(R.id.imgRightArrow) public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator) public RelativeLayout rlSeparator;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public ReportDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail, parent, false);

        return new ReportDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReportDetailAdapter.MyViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        params.height = LayoutHelper.scale(103, 1);
        holder.rlContainer.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        params.height = params.width = LayoutHelper.scale(54, 1);
        params.leftMargin = LayoutHelper.scale(18, 1);
        params.rightMargin = LayoutHelper.scale(20, 1);
        holder.imgItem.setLayoutParams(params);
        holder.imgItem.setBorderColor(this.borderColor);
        holder.imgItem.setBorderWidth(LayoutHelper.scale(1.5f,0));

        FontHelper.setScaledFont(holder.txtItem, 17, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17, 0, 2);
        params = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
        params.width = LayoutHelper.scale(16, 1);
        params.rightMargin = LayoutHelper.scale(24, 1);
        holder.imgRightArrow.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        params.height = LayoutHelper.scale(1, 5);
        holder.rlSeparator.setLayoutParams(params);

        // Each element is cast to Map, so an element of any other type throws ClassCastException
        // here.
        Map item = (Map)this.items.get(position);

        String name = MapUtils.optStringValue(item, "name", "");
        holder.txtItem.setText(name);

        // The empty string passed as the fallback is the value the checks below count as a missing
        // signature.
        String supSign = MapUtils.optStringValue(item, "superssig", "");
        String teacherSign = MapUtils.optStringValue(item, "teacherssig", "");
        String parentSign = MapUtils.optStringValue(item, "parentssig", "");

        // number of signatures still missing
        int nRequire = "".equals(supSign) ? 1 : 0;
        // Example: the supervisor has signed but the teacher and parent have not, so the count is
        // 0 + 1 + 1 = 2 and the row reads "2 " followed by strSignaturesRequired.
        nRequire += "".equals(teacherSign) ? 1 : 0;
        nRequire += "".equals(parentSign) ? 1 : 0;

        // Two or three missing signatures show a count, and exactly one names who must sign. When
        // nothing is missing, txtItemData is cleared.
        if (nRequire > 1) {
            holder.txtItemData.setText(nRequire + " " + this.fragment.getString(R.string.strSignaturesRequired));
        }
        else if (nRequire == 1) {
            // With nRequire equal to 1, exactly one of these three checks matches. They are tested
            // in supervisor, teacher, parent order.
            if ("".equals(supSign)) {
                holder.txtItemData.setText(this.fragment.getString(R.string.strSupervisor) + " " + this.fragment.getString(R.string.strSignatureRequired));
            }
            else if ("".equals(teacherSign)) {
                holder.txtItemData.setText(this.fragment.getString(R.string.strTeacher) + " " + this.fragment.getString(R.string.strSignatureRequired));
            }
            else if ("".equals(parentSign)) {
                holder.txtItemData.setText(this.fragment.getString(R.string.strParent) + " " + this.fragment.getString(R.string.strSignatureRequired));
            }
        }
        else {
            holder.txtItemData.setText("");
        }

        String photo = MapUtils.optStringValue(item, "photo", "");
        String gender = MapUtils.optStringValue(item, "gender", "");
        // Any gender other than "male" (ignoring case), including a missing one, gets the girl
        // placeholder.
        boolean isMale = gender.equalsIgnoreCase("male");
        // The placeholder is set first, so a row with no photo never shows an image left over from
        // a recycled row.
        Glide.with(fragment).clear(holder.imgItem);
        holder.imgItem.setImageResource(isMale ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl);

        if (!photo.equals("")) {
            // When a photo string is present, it is passed into a call chain started from the
            // fragment, together with the same gender placeholder and the holder's image view.
            Glide.with(fragment).asDrawable().load(photo).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().placeholder(isMale ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl).into(holder.imgItem);
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ItemClickListener3(((ReportsDetailFragment) fragment).adapter, holder, 3).onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current items list, which setItems may have replaced.
        return this.items.size();
    }
}
