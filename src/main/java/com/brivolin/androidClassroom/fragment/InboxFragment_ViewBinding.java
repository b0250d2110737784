/*
 * Binds InboxFragment's header, list, empty-state, filter and add-menu fields to the views of the
 * inflated layout, and routes taps on the folder header to actionInbox. Each lookup is required,
 * so a layout lacking one of these ids fails at binding time rather than later with a null field.
 * The click goes through a debouncing listener, which drops a second tap arriving right after the
 * first, so one tap opens one folder popup.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

public class InboxFragment_ViewBinding implements Unbinder {
    private InboxFragment target;

    private View viewHeaderInbox;

    public InboxFragment_ViewBinding(InboxFragment target, View source) {
        this.target = target;
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.listMessages = Utils.findRequiredViewAsType(source, R.id.listMessages, "field 'listMessages'", PullToRefreshRecyclerView.class);
        target.llmainInbox = Utils.findRequiredViewAsType(source, R.id.llmainInbox, "field 'llmainInbox'", LinearLayout.class);
        target.rlEmptyInbox = Utils.findRequiredViewAsType(source, R.id.rlEmptyInbox, "field 'rlEmptyInbox'", RelativeLayout.class);
        target.txtEmptyInbox = Utils.findRequiredViewAsType(source, R.id.txtEmptyInbox, "field 'txtEmptyInbox'", TextView.class);
        target.txtFilterBy = Utils.findRequiredViewAsType(source, R.id.txtFilterBy, "field 'txtFilterBy'", TextView.class);
        target.txtInbox = Utils.findRequiredViewAsType(source, R.id.txtInbox, "field 'txtInbox'", TextView.class);
        target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
        viewHeaderInbox = Utils.findRequiredView(source, R.id.rlHeaderInbox, "method 'actionInbox'");
        viewHeaderInbox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionInbox();
            }
        });
    }

    /**
     * Clears the bound fields and the header click listener.
     */
    @Override
    public void unbind() {
        InboxFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.txtHeader = null;
        target.listMessages = null;
        target.llmainInbox = null;
        target.rlEmptyInbox = null;
        target.txtEmptyInbox = null;
        target.txtFilterBy = null;
        target.txtInbox = null;
        target.menu_add = null;
        viewHeaderInbox.setOnClickListener(null);
        viewHeaderInbox = null;
    }

}
