/*
 * Attaches a MilestonesBGroupFragment to its layout. The required list view goes into listContent,
 * and the back area gets a debounced listener that calls actionBack. Missing ids make construction
 * fail instead of leaving nulls.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MilestonesBGroupFragment_ViewBinding implements Unbinder {
  public MilestonesBGroupFragment_ViewBinding(final MilestonesBGroupFragment target, View source) {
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
