/*
 * Binds a ReportsSingleFragment to its layout. Four views are looked up by id and type-checked
 * into the target's fields, and the filter row and back button are wired to actionFilterBy and
 * actionBack through debounced click listeners.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportsSingleFragment_ViewBinding implements Unbinder
{
    public ReportsSingleFragment_ViewBinding(final ReportsSingleFragment target, final View view) {
        target.listContent = Utils.findRequiredViewAsType(view, R.id.listContent, "field 'listContent'", RecyclerView.class);
        target.menu_add = Utils.findRequiredViewAsType(view, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
        target.rlEmptybox = Utils.findRequiredViewAsType(view, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
        target.tFilterData = Utils.findRequiredViewAsType(view, R.id.tFilterData, "field 'tFilterData'", TextView.class);
        // The filter click goes on llFilter, the whole row that InitScreen pads, rather than on
        // tFilterData. A layout that lacks llFilter or rlBack throws when binding.
        Utils.findRequiredView(view, R.id.llFilter, "method 'actionFilterBy'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.actionFilterBy();
            }
        });
        Utils.findRequiredView(view, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.actionBack();
            }
        });
    }
    
    public void unbind() {
    }
}
