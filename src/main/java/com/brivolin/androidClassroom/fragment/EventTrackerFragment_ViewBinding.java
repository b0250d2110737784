/*
 * Binds EventTrackerFragment's list, add menu and empty-state box from the inflated source view,
 * and routes taps on the back area to actionBack.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import d.b.b_2;

public class EventTrackerFragment_ViewBinding implements Unbinder {
  public EventTrackerFragment_ViewBinding(final EventTrackerFragment target, View source) {
    target.listContent = d.b.c_2.c(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.menu_add = d.b.c_2.c(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    target.rlEmptybox = d.b.c_2.c(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    // The back area only gets a listener and is not kept as a field.
    d.b.c_2.b(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new b_2() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
  }

}
