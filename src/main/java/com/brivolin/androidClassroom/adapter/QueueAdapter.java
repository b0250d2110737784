/*
 * Shows the fragment's queue of pending MediaSelection records as list rows, reading
 * fragment.pendingItems directly each time it binds a row or counts rows. onCreateViewHolder
 * inflates item_queue, and MyViewHolder binds its views through ButterKnife. onBindViewHolder
 * first sizes the row's views and fonts with LayoutHelper and FontHelper, then fills the text and
 * icon according to the record name. Image and video upload records take their labels from the
 * extras map, and every other record uses its own source, description and icon index. The delete
 * icon removes its entry from the shared list and redraws every row.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.QueueFragment;

import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.MediaSelection;

import java.util.HashMap;

/**
 * The adapter keeps no copy of the data: fragment.pendingItems is the one list that binding,
 * counting and deleting all read and change. The fragment must therefore have that list set before
 * the adapter is attached.
 */
public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.MyViewHolder> {

    /**
     * Owns the queue list and supplies localized strings through getString.
     */
    public QueueFragment fragment;

    public QueueAdapter(QueueFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Holds the views of one queue row; ButterKnife.bind in the constructor fills every annotated
     * field before the holder is used.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer) public RelativeLayout rlContainer;
        @BindView(R.id.rlSeperator) public RelativeLayout rlSeperator;
        @BindView(R.id.contentContainer) public RelativeLayout contentContainer;
        @BindView(R.id.imgLogo) public ImageView imgLogo;
        @BindView(R.id.imgDelete) public ImageView imgDelete;

        @BindView(R.id.txtName) public TextView txtName;
        @BindView(R.id.txtAction) public TextView txtAction;
        @BindView(R.id.txtTime) public TextView txtTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public QueueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_queue, parent, false);

        return new QueueAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(QueueAdapter.MyViewHolder holder, final int position) {
        // The position indexes straight into the fragment's list, so that list must not shrink
        // between getItemCount and this call.
        MediaSelection.MediaRecord record = this.fragment.pendingItems.get(position);

        // Sizes and margins are set again on every bind, so a recycled holder always gets the same
        // dimensions whatever row it showed before.
        LayoutHelper.setHeightScaled(holder.rlSeperator, 1, 1);
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13, 1);
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13, 1);

        float mimimumHeight = LayoutHelper.scale(104, 1);
        // A minimum height, rather than a fixed one, still lets the row grow past the scaled value
        // when its content needs more room.
        holder.rlContainer.setMinimumHeight((int)mimimumHeight);

        // The logo is square, with width and height from one scaled value and equal scaled margins
        // on the left and right.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgLogo.getLayoutParams();
        params.height = params.width = LayoutHelper.scale(58, 1);
        params.leftMargin = LayoutHelper.scale(20, 1);
        params.rightMargin = LayoutHelper.scale(20, 1);
        holder.imgLogo.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.imgDelete.getLayoutParams();
        params.height = params.width = LayoutHelper.scale(28, 1);
        params.rightMargin = LayoutHelper.scale(20, 1);
        holder.imgDelete.setLayoutParams(params);

        FontHelper.setScaledFont(holder.txtName, 16, 4, 2);
        FontHelper.setScaledFont(holder.txtAction, 16, 0, 2);
        FontHelper.setScaledFont(holder.txtTime, 16, 0, 2);

        // The row type is chosen by an exact, case-sensitive match on record.name. Only "upload
        // image" and "upload video" build their text from extras.
        if (record.name.equals("upload image")) {
            HashMap<String, String> extras = record.extras;
            holder.txtName.setText(extras.get("childname"));
            // bucket_id selects the label prefix and the icon. For an id that matches none of the
            // four branches, txtAction and imgLogo are not set here and keep their earlier values.
            String bucketId = extras.get("bucket_id");
            if (bucketId.equals("com-brivolin-milestones")) {
                // The action text is the localized category string followed by " Image Uploading",
                // for example strMilestone plus that suffix.
                holder.txtAction.setText(this.fragment.getString(R.string.strMilestone) + " Image Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_common_milestone);
            } else if (bucketId.equals("com-brivolin-myday")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strMyDay) + " Image Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_common_myday);
            } else if (bucketId.equals("com-brivolin-maintenance")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strMaintenance) + " Image Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_menu_maintenance);
            }  else if (bucketId.equals("com-brivolin-visualconcerns")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strVisualConcern) + " Image Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_menu_quickphoto);
            }

            // The pattern h:mm a gives a 12-hour time with an AM/PM marker, such as 2:05 PM.
            holder.txtTime.setText(app.util.DateUtils.format2(record.createdAt, "h:mm a"));
        }
        else if (record.name.equals("upload video")){
            HashMap<String, String> extras = record.extras;
            holder.txtName.setText(extras.get("childname"));
            String bucketId = extras.get("bucket_id");
            if (bucketId.equals("com-brivolin-milestones")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strMilestone) + " Video Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_common_milestone);
            } else if (bucketId.equals("com-brivolin-myday")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strMyDay) + " Video Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_common_myday);
            } else if (bucketId.equals("com-brivolin-maintenance")) {
                holder.txtAction.setText(this.fragment.getString(R.string.strMaintenance) + " Video Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_menu_maintenance);
            } else if(bucketId.equals("com-brivolin-visualconcerns")){
                holder.txtAction.setText(this.fragment.getString(R.string.strVisualConcern) + " Video Uploading");
                holder.imgLogo.setImageResource(R.mipmap.ic_menu_quickvideo);
            }

            holder.txtTime.setText(app.util.DateUtils.format2(record.createdAt, "h:mm a"));
        }
        else {
            // Records that are not uploads show their source as the name and their description as
            // the action.
            holder.txtName.setText(record.source);
            holder.txtAction.setText(record.description);
            holder.txtTime.setText(app.util.DateUtils.format2(record.createdAt, "h:mm a"));
            // -1 means the entry has no icon of its own
            if (record.index != -1) {
                // record.index is used directly as a drawable resource id. When it is -1, the logo
                // is cleared.
                holder.imgLogo.setImageResource(record.index);
            } else {
                holder.imgLogo.setImageDrawable(null);
            }
        }

        // A new listener is set on every bind, replacing the one left from the holder's earlier
        // row.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the holder's current adapter position.
                // notifyDataSetChanged then makes RecyclerView read the count and every row again.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                fragment.pendingItems.remove(current);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the fragment's list.
        return this.fragment.pendingItems.size();
    }
}
