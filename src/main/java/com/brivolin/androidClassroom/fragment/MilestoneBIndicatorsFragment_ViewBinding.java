/*
 * Binds a MilestoneBIndicatorsFragment to its layout. The list, milestone-name and interaction-tip
 * views are found by id and stored in its fields, and clicks on the back area call actionBack.
 * Each lookup is required, so a missing id fails when the binding is constructed.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MilestoneBIndicatorsFragment_ViewBinding implements Unbinder {
  public MilestoneBIndicatorsFragment_ViewBinding(final MilestoneBIndicatorsFragment target,
      View source) {
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.txtMilestoneName = Utils.findRequiredViewAsType(source, R.id.txtMilestoneName, "field 'txtMilestoneName'", TextView.class);
    target.txtInteractionTipData = Utils.findRequiredViewAsType(source, R.id.txtInteractionTipData, "field 'txtInteractionTipData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    // Debouncing drops a repeat tap that lands before the first one is handled, so one back press
    // runs only once.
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
