/*
 * Supplies a RecyclerView list whose row count comes from items and whose rows are inflated from
 * item_dailyactivityb and held by EventTrackerAdapter's view holder. Binding only sizes and styles
 * each row through LayoutHelper and FontManager and attaches a ListClickListener. No entry of
 * items is read, so the rows differ only by what the layout itself holds.
 */
package com.brivolin.androidClassroom.adapter;

import butterknife.BindView;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import listeners.ListClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;

import java.util.ArrayList;

import app.api.FontManager;
import app.util.LayoutHelper;


public final class DailyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Must be assigned before the adapter is attached; getItemCount calls size() on it, so a null
	 * list throws a NullPointerException.
	 */
	public ArrayList items;

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = FragmentUtils.inflateLayout(parent, R.layout.item_dailyactivityb, parent, false);
		// The holder is EventTrackerAdapter's type, not the nested MyViewHolder below, and
		// onBindViewHolder casts back to that same type, so the two places must change together.
		EventTrackerAdapter.MyViewHolder holder = new EventTrackerAdapter.MyViewHolder(view);
		// Fills the holder's annotated view fields from the inflated row; until this call they are
		// null.
		ButterKnife.bind(holder, view);
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Extract the view holder.
		final EventTrackerAdapter.MyViewHolder myViewHolder = (EventTrackerAdapter.MyViewHolder) holder;

		// Top and bottom margins of the inner container are both scaled from 13 units with the
		// same mode argument, 3, that the minimum height uses.
		LayoutHelper.setTopMarginScaled(myViewHolder.contentContainer, 13.0F, 3);
		LayoutHelper.setBottomMarginScaled(myViewHolder.contentContainer, 13.0F, 3);

		// Set the container's minimum height.
		float minHeight = LayoutHelper.toPx(3, 103.0F);
		myViewHolder.rlContainer.setMinimumHeight((int) minHeight);

		// Set the row's image layout parameters.
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) myViewHolder.imgItem.getLayoutParams();
		// Width and height get one shared value, which keeps the image square.
		imageParams.height = imageParams.width = LayoutHelper.toPx(3, 57.0F);
		imageParams.leftMargin = LayoutHelper.toPx(1, 24.0F);
		imageParams.rightMargin = LayoutHelper.toPx(1, 24.0F);
		myViewHolder.imgItem.setLayoutParams(imageParams);

		// Set the row's text size.
		float textSize = 17.0F;
		FontManager.setScaledTextSize(myViewHolder.txtItem, textSize, 2);
		FontManager.setBodyTextSize(myViewHolder.txtItemDescription1, textSize, 2);
		FontManager.setBodyTextSize(myViewHolder.txtItemDescription2, textSize, 2);

		// Set the row's separator layout parameters.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myViewHolder.rlSeparator.getLayoutParams();
		// The separator is one scaled unit tall.
		params.height = LayoutHelper.toPx(5, 1.0F);
		myViewHolder.rlSeparator.setLayoutParams(params);

		// Set the row's right arrow image layout parameters.
		params = (RelativeLayout.LayoutParams) myViewHolder.imgRightArrow.getLayoutParams();
		params.width = LayoutHelper.toPx(1, 16.0F);
		params.rightMargin = LayoutHelper.toPx(1, 24.0F);
		myViewHolder.imgRightArrow.setLayoutParams(params);

		// Set the tap listener.
		ListClickListener clickListener = new ListClickListener(0);
		// Each bind creates a new listener, which replaces any earlier one on the recycled
		// container.
		myViewHolder.rlContainer.setOnClickListener(clickListener);
	}

    /**
     * Nested holder whose fields ButterKnife binds by id; the adapter above creates
     * EventTrackerAdapter.MyViewHolder instead of this type.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.imgItem)
        public ImageView imgItem;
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
        }
    }
}
