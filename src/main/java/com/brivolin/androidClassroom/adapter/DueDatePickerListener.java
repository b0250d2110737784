/*
 * Turns a picked date into a completion for one dose row. onDateSelected builds a Date and an
 * ImmunizationSaveRequest from the picker's year, month and day and the row map held by outer.
 * When there is no network, it queues the request in MediaSelection and marks the row complete at
 * once. When there is a connection, it posts the request through ClassroomApi, and
 * ImmunizationSaveCallback updates the row afterwards.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.DatePicker;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;

import pickers.DateSetCallback;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.classroom.core.util.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.Date;

public class DueDatePickerListener extends DateSetCallback {
    /**
     * The DoseClickListener that opened the picker; it supplies the row map, holder, position and
     * adapter.
     */
    public final DoseClickListener outer;
    public DueDatePickerListener(final DoseClickListener outer, final View view) {
        super(view);
        this.outer = outer;
    }
    @Override
    public void onDateSelected(View view, DatePicker datePicker, int year, int month, int day) {
        // The date starts as the current time and is adjusted by the three DateUtils calls using
        // the picked year, month and day, so its time of day is the moment of picking.
        Date date = new Date();
        DateUtils.setYear(date, year);
        DateUtils.setMonth(date, month);
        DateUtils.setDayOfMonth(date, day);
        // A missing "doseId" is sent as "0".
        String doseId = MapUtils.optIntStringValue(outer.map, "doseId", "0");
        ImmunizationSaveRequest request = new ImmunizationSaveRequest();
        request.setDateCompleted(DateUtils.format2(date, "yyyy-MM-dd"));
        request.setDoseId(doseId);
        // The adapter's fragment must be an ImmunizationDetailFragment, because both childId here
        // and immunizationData below are read through this cast.
        request.setCid(((ImmunizationDetailFragment) ImmunizationDetailAdapter.getFragment(outer.adapter)).childId);
        request.setLid(AppState.getInstance().getCurrentLocationId());
        // Offline branch: the request goes to the MediaSelection queue under
        // "apiImmunizationsSavePost" instead of the network. The no-connection alert is shown, and
        // the row is marked complete locally just as ImmunizationSaveCallback does.
        if (!NetworkUtils.isConnected()) {
            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
            mediaRecord.name = "apiImmunizationsSavePost";
            mediaRecord.payload = request;
            mediaRecord.subtitle = outer.position + "";
            mediaRecord.source = MapUtils.optStringValue(
                    ((ImmunizationDetailFragment) ImmunizationDetailAdapter.getFragment(outer.adapter)).immunizationData, "name", ""
            );
            mediaRecord.description = ImmunizationDetailAdapter.getFragment(outer.adapter).getString(R.string.strImmunizations);
            mediaRecord.index = R.mipmap.ic_immuncomplete;
            MediaSelection.getInstance().addItem(mediaRecord);
            ClassroomUtils.showFragmentAlert(ImmunizationDetailAdapter.getFragment(outer.adapter),
                    ImmunizationDetailAdapter.getFragment(outer.adapter).getString(R.string.strNointernetConnection), 2000);
            outer.map.put("completedOn", DateUtils.format2(date, "yyyy-MM-dd HH:mm:ss"));
            outer.map.put("dose_due", ImmunizationDetailAdapter.getFragment(outer.adapter).getString(R.string.strComplete));
            outer.holder.imgRightArrow.setImageResource(R.mipmap.ic_checklist_complete);
            outer.holder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
            outer.holder.txtItemDate.setText(DateUtils.format2(date, "MM/dd/yy"));
            outer.holder.txtItemDescription.setText(ImmunizationDetailAdapter.getFragment(outer.adapter)
                    .getString(R.string.strComplete) + ":");
            outer.holder.txtItemDescription.setTextColor(
                    ImmunizationDetailAdapter.getFragment(outer.adapter).getResources().getColor(R.color.colorGreen)
            );
        } else {
            // Online branch: nothing on the row changes here. The callback receives this listener,
            // the date and the request so it can update the same row or queue the request later.
            ClassroomApi.getInstance().postImmunizationSave(ImmunizationDetailAdapter.getFragment(outer.adapter).getActivity(),
                    request, new ImmunizationSaveCallback(this, date, request));
        }
    }

}
