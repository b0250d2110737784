/*
 * Shows one row per checklist group: the group name, a line of scheduled-checklist progress and
 * the count of unscheduled checklists. onBindViewHolder sets scaled sizes, fonts and the gray
 * description color, then reads three counts from the map and hides or colors the progress line
 * from them. Tapping a row calls openChecklistDetail on the owning ChecklistsFragment with that
 * row's position. setItems swaps the list and rebinds every row.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class ChecklistsAdapter extends RecyclerView.Adapter<ChecklistsAdapter.MyViewHolder>
{
    /**
     * Must be a ChecklistsFragment, since the row click casts it to that type, and it also
     * supplies the colors and strings.
     */
    public Fragment fragment;

    /**
     * Every element must be a Map; onBindViewHolder casts each one without a check.
     */
    public ArrayList items;

    public ChecklistsAdapter(Fragment fragment, ArrayList items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklists, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChecklistsAdapter.MyViewHolder holder, final int position)
    {
        Map map = (Map) items.get(position);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)holder.rlContainer.getLayoutParams();
        rlp.height = LayoutHelper.scale(103f, 3);
        holder.rlContainer.setLayoutParams(rlp);

        rlp = (RelativeLayout.LayoutParams)holder.llContainer.getLayoutParams();
        rlp.leftMargin = LayoutHelper.scale(16f, 1);
        holder.llContainer.setLayoutParams(rlp);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)holder.txtItemData.getLayoutParams();
        // Top and bottom margins get one shared value so the progress text is spaced evenly.
        llp.bottomMargin = llp.topMargin = LayoutHelper.scale(2f, 0);
        holder.txtItemData.setLayoutParams(llp);

        FontHelper.setScaledFont(holder.txtItem, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData, 17f, 4, 2);
        FontHelper.setScaledFont(holder.txtItemData2, 17f, 0, 2);

        FontHelper.setScaledFont(holder.txtItemDescription1, 17f, 4, 2);
        // The description views are gray whatever the counts are.
        holder.txtItemDescription1.setTextColor(fragment.getResources().getColor(R.color.colorGray1));

        FontHelper.setScaledFont(holder.txtItemDescription2, 17f, 0, 2);
        holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorGray1));

        RelativeLayout.LayoutParams rlpView = (RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        rlpView.height = LayoutHelper.scale(1f, 5);
        holder.rlSeparator.setLayoutParams(rlpView);

        // setOnClickListener replaces the listener from any earlier bind, so a recycled row opens
        // the group at its current position.
        holder.rlContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((ChecklistsFragment)getFragment(ChecklistsAdapter.this)).openChecklistDetail(position);
            }
        });

        String itemStr = MapUtils.optStringValue(map, "groupName", "");
        holder.txtItem.setText(itemStr);

        // Each count falls back to 0 when the map lacks it.
        int cat1Total = MapUtils.optIntegerValue(map, "checklistTotal", 0);
        int cat1Checked = MapUtils.optIntegerValue(map, "checklistComplete", 0);
        int cat2Total = MapUtils.optIntegerValue(map, "unScheduledChecklists", 0);

        // With no scheduled checklists the whole progress line is hidden; both branches set
        // visibility because a recycled holder may arrive in either state.
        if (cat1Total == 0)
        {
            holder.llScheduled.setVisibility(View.GONE);
        }
        else
        {
            holder.llScheduled.setVisibility(View.VISIBLE);
            // Green only when every scheduled checklist is complete: 5 of 5 is green, 3 of 5 is
            // red.
            if (cat1Checked == cat1Total)
                holder.txtItemData.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
            else
                holder.txtItemData.setTextColor(fragment.getResources().getColor(R.color.colorRed));
            // Builds "3 <strOf in lower case> 5" from the counts; txtItemData2 then adds its label
            // after a leading space so the two views read as one phrase.
            holder.txtItemData.setText(cat1Checked + " " + fragment.getString(R.string.strOf).toLowerCase() + " " + cat1Total);
            holder.txtItemData2.setText(" " + fragment.getString(R.string.strScheduledChecklistsCompleted));
        }

        // Always shown, even at 0; the "" + turns the int into text, so a missing count shows "0".
        holder.txtItemDescription1.setText("" + cat2Total);
        holder.txtItemDescription2.setText(" " + fragment.getString(R.string.strUnscheduledChecklistsAvailable));
    }

    public static Fragment getFragment(ChecklistsAdapter checklistsAdapter)
    {
        return checklistsAdapter.fragment;
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged so all rows rebind.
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

        @BindView(R.id.txtItem)
        public TextView txtItem;

        @BindView(R.id.llScheduled)
        public LinearLayout llScheduled;

        @BindView(R.id.txtItemData)
        public TextView txtItemData;

        @BindView(R.id.txtItemData2)
        public TextView txtItemData2;

        @BindView(R.id.txtItemDescription1)
        public TextView txtItemDescription1;

        @BindView(R.id.txtItemDescription2)
        public TextView txtItemDescription2;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        @BindView(R.id.llContainer)
        public LinearLayout llContainer;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // ButterKnife.bind fills all nine @BindView fields, including llScheduled, which
            // onBindViewHolder shows or hides.
            ButterKnife.bind(this, itemView);
        }
    }
}
