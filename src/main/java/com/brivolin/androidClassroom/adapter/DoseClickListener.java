/*
 * Opens a date picker when the arrow of a pending dose row is tapped. It captures the row's
 * adapter, map, holder and position from onBindViewHolder. It passes itself to
 * DueDatePickerListener, which uses these values when a date is picked.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;

import com.brivolin.androidClassroom.R;

import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import app.classroom.core.util.MapUtils;

import java.util.Date;
import java.util.Map;

public class DoseClickListener implements View.OnClickListener {
    public final ImmunizationDetailAdapter adapter;
    public final Map map;
    public final ImmunizationDetailAdapter.MyViewHolder holder;
    public final int position;
    public DoseClickListener(final ImmunizationDetailAdapter adapter, final Map map,
            final ImmunizationDetailAdapter.MyViewHolder holder, final int position) {
        this.adapter = adapter;
        this.map = map;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        String doseDue = MapUtils.optStringValue(map, "dose_due", "");
        // A row already marked complete, because "dose_due" equals the localized complete string
        // as the save paths set it, ignores the tap.
        if(ImmunizationDetailAdapter.getFragment(adapter).getString(R.string.strComplete).equals(doseDue)) {
            return;
        }
        DueDatePickerListener dateSetCallback = new DueDatePickerListener(this, holder.txtItemDate);
        try {
            // The picker gets the date callback and the current date. It is shown through the host
            // activity's support fragment manager, using RangeDatePickerFragment.logTag as the
            // fragment tag.
            MaxDateDatePickerFragment fragment = new MaxDateDatePickerFragment(dateSetCallback, new Date());
            fragment.show(ImmunizationDetailAdapter.getFragment(adapter).getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
