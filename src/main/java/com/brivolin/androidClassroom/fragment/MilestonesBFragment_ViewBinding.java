/*
 * Connects a MilestonesBFragment to its layout by storing the required list view in listContent
 * and sending debounced clicks on the back area to actionBack. A layout missing either id fails as
 * soon as the binding is built.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MilestonesBFragment_ViewBinding implements Unbinder {
  public MilestonesBFragment_ViewBinding(final MilestonesBFragment target, View source) {
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Bound views and listeners are kept for the lifetime of the view.
  }
}
