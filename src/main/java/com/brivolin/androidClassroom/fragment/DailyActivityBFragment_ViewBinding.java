/*
 * Binds DailyActivityBFragment's list, floating add menu, empty-state box and name label.
 * Debounced taps on the back area go to actionBack and taps on the name row go to actionName. All
 * ids are required, so a missing one fails during binding.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

public class DailyActivityBFragment_ViewBinding implements Unbinder {
  private DailyActivityBFragment target;

  private View viewRlBack;

  private View viewRlName;

  @SuppressWarnings("unchecked")
  public DailyActivityBFragment_ViewBinding(DailyActivityBFragment target, View source) {
    this.target = target;
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    View view;
    // The back and name containers serve only as tap targets; this binding keeps them only to
    // clear their listeners on unbind.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlName, "method 'actionName'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.actionName();
      }
    });
  }

  @Override
  public void unbind() {
    DailyActivityBFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.listContent = null;
    target.menu_add = null;
    target.rlEmptybox = null;
    target.txtName = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
  }
}
