/*
 * Shows one row per immunization dose, styling each as completed, past due, due soon or upcoming
 * from the values in its map. onBindViewHolder sizes the row, fills it from items, and on rows
 * without "completedOn" attaches a DoseClickListener to the right-hand arrow. That listener, and
 * the DueDatePickerListener and ImmunizationSaveCallback it leads to, reach the host fragment
 * through getFragment. They write the completion back into the same row map and views. The adapter
 * and those classes share the map objects in items, so those writes decide how the row looks the
 * next time it is bound.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.classroom.core.util.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ImmunizationDetailAdapter extends RecyclerView.Adapter<ImmunizationDetailAdapter.MyViewHolder> {
    /**
     * Host fragment that supplies strings, resources and colors while binding; the listener and
     * callback classes read it through getFragment and cast it to ImmunizationDetailFragment.
     */
    public Fragment fragment;
    /**
     * One map per row, indexed by adapter position and held by reference, so a "completedOn" or
     * "dose_due" value that a listener or callback puts into a map is seen by later binds.
     */
    public ArrayList<Map> items;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.imgItem)
        public ImageView imgItem;
        @BindView(R.id.txtItemData)
        public TextView txtItemData;
        @BindView(R.id.txtItemDescription)
        public TextView txtItemDescription;
        @BindView(R.id.txtItemDate)
        public TextView txtItemDate;
        @BindView(R.id.imgRightArrow)
        public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public ImmunizationDetailAdapter(Fragment fragment, ArrayList<Map> items) {
        this.fragment = fragment; this.items = items;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sizes and margins are applied again on every bind rather than once at creation, so
        // recycled rows get them too. The casts require each view's parent in
        // item_immunization_detail to be the layout type used here.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        rlParams.height = LayoutHelper.scaledSize(103, 3);
        holder.rlContainer.setLayoutParams(rlParams);

        rlParams = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        rlParams.height = rlParams.width = LayoutHelper.scaledSize(57, 3);
        rlParams.leftMargin = LayoutHelper.scaledSize(18, 1);
        rlParams.rightMargin = LayoutHelper.scaledSize(24, 1);
        holder.imgItem.setLayoutParams(rlParams);
        FontHelper.applyFont(holder.txtItemData, 17, 0, 2);
        FontHelper.applyFont(holder.txtItemDescription, 17, 4, 2);
        FontHelper.applyFont(holder.txtItemDate, 17, 0, 2);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.txtItemDate.getLayoutParams();
        llParams.leftMargin = LayoutHelper.scaledSize(5, 1);
        holder.txtItemDate.setLayoutParams(llParams);
        llParams = (LinearLayout.LayoutParams) holder.txtItemData.getLayoutParams();
        llParams.rightMargin = LayoutHelper.scaledSize(20, 1);
        holder.txtItemData.setLayoutParams(llParams);
        rlParams = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        rlParams.height = LayoutHelper.scaledSize(1, 5);
        holder.rlSeparator.setLayoutParams(rlParams);
        rlParams = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
        rlParams.width = LayoutHelper.scaledSize(30, 0);
        rlParams.rightMargin = LayoutHelper.scaledSize(24, 1);
        holder.imgRightArrow.setLayoutParams(rlParams);
        Map map = items.get(position);
        // A missing "dose_number" falls back to 0, so the row then reads as the dose label
        // followed by " 0".
        int dose = MapUtils.optIntegerValue(map, "dose_number", 0);
        holder.txtItemData.setText(fragment.getString(R.string.strDose) + " " + dose);
        String doseDue = MapUtils.optStringValue(map, "dose_due", "");
        // Whether "completedOn" is present picks the completed style. Its value is parsed with
        // "yyyy-MM-dd HH:mm:ss", the same pattern the save paths use when they mark a dose
        // complete.
        if (map.containsKey("completedOn")) {
            holder.imgRightArrow.setImageResource(R.mipmap.ic_checklist_complete);
            holder.imgRightArrow.setOnClickListener(null);
            Date completedDate = MapUtils.getDateValue(map, "completedOn", "yyyy-MM-dd HH:mm:ss");
            holder.txtItemDate.setText(DateUtils.format2(completedDate, "MM/dd/yy"));
            holder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
            holder.txtItemDescription.setText(fragment.getString(R.string.strComplete) + ":");
            holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
        } else {
            holder.imgRightArrow.setImageResource(R.mipmap.gallerynav_selectall);
            holder.txtItemDescription.setText(fragment.getString(R.string.strDue));
            // "due_date" is parsed as MM/dd/yyyy. When the helper returns null, the row uses the
            // current time, which gives a difference of 0 below and the due-soon style.
            Date dueDtae = MapUtils.getDateValue(map, "due_date", "MM/dd/yyyy");
            if (dueDtae == null) {
                dueDtae = new Date();
            }
            holder.txtItemDate.setText(DateUtils.format2(dueDtae, "MM/dd/yy") + " (" + doseDue.toLowerCase() + ")");
            // Whole days until the due date. Long division truncates toward zero: 45 days ahead
            // gives 45, but a due time half a day in the past gives 0 rather than -1.
            long datesDiff = (dueDtae.getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000);
            // Below 0 is past due (red). Above 30 is upcoming (gray), so 31 or more. Anything from
            // 0 to 30, including exactly 30, is due soon (yellow).
            if (datesDiff < 0) {
                holder.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
                holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorRed));
            } else if (datesDiff > 30) {
                holder.imgItem.setImageResource(R.mipmap.ic_immun);
                holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
            } else {
                holder.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
                holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorYellow3));
            }
            // The click listener is only attached in this pending branch, and it captures this
            // bind's map, holder and position.
            holder.imgRightArrow.setOnClickListener(new DoseClickListener(ImmunizationDetailAdapter.this, map, holder, position));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_immunization_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static accessor that the listener and callback classes use to reach the host fragment's
     * strings, resources and activity.
     */
    public static Fragment getFragment(ImmunizationDetailAdapter adapter) {
        return adapter.fragment;
    }
}
