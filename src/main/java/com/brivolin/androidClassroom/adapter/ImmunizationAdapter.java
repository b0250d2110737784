/*
 * Shows one row per immunization, with its dose count and the status of its next open dose. Each
 * item's "duedate" map holds an "immdata" list of doses. onBindViewHolder counts doses whose
 * completedOn is non-null and remembers the first dose without one. When every dose is complete,
 * including when the list is empty, the row shows strComplete in green. Otherwise it formats that
 * open dose's due_date and colours the row by whole days left. Taps call
 * ImmunizationFragment.showDetail with the row position.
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
import com.brivolin.androidClassroom.fragment.ImmunizationFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ImmunizationAdapter extends RecyclerView.Adapter<ImmunizationAdapter.MyViewHolder> {
    /**
     * Supplies strings and colours, and must be an ImmunizationFragment, because taps cast it
     * without checking.
     */
    public Fragment fragment;
    public ArrayList items;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)         public RelativeLayout      rlContainer;
        @BindView(R.id.imgItem)             public ImageView           imgItem;
        @BindView(R.id.txtItem)             public TextView            txtItem;
        @BindView(R.id.txtItemData)         public TextView            txtItemData;
        @BindView(R.id.txtItemDescription)  public TextView            txtItemDescription;
        @BindView(R.id.txtItemDate)         public TextView            txtItemDate;
        @BindView(R.id.imgRightArrow)       public ImageView           imgRightArrow;
        @BindView(R.id.rlSeparator)         public RelativeLayout      rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ImmunizationAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_immunization, parent, false);

        return new ImmunizationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sizes are reset on every bind so that recycled rows stay consistent.
        LayoutHelper.setHeightScaled(holder.rlContainer, 103.0f, 3);
        LayoutHelper.setSquareSizeScaled(holder.imgItem, 57.0f, 3);
        LayoutHelper.setLeftMarginScaled(holder.imgItem, 18.0f, 1);
        LayoutHelper.setRightMarginScaled(holder.imgItem, 24.0f, 1);
        FontHelper.setScaledFont(holder.txtItem, 17.0f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17.0f, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription, 17.0f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemDate, 17.0f, 4, 2);
        LayoutHelper.setLeftMarginScaled(holder.txtItemDate, 5.0f, 1);
        LayoutHelper.setRightMarginScaled(holder.txtItemData, 20.0f, 1);
        LayoutHelper.setHeightScaled(holder.rlSeparator, 1.0f, 5);
        LayoutHelper.setPaddingScaled(holder.imgRightArrow, 16.0f, 1);
        LayoutHelper.setRightMarginScaled(holder.imgRightArrow, 24.0f, 1);

        // Each element is cast to Map, so a non-map element throws ClassCastException here.
        Map item = (Map)items.get(position);
        String name = MapUtils.optStringValue(item, "name", "");
        holder.txtItem.setText(name);

        Map duedate = MapUtils.getMapValue(item, "duedate");
        // A missing list becomes an empty one, which the later check treats as complete with 0
        // doses.
        ArrayList immdata = MapUtils.optArrayValue(duedate, "immdata", new ArrayList());

        int immdataSize = immdata.size();

        // The plural adds a literal "s": 0 or 1 shows strDose alone, 2 shows strDose followed by
        // "s".
        if (immdataSize <= 1) {
            holder.txtItemData.setText(immdataSize + " " + fragment.getString(R.string.strDose));
        } else {
            holder.txtItemData.setText(immdataSize + " " + fragment.getString(R.string.strDose) + "s");
        }

        int completedOnCount = 0;
        int firstUncompletedOnIndex = -1;

        for (int i = 0; i < immdata.size(); i++) {
            Map immdataItem = (Map)immdata.get(i);

            // A key that is present but null counts as not completed, the same as a missing key.
            if (immdataItem.get("completedOn") != null) {
                completedOnCount++;
            } else if (firstUncompletedOnIndex == -1) {
                firstUncompletedOnIndex = i;
            }
        }

        if (completedOnCount == immdata.size()) {
            // Clears any date left in this recycled row by an earlier binding.
            holder.txtItemDate.setText("");
            holder.txtItemDescription.setText(fragment.getString(R.string.strComplete));
            holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
            holder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
        } else {
            holder.txtItemDescription.setText(fragment.getString(R.string.strNextDue));

            if (immdata.size() > 0) {
                // The index is at least 0 here: not every dose is completed, so at least one
                // lacked completedOn.
                Date date = MapUtils.getDateValue((Map)immdata.get(firstUncompletedOnIndex), "due_date", "MM/dd/yyyy");

                if (date == null) {
                    date = new Date();
                }

                // Parsed with a four-digit year but shown with a two-digit year.
                holder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));

                // Milliseconds become whole days, truncated toward zero: due 36 hours ahead gives
                // 1, and due 12 hours ago gives 0, which lands in the due-soon branch rather than
                // past due.
                long diffDays = (date.getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24);

                // Below 0 is red past-due, 0 through 30 is yellow due-soon, and above 30 is gray.
                if (diffDays < 0) {
                    holder.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
                    holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorRed));
                } else if (diffDays > 30) {
                    holder.imgItem.setImageResource(R.mipmap.ic_immun);
                    holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
                } else {
                    holder.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
                    holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorYellow3));
                }
            } else {
                holder.imgItem.setImageResource(R.mipmap.ic_immun);
                holder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
            }
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImmunizationFragment)fragment).showDetail(position);
            }
        });
    }

    public void updateItems(ArrayList items) {
        // Swaps the list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list.
        return items.size();
    }
}
