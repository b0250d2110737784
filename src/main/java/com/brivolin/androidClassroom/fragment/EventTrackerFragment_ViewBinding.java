/*
 * Binds EventTrackerFragment's list, add menu and empty-state box from the inflated source view,
 * and routes taps on the back area to actionBack.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;

public class EventTrackerFragment_ViewBinding implements Unbinder {
  private EventTrackerFragment target;

  private View viewRlBack;

  public EventTrackerFragment_ViewBinding(final EventTrackerFragment target, View source) {
    this.target = target;

    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    // The back area gets a listener and is kept here so the listener can be removed on unbind.
    viewRlBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    EventTrackerFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.listContent = null;
    target.menu_add = null;
    target.rlEmptybox = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
