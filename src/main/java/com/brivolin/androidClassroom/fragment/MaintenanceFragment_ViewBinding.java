/*
 * Binds MaintenanceFragment's header text, task list, empty box and add menu from the source view,
 * throwing if any id is missing or has the wrong type. It also routes debounced clicks on
 * txtFilterBy to actionFilterBy.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

public class MaintenanceFragment_ViewBinding implements Unbinder {
    private MaintenanceFragment target;

    private View viewTxtFilterBy;

    public MaintenanceFragment_ViewBinding(final MaintenanceFragment target, View source) {
        this.target = target;

        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
        target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
        target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
        View view;
        // txtFilterBy is click-only here; MaintenanceFragment reaches it again with findViewById
        // in InitScreen rather than through a bound field.
        view = Utils.findRequiredView(source, R.id.txtFilterBy, "method 'actionFilterBy'");
        viewTxtFilterBy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionFilterBy();
            }
        });
    }

    @Override
    public void unbind() {
        MaintenanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHeader = null;
        target.listChildren = null;
        target.rlEmptybox = null;
        target.menu_add = null;

        viewTxtFilterBy.setOnClickListener(null);
        viewTxtFilterBy = null;
    }

}
