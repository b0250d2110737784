/*
 * Binds MilestoneBIndicatorHistoryFragment to its layout: three labels, a bottom container, and
 * back, cancel and save targets routed to the matching action methods. Lookups are required, so a
 * mismatched layout fails while binding. unbind nulls the fields, detaches the listeners and
 * throws if repeated.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Both target and the view references stay set from the constructor until unbind, which clears
 * them.
 */
public class MilestoneBIndicatorHistoryFragment_ViewBinding implements Unbinder {
  private MilestoneBIndicatorHistoryFragment target;

  private View viewRlBack;

  private View viewRlCancel;

  private View viewRlSave;

  public MilestoneBIndicatorHistoryFragment_ViewBinding(
      final MilestoneBIndicatorHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.txtMilestoneName = Utils.findRequiredViewAsType(source, R.id.txtMilestoneName, "field 'txtMilestoneName'", TextView.class);
    target.txtLastProgressOn = Utils.findRequiredViewAsType(source, R.id.txtLastProgressOn, "field 'txtLastProgressOn'", TextView.class);
    target.txtIndicatorName = Utils.findRequiredViewAsType(source, R.id.txtIndicatorName, "field 'txtIndicatorName'", TextView.class);
    // llBottomContainer is bound as a field only; no listener is attached to it.
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    // Debounced so one quick double tap triggers a single actionBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
  }

  @Override
  public void unbind() {
    MilestoneBIndicatorHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMilestoneName = null;
    target.txtLastProgressOn = null;
    target.txtIndicatorName = null;
    target.llBottomContainer = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
  }
}
