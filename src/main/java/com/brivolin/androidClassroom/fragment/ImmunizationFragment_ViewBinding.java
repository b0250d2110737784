/*
 * Binds ImmunizationFragment's list and empty-box fields to views in the inflated layout and
 * routes taps on the back area to actionBack. findRequiredView fails when an id is missing, and
 * the debouncing listener ignores rapid repeat taps.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ImmunizationFragment_ViewBinding implements Unbinder {
	public ImmunizationFragment_ViewBinding(ImmunizationFragment target, View source) {
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
		Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
	}

    /**
     * Nothing is released; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }

}
