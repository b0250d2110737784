/*
 * Connects MilestoneBCategoryFragment to its inflated layout: ButterKnife.bind builds this object,
 * which fills the listContent field and routes taps on rlBack to actionBack. unbind reverses both
 * and may run only once.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MilestoneBCategoryFragment_ViewBinding implements Unbinder {
  private MilestoneBCategoryFragment target;

  private View viewRlBack;

  public MilestoneBCategoryFragment_ViewBinding(final MilestoneBCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails at once with a message naming the field if the layout lacks listContent or it is not a
    // RecyclerView.
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so actionBack does not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    MilestoneBCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContent = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
