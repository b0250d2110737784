/*
 * Connects a HealthDetailFragment to its inflated layout. The constructor looks up the header
 * text, the children list and the empty box and assigns them to the fragment's public fields, then
 * routes clicks on the back area to actionBack.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class HealthDetailFragment_ViewBinding implements Unbinder {

    public HealthDetailFragment_ViewBinding(final HealthDetailFragment target, View source) {

        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field \'txtHeader\'", TextView.class);
        target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field \'listChildren\'", RecyclerView.class);
        target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field \'rlEmptybox\'", RelativeLayout.class);

        // The back area must exist in the layout. Clicks go through a debouncing listener, so
        // rapid repeated taps do not call actionBack twice.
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
