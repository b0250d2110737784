/*
 * Binds the immunization detail layout's recycler view to ImmunizationDetailFragment and sends
 * clicks on the back area to actionBack through a debouncing listener that drops rapid repeated
 * taps. Both lookups are required, so a layout missing either view fails at bind time.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ImmunizationDetailFragment_ViewBinding implements Unbinder {

    public ImmunizationDetailFragment_ViewBinding(final ImmunizationDetailFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.rlBack, "method \'actionBack\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBack();
            }
        });

    }

    @Override
    public void unbind() {
    }
}
