/*
 * Connects a HealthCheckFragment to its layout. It assigns recyclerView and menu_add by resource
 * id and makes the rlBack container call actionBack when clicked.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import d.b.b_2;
import d.b.c_2;

public class HealthCheckFragment_ViewBinding implements Unbinder {
  public HealthCheckFragment_ViewBinding(final HealthCheckFragment target, View source) {

    View view;
    target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.menu_add = c_2.c(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    view = c_2.b(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new b_2() {
      public void doClick(View v) {
        target.actionBack();
      }
    });
  }

  /**
   * Empty: the fields and the back listener stay set.
   */
  public void unbind() {
  }
}
