/*
 * Lists plain strings in fixed-height rows and marks as disabled any row whose text appears in an
 * optional disabled list. Taps are reported by index to the context when it implements
 * OnItemClickListener. Each bind sets the row height from the constructor value, scales the
 * separator and font, and hides the separator on the last row. Disabled state is decided by string
 * equality, so every row whose text equals a disabled label is disabled.
 */
package com.brivolin.androidClassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;

import app.util.FontHelper;
import app.util.LayoutHelper;

public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.MyViewHolder> {

    public Context context;

    public String[] items;

    /**
     * Null when the three-argument constructor is used, and then no row is disabled.
     */
    public String[] disabledItems;

    /**
     * Applied as-is to each row's LayoutParams height, in pixels, with no scaling.
     */
    public int      itemHeight;

    public NormalAdapter(Context context,
                         String[] items,
                         int itemHeight) {
        this.context = context;
        this.items = items;
        this.itemHeight = itemHeight;
    }

    public NormalAdapter(Context context,
                         String[] items,
                         String[] disabledItems,
                         int itemHeight) {
        this.context = context;
        this.items = items;
        this.disabledItems = disabledItems;
        this.itemHeight = itemHeight;
    }

    /**
     * Looked up on the context rather than set on the adapter; if the context does not implement
     * it, taps do nothing.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    @Override
    public NormalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_normal, parent, false);
        return new NormalAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NormalAdapter.MyViewHolder holder,
                                 final int position) {
        // The cast assumes rlContainer's parent is a LinearLayout.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder
                .rlContainer
                .getLayoutParams();
        lps.height = itemHeight;
        holder.rlContainer.setLayoutParams(lps);

        RelativeLayout.LayoutParams separatorLps = (RelativeLayout.LayoutParams) holder.topSeparator.getLayoutParams();
        separatorLps.height = LayoutHelper.scale(1, 5);
        holder.topSeparator.setLayoutParams(separatorLps);

        FontHelper.setScaledFont(holder.txtData, 16, 0, 0);
        holder.txtData.setText(items[position]);
        holder.txtData.setPadding(LayoutHelper.scale(13, 1), 0, 0, 0);
        boolean disabled = isItemDisabled(position);
        // Only the text view's enabled flag changes; the row keeps its click listener, so taps on
        // disabled items still reach onItemClick.
        holder.txtData.setEnabled(!disabled);
        // With three items, only position 2 hides its separator.
        if (position == items.length - 1) holder.topSeparator.setVisibility(View.GONE);
        else holder.topSeparator.setVisibility(View.VISIBLE);

        // The index is stored as the view's tag and read back on click, so the listener reports
        // the position from the latest bind.
        holder.rlContainer.setTag(position);
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                if (context instanceof OnItemClickListener) {
                    ((OnItemClickListener) context).onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Keeps the current disabled list; matching is by text, so the new items are checked against
     * the same labels.
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns false whenever disabledItems is null, even for an index past the end; with a
     * disabled list, an index at or beyond items.length counts as disabled. For example, with
     * items {A, B} and disabled {B}: index 1 gives true, index 0 gives false, and index 5 gives
     * true.
     */
    public final boolean isItemDisabled(int index) {
        boolean exists = false;

        if (disabledItems == null) {
            exists = false;
        } else {
            if (items.length <= index) {
                return true;
            }
            String iVal = items[index];

            for (int i = 0; i < disabledItems.length; i++) {
                if (iVal.equals(disabledItems[i])) {
                    exists = true;
                    break;
                }
            }
        }

        return exists;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.txtData)
        public TextView txtData;

        @BindView(R.id.topSeparator)
        public RelativeLayout topSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
