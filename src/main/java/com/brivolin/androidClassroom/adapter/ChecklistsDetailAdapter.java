/*
 * Shows a list of checklists under a single header row. getItemViewType gives position 0 type 1000
 * and every other position type 1001. onCreateViewHolder inflates the header or row layout to
 * match that type, and onBindViewHolder fills it in. Each row shows the checklist name, its group
 * and section, logged/total progress and a status chosen from dateComplete and dateScheduled.
 * Tapping a row passes its checklistId and completion date back to the owning fragment. Both the
 * header text and row clicks rely on that fragment being a ChecklistsDetailFragment.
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
import com.brivolin.androidClassroom.fragment.ChecklistsDetailFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ChecklistsDetailAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements are read as Maps, one per checklist. It must be non-null, because
     * getItemCount calls size() on it.
     */
    public ArrayList items;
    public Fragment fragment;

    /**
     * Stores the caller's list reference rather than a copy, then redraws every row. Later changes
     * to that list appear only on the next bind.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ChecklistsDetailAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header. An empty list still yields a count of 1, so the header
        // shows alone.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 1000) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            LayoutHelper.setHeightScaled(headerViewHolder.rlContainer, 63.0F, 0);
            FontHelper.setScaledFont(headerViewHolder.txtHeader, 17.0F, 4, 2);
            LayoutHelper.setLeftMarginScaled(headerViewHolder.txtHeader, 21.0F, 1);

            // Compares exact classes, so any other fragment type, including a subclass, leaves the
            // header text as the layout sets it.
            if (fragment.getClass() == ChecklistsDetailFragment.class) {
                headerViewHolder.txtHeader.setText(((ChecklistsDetailFragment)fragment).groupName);
            }
        }
        else {
            // Shifts by one because the header occupies position 0, so position 1 reads
            // items.get(0).
            final Map item = (Map)items.get(position - 1);

            MyViewHolder myViewHolder = (MyViewHolder) holder;

            LayoutHelper.setTopMarginScaled(myViewHolder.llContainer, 20.0F, 3);
            LayoutHelper.setBottomMarginScaled(myViewHolder.llContainer, 20.0F, 3);
            LayoutHelper.setEndMarginScaled(myViewHolder.rlStatus, 10.0F, 1);
            LayoutHelper.setPaddingScaled(myViewHolder.rlStatus, 88.0F, 2);

            LayoutHelper.setSquareSizeScaled(myViewHolder.imgStatus, 30.0F, 0);
            FontHelper.setScaledFont(myViewHolder.txtProgress, 17.0F, 4, 2);

            LayoutHelper.setStartMarginScaled(myViewHolder.txtItemDate, 5.0F, 1);
            FontHelper.setScaledFont(myViewHolder.txtItem, 17.0F, 4, 2);
            FontHelper.setScaledFont(myViewHolder.txtItemData, 17.0F, 4, 2);
            FontHelper.setScaledFont(myViewHolder.txtItemDescription, 17.0F, 4, 2);
            FontHelper.setScaledFont(myViewHolder.txtItemDate, 17.0F, 0, 2);

            LayoutHelper.setHeightScaled(myViewHolder.rlSeparator, 1.0F, 5);

            // Missing keys fall back to empty strings or 0, so a sparse map still binds without
            // throwing here.
            String name = MapUtils.optStringValue(item, "checklistName", "");
            myViewHolder.txtItem.setText(name);
            String groupName = MapUtils.optStringValue(item, "groupName", "");
            String sectionName = MapUtils.optStringValue(item, "sectionName", "");
            // With groupName "Room A" and no sectionName, this shows "Room A ()".
            myViewHolder.txtItemData.setText(groupName + " (" + sectionName + ")");
            String checklistStatus = MapUtils.optStringValue(item, "checklistStatus", "");
            int totalItems = MapUtils.optIntegerValue(item, "totalItems", 0);
            int loggedItems = MapUtils.optIntegerValue(item, "loggedItems", 0);
            // For loggedItems 3 and totalItems 10 this shows "3/10". Missing counts show "0/0".
            myViewHolder.txtProgress.setText(loggedItems + "/" + totalItems);

            final String dateComplete = MapUtils.optStringValue(item, "dateComplete", "");

            // Any non-empty dateComplete marks the row as completed, whatever the other fields
            // hold. The date is reparsed and shown with a two-digit year.
            if (! "".equals(dateComplete)) {
                myViewHolder.txtProgress.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
                myViewHolder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
                myViewHolder.imgStatus.setImageResource(R.mipmap.ic_checklist_complete);
                myViewHolder.txtItemDescription.setText(fragment.getString(R.string.strCompletedOn));
                Date date = DateUtils.parseDate(dateComplete, "MM/dd/yyyy");
                myViewHolder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));
            }
            else {
                // Every branch below sets the colors, icon, description and date text. Holders are
                // recycled, so a branch that skipped one of these would keep the previous row's
                // value.
                String dueDate = MapUtils.optStringValue(item, "dateScheduled", "");

                // A missing or unparsable scheduled date marks the checklist as unscheduled
                try {
                    Date date = DateUtils.parseDate(dueDate, "MM/dd/yyyy");
                    myViewHolder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));
                    // These run only after the parse succeeds, so a failed parse falls through to
                    // the catch block with nothing marked red.
                    myViewHolder.txtProgress.setTextColor(fragment.getResources().getColor(R.color.colorRed));
                    myViewHolder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorRed));
                    myViewHolder.imgStatus.setImageResource(R.mipmap.ic_alert);
                    myViewHolder.txtItemDescription.setText(fragment.getString(R.string.strDue));
                }
                catch (Exception e) {
                    myViewHolder.txtProgress.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
                    myViewHolder.txtItemDescription.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
                    myViewHolder.imgStatus.setImageResource(R.mipmap.ic_checklist_incomplete);
                    myViewHolder.txtItemDescription.setText(fragment.getString(R.string.strUnscheduled));
                    myViewHolder.txtItemDate.setText("");
                }
            }

            // A new listener is attached on every bind. It captures this bind's item and
            // dateComplete, so a recycled holder always reports the row it currently shows.
            myViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id is read when the row is clicked, and a missing key gives 0. The
                    // unconditional cast on the next statement requires the fragment to be a
                    // ChecklistsDetailFragment, or the click throws ClassCastException.
                    int checklistId = MapUtils.optIntegerValue(item, "checklistId", 0);

                    ((ChecklistsDetailFragment) ChecklistsDetailAdapter.this.fragment).openChecklistEdit(checklistId, dateComplete);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

       // Only 1000 selects the header layout; any other type gets the checklist row layout.
       if (viewType == 1000) {
           View v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_checklists_detail_header, parent, false);
           vh = new HeaderViewHolder (v);
       } 
       else {
           View v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_checklists_detail, parent, false);
           vh = new MyViewHolder (v);
       }

        return vh;
    }

    /**
     * Position is the adapter position including the header, so this is the sole place that
     * decides which row is the header.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, every other position is a checklist row
        if (position == 0)
            return 1000;
        return 1001;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llContainer)
        public android.widget.LinearLayout llContainer;

        @BindView(R.id.rlStatus)
        public RelativeLayout rlStatus;

        @BindView(R.id.imgStatus)
        public ImageView imgStatus;

        @BindView(R.id.txtProgress)
        public TextView txtProgress;

        @BindView(R.id.txtItem)
        public TextView txtItem;

        @BindView(R.id.txtItemData)
        public TextView txtItemData;

        @BindView(R.id.txtItemDescription)
        public TextView txtItemDescription;

        @BindView(R.id.txtItemDate)
        public TextView txtItemDate;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;


        public MyViewHolder(View itemView) {
            super(itemView);

            // Must run in the constructor so the fields are set before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Holds the views of the header row, bound by ButterKnife from the header layout the same way
     * as the checklist rows.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.txtHeader)
        public TextView txtHeader;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
