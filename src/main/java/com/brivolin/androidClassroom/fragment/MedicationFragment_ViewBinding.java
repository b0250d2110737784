/*
 * Connects MedicationFragment's annotated fields and its back click to views in the inflated
 * layout. The constructor looks up each view by id, assigns it to the matching field, and installs
 * the rlBack click handler.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

public class MedicationFragment_ViewBinding implements Unbinder {
  private MedicationFragment target;

  private View viewRlBack;

  public MedicationFragment_ViewBinding(final MedicationFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    // A debouncing listener ignores rapid repeat taps, so one press triggers actionBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {  
    	@Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
  }

  // Clears the bound fields and the click listener so the destroyed view hierarchy can be released
  @Override
  public void unbind() {
    MedicationFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.recyclerView = null;
    target.rlEmptybox = null;
    target.menu_add = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
