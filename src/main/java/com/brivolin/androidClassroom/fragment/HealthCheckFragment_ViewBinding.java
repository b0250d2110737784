/*
 * Connects a HealthCheckFragment to its layout. It assigns recyclerView and menu_add by resource
 * id and makes the rlBack container call actionBack when clicked.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HealthCheckFragment_ViewBinding implements Unbinder {
  public HealthCheckFragment_ViewBinding(final HealthCheckFragment target, View source) {

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
