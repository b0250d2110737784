/*
 * Binds maintenance request records to RecyclerView rows, showing each request's room name,
 * description, status label, photo and due or completion date. The caller sets fragment, items and
 * filterCounts directly. Whenever any filter entry is non-null, getItemCount rebuilds
 * filteredItems, and onBindViewHolder then reads positions from that filtered list instead of
 * items. Room names come from the user metadata held by the AppGlobal instance that Koin supplies.
 * Row clicks go to a ClickHandler built with this adapter and the holder.
 */
package com.brivolin.androidClassroom.adapter;

import butterknife.BindView;
import android.widget.TextView;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.api.AppGlobal;
import app.api.FontManager;
import app.list.ArrayListSupplier;
import app.list.ClickHandler;
import app.list.ItemFilter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.fragment.MaintenanceFragment;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.RoomModel;

import go.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.Collectors;

import records.ChildRecord;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.koin.java.KoinJavaComponent;
import app.util.LayoutHelper;


public final class MaintenanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies strings, colours and the Glide lifecycle for every bound row.
     */
    public MaintenanceFragment fragment;
    public ArrayList items;
    /**
     * One entry per filter; a non-null entry counts as an active filter, as counted by
     * getFilterCount.
     */
    public ArrayList filterCounts;
    /**
     * Only getItemCount rebuilds this list, so it is stale until that method runs after items or
     * filterCounts change.
     */
    public ArrayList filteredItems;

    /**
     * Counts the picked statuses in filterCounts, skipping null entries; for example [2, null, 0]
     * gives 2, and an empty list gives 0.
     */
    public final Integer getFilterCount() {
        Iterator it = this.filterCounts.iterator();
        int i = 0;
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            if (num != null) {
                i++;
            }
        }
        return Integer.valueOf(i);
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows rather than failing.
        if (this.items == null) {
            return 0;
        }
        if (getFilterCount().intValue() > 0) {
            // Rebuilt on each count so the binder indexes the same filtered list that set the row
            // count; the filter is an ItemFilter made with this adapter and 2.
            this.filteredItems = (ArrayList) this.items.stream().filter(new ItemFilter(this, 2)).collect(Collectors.toCollection(new ArrayListSupplier()));
            return this.filteredItems.size();
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder generalLearningViewHolder, int i) {
        MaintenanceAdapter.MyViewHolder maintenanceViewHolder = (MaintenanceAdapter.MyViewHolder) generalLearningViewHolder;
        LayoutHelper.setHeightScaled(maintenanceViewHolder.rlContainer, 103.0f, 1);
        LayoutHelper.setSquareSizeScaled(maintenanceViewHolder.rlItemContainer, 77.0f, 2);
        LayoutHelper.setLeftMarginScaled(maintenanceViewHolder.rlItemContainer, 15.0f, 1);
        LayoutHelper.setRightMarginScaled(maintenanceViewHolder.rlItemContainer, 16.0f);
        LayoutHelper.setPaddingAllScaled(maintenanceViewHolder.rlItemContainer, 2.0f, 0);
        FontManager.setScaledTextSize(maintenanceViewHolder.txtItem, 17.0f, 2);
        FontManager.setBodyTextSize(maintenanceViewHolder.txtItemData, 17.0f, 2);
        FontManager.setScaledTextSize(maintenanceViewHolder.txtItemDescription, 17.0f, 2);
        FontManager.setBodyTextSize(maintenanceViewHolder.txtItemDate, 17.0f, 2);
        LayoutHelper.setLeftMarginScaled(maintenanceViewHolder.txtItemDate, 5.0f, 1);
        LayoutHelper.setRightMarginScaled(maintenanceViewHolder.txtItemData, 20.0f);
        LayoutHelper.setHeightScaled(maintenanceViewHolder.rlSeparator, 1.0f, 5);
        ChildRecord record;
        // Must take the same branch as getItemCount, otherwise position i would index a different
        // list from the one that set the row count.
        if (getFilterCount().intValue() > 0) {
            record = (ChildRecord) this.filteredItems.get(i);
        } else {
            record = (ChildRecord) this.items.get(i);
        }
        String string = MapUtils.getText(record, "room", "");
        // Resolve the room id to the room's display name
        String roomName = "";
        if (!string.isEmpty()) {
            AppGlobal appGlobal = (AppGlobal) KoinJavaComponent.get(AppGlobal.class, null, null);
            if (appGlobal.getUserMetadata() != null) {
                // Labelled so that a match exits both the location loop and the room loop, and the
                // first room whose id matches ignoring case wins; for example, the id "a7" matches
                // a room with id "A7". With no user metadata or no match, the row shows an empty
                // name.
                roomItemLoop:
                for (LocationModel locationModel : appGlobal.getUserMetadata().locations) {
                    Iterator roomIterator = locationModel.getRoomsWithHeaders().iterator();
                    while (roomIterator.hasNext()) {
                        RoomModel roomModel = (RoomModel) roomIterator.next();
                        if (roomModel.id.equalsIgnoreCase(string)) {
                            roomName = roomModel.name;
                            break roomItemLoop;
                        }
                    }
                }
            }
        }
        maintenanceViewHolder.txtItem.setText(roomName);
        maintenanceViewHolder.txtItemData.setText(MapUtils.getString(record, "description", ""));
        // A missing status reads as 0.
        int intValue = MapUtils.getInt(record, "status", 0);
        Fragment activity = this.fragment;
        // Status 0 or 1 gives the gray complete-by label, 2, 3 and 5 give the red one, and 4 gives
        // the green completed-on label; any other value leaves the label's text and colour as they
        // were.
        if (intValue != 0 && intValue != 1) {
            if (intValue == 2 || intValue == 3) {
                maintenanceViewHolder.txtItemDescription.setText(activity.getString(R.string.strCompleteBy));
                maintenanceViewHolder.txtItemDescription.setTextColor(activity.getResources().getColor(R.color.colorRed));
            } else if (intValue == 4) {
                maintenanceViewHolder.txtItemDescription.setText(activity.getString(R.string.strCompletedOn));
                maintenanceViewHolder.txtItemDescription.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            } else if (intValue == 5) {
                maintenanceViewHolder.txtItemDescription.setText(activity.getString(R.string.strCompleteBy));
                maintenanceViewHolder.txtItemDescription.setTextColor(activity.getResources().getColor(R.color.colorRed));
            }
        } else {
            maintenanceViewHolder.txtItemDescription.setText(activity.getString(R.string.strCompleteBy));
            maintenanceViewHolder.txtItemDescription.setTextColor(activity.getResources().getColor(R.color.colorGray1));
        }
        String photo = MapUtils.getString(record, "photo", "");
        // With no photo, any earlier load is cleared and the image is emptied, so a recycled row
        // does not keep the previous record's image.
        if (!"".equals(photo)) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(activity).asDrawable().load(photo).diskCacheStrategy(DiskCacheStrategy.DATA)).centerCrop()).into(maintenanceViewHolder.imgItem);
        } else {
            Glide.with(activity).clear(maintenanceViewHolder.imgItem);
            maintenanceViewHolder.imgItem.setImageDrawable(null);
        }
        // Status 4 pairs the completed-on label with completedOn; every other status shows
        // completeBy.
        String date = intValue == 4 ? MapUtils.getString(record, "completedOn", "") : MapUtils.getString(record, "completeBy", "");
        maintenanceViewHolder.txtItemDate.setText(date);
        // Set on every bind so the handler holds the holder that now shows this record.
        maintenanceViewHolder.rlContainer.setOnClickListener(new ClickHandler(5, this, maintenanceViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View inflateLayout = FragmentUtils.inflateLayout(viewGroup, R.layout.item_maintenance, viewGroup, false);
        MaintenanceAdapter.MyViewHolder maintenanceViewHolder = new MaintenanceAdapter.MyViewHolder(inflateLayout);
        // Fills the @BindView fields; the holder's constructor leaves them null until this runs.
        ButterKnife.bind(maintenanceViewHolder, inflateLayout);
        return maintenanceViewHolder;
    }

    /**
     * Holds the row's views so that each bind reuses them instead of looking them up again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgItem)
        public ImageView imgItem;
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.rlItemContainer)
        public RelativeLayout rlItemContainer;
        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;
        @BindView(R.id.txtItem)
        public TextView txtItem;
        @BindView(R.id.txtItemData)
        public TextView txtItemData;
        @BindView(R.id.txtItemDate)
        public TextView txtItemDate;
        @BindView(R.id.txtItemDescription)
        public TextView txtItemDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
