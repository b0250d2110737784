/*
 * Handles the outcome of posting an ImmunizationSaveRequest for one dose row. It reaches that row
 * through listener.outer, the DoseClickListener that holds the map, holder, position and adapter.
 * On success, and also on failure, it marks the row map and its views complete with the picked
 * date. On failure it first queues the request in MediaSelection and shows an alert.
 */
package com.brivolin.androidClassroom.adapter;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.classroom.core.util.MapUtils;
import app.util.MediaSelection;

import java.util.Date;
import java.util.Map;

/**
 * The date is the one built in DueDatePickerListener.onDateSelected. The request is kept so onFail
 * can queue it unchanged.
 */
public class ImmunizationSaveCallback implements ClassroomApi.ApiCallback<Map> {
    public final DueDatePickerListener listener;
    public final Date date;
    public final ImmunizationSaveRequest request;

    public ImmunizationSaveCallback(final DueDatePickerListener listener, final Date date, final ImmunizationSaveRequest request) {
        this.listener = listener;
        this.date = date;
        this.request = request;
    }
    @Override
    public void onSuccess(Map response1) {
        // Writing "completedOn" in the pattern onBindViewHolder parses makes a later rebind take
        // the completed branch. Setting "dose_due" to the localized complete string makes
        // DoseClickListener ignore further taps on this row.
        listener.outer.map.put("completedOn", DateUtils.format2(date, "yyyy-MM-dd HH:mm:ss"));
        listener.outer.map.put("dose_due", ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getString(R.string.strComplete));
        // While the captured holder is still bound to this row, its views are updated in place,
        // matching the completed branch of onBindViewHolder; otherwise the adapter rebinds the row.
        if (listener.outer.holder.getAdapterPosition() != listener.outer.position) {
            listener.outer.adapter.notifyItemChanged(listener.outer.position);
            return;
        }
        listener.outer.holder.imgRightArrow.setImageResource(R.mipmap.ic_checklist_complete);
        listener.outer.holder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
        listener.outer.holder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));
        listener.outer.holder.txtItemDescription.setText(ImmunizationDetailAdapter.getFragment(listener.outer.adapter)
                .getString(R.string.strComplete) + ":");
        listener.outer.holder.txtItemDescription.setTextColor(
                ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getResources().getColor(R.color.colorGreen)
        );
    }

    @Override
    public void onFail(String error) {
        // The failed request is queued as a MediaRecord with the same name, payload and fields as
        // the offline branch of DueDatePickerListener. That record uses the row position as text
        // for subtitle and the child's immunization "name" (or "") as source.
        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
        mediaRecord.name = "apiImmunizationsSavePost";
        mediaRecord.payload = request;
        mediaRecord.subtitle = listener.outer.position + "";
        mediaRecord.source = MapUtils.optStringValue(
                ((ImmunizationDetailFragment) ImmunizationDetailAdapter.getFragment(listener.outer.adapter)).immunizationData, "name", ""
        );
        mediaRecord.description = ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getString(R.string.strImmunizations);
        mediaRecord.index = R.mipmap.ic_immuncomplete;
        MediaSelection.getInstance().addItem(mediaRecord);
        ClassroomUtils.showFragmentAlert(ImmunizationDetailAdapter.getFragment(listener.outer.adapter),
                ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getString(R.string.strActionUnsuccessful), 2000);
        // After queuing, the row is marked complete exactly as in onSuccess, so the visible result
        // is the same whether the post succeeded or failed.
        listener.outer.map.put("completedOn", DateUtils.format2(date, "yyyy-MM-dd HH:mm:ss"));
        listener.outer.map.put("dose_due", ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getString(R.string.strComplete));
        if (listener.outer.holder.getAdapterPosition() != listener.outer.position) {
            listener.outer.adapter.notifyItemChanged(listener.outer.position);
            return;
        }
        listener.outer.holder.imgRightArrow.setImageResource(R.mipmap.ic_checklist_complete);
        listener.outer.holder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
        listener.outer.holder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));
        listener.outer.holder.txtItemDescription.setText(ImmunizationDetailAdapter.getFragment(listener.outer.adapter)
                .getString(R.string.strComplete) + ":");
        listener.outer.holder.txtItemDescription.setTextColor(
                ImmunizationDetailAdapter.getFragment(listener.outer.adapter).getResources().getColor(R.color.colorGreen)
        );
    }
}
