/*
 * Assigns the content list from the inflated layout to HealthFragment.listContent. The lookup is
 * required, so ButterKnife fails at bind time if the view is missing or of another type.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class HealthFragment_ViewBinding implements Unbinder {

    public HealthFragment_ViewBinding(HealthFragment target, View source) {
        target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field \'listContent\'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
