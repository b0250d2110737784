/*
 * Binds the three view fields of an AttendanceTrackerFragment to the given layout and sends
 * debounced taps on the bottom bar to actionRefresh. Each lookup throws if its id is missing from
 * the source view, so the layout must contain all four ids.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceTrackerFragment_ViewBinding implements Unbinder {

    public AttendanceTrackerFragment_ViewBinding(final AttendanceTrackerFragment target, View source) {
        View view;
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
        // The bottom bar gets no fragment field, only the click handler, and this binding keeps no
        // reference to it either.
        view = Utils.findRequiredView(source, R.id.llBottomContainer, "method 'actionRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionRefresh();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
