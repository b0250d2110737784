/*
 * Attaches a debounced click listener to the required rlBack view that calls actionBack on the
 * late-fee fragment; it binds no fields, since that fragment finds its views itself.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ReportsSingleLateFee_ViewBinding implements Unbinder {
    public ReportsSingleLateFee_ViewBinding(final ReportsSingleLateFee target, View view) {
        Utils.findRequiredView(view, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
